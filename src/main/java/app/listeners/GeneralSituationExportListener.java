/*
 * Click handler on the general situation screen that opens the charts for the shared transaction
 * list. An empty list gets the empty-transactions dialog instead.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import app.billing.BillingManager;
import it.smh17.moneymanager.GeneralSituationActivity;

public class GeneralSituationExportListener implements View.OnClickListener {

    public final GeneralSituationActivity activity;

    public GeneralSituationExportListener(GeneralSituationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (GeneralSituationActivity.getTransactions().size() > 0) {
            // Users without pro who are also not blocked get the action dialog; having pro or
            // being blocked both lead straight to the charts.
            if (!BillingManager.hasPro(activity) && !BillingManager.isBlocked(activity)) {
                DialogHelper.showActionDialog(activity);
            } else {
                ActivityLauncher.openCharts(activity, GeneralSituationActivity.getTransactions());
            }
        } else {
            DialogHelper.showEmptyTransactionsDialog(activity);
        }
    }
}
