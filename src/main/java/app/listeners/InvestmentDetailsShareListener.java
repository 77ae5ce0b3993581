/*
 * Click handler that opens the charts for the opened investment's transactions. With no
 * transactions it shows the empty-transactions dialog; without pro it shows the action dialog
 * instead of the charts.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import app.billing.BillingManager;
import it.smh17.moneymanager.InvestmentDetailsActivity;

public class InvestmentDetailsShareListener implements View.OnClickListener {
    public final InvestmentDetailsActivity activity;

    public InvestmentDetailsShareListener(InvestmentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (InvestmentDetailsActivity.getOpenedInvestment().getTransactions().size() > 0) {
            // Unlike the general situation export, only the pro check decides here; a blocked
            // state is not considered.
            if (!BillingManager.hasPro(activity)) {
                DialogHelper.showActionDialog(activity);
            } else {
                ActivityLauncher.openCharts(activity, InvestmentDetailsActivity.getOpenedInvestment().getTransactions());
            }
        } else {
            DialogHelper.showEmptyTransactionsDialog(activity);
        }
    }
}
