/*
 * Opens the charts screen for the credit card shown in CreditCardDetailsActivity. This happens
 * only when the card has at least one transaction and the pro check passes. Otherwise either the
 * action dialog or notice B is shown.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import app.billing.BillingManager;
import it.smh17.moneymanager.CreditCardDetailsActivity;

public class CreditCardDetailsExportClickListener implements View.OnClickListener {

    public final CreditCardDetailsActivity activity;

    public CreditCardDetailsExportClickListener(CreditCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        //Open charts activity
        if (CreditCardDetailsActivity.getOpenedCard().getTransactions().size() > 0) {
            // With transactions present but no pro, the action dialog replaces the charts screen.
            if (!BillingManager.hasPro(activity)) {
                DialogHelper.showActionDialog(activity);
            } else {
                ActivityLauncher.openCharts(activity, CreditCardDetailsActivity.getOpenedCard().getTransactions());
            }
        } else {
            // A card with zero transactions shows notice B; neither the billing check nor the
            // charts screen is reached.
            DialogHelper.showNoticeB(activity);
        }

    }

}
