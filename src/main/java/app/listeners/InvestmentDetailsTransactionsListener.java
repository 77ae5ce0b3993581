/*
 * Click handler that opens the transaction list for the opened investment, tagged with the ACCOUNT
 * type string, or shows the empty-transactions dialog when there are none.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import it.smh17.moneymanager.InvestmentDetailsActivity;

public class InvestmentDetailsTransactionsListener implements View.OnClickListener {
    public final InvestmentDetailsActivity activity;

    public InvestmentDetailsTransactionsListener(InvestmentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (InvestmentDetailsActivity.getOpenedInvestment().getTransactions().size() > 0) {
            // The empty check runs first, so the list screen is never opened with zero
            // transactions.
            ActivityLauncher.openTransactions(activity, "ACCOUNT", InvestmentDetailsActivity.getOpenedInvestment().getTransactions());
        } else {
            DialogHelper.showEmptyTransactionsDialog(activity);
        }
    }
}
