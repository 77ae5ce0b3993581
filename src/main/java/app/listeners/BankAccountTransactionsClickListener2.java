/*
 * On click, opens the charts screen for the opened bank account's transactions. This happens only
 * when the account has at least one transaction and BillingManager reports pro; otherwise an
 * action dialog or a no-transactions notice is shown.
 */
package app.listeners;

import android.view.View;

import app.billing.BillingManager;
import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import it.smh17.moneymanager.BankAccountDetailsActivity;

public class BankAccountTransactionsClickListener2 implements View.OnClickListener {

    public final BankAccountDetailsActivity activity;

    public BankAccountTransactionsClickListener2(BankAccountDetailsActivity bankAccountDetailsActivity) {
        activity = bankAccountDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        // An empty list goes straight to the notice, and no pro check is made in that case.
        if (BankAccountDetailsActivity.getOpenedAccount().getTransactions().size()>0){
            if (!BillingManager.hasPro(activity)){

                // Without pro the charts are not opened; the action dialog is shown in their
                // place.
                DialogHelper.showActionDialog(activity);
            }else{
                ActivityLauncher.openCharts(activity,BankAccountDetailsActivity.getOpenedAccount().getTransactions());
            }

        }else{
            DialogHelper.showNoTransactionsNotice(activity);
        }
    }
}
