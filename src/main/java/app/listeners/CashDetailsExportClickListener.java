/*
 * Opens the charts screen for the cash account shown in CashDetailsActivity. Charts open only when
 * the account has transactions and the pro check passes; otherwise a dialog is shown.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import app.billing.BillingManager;
import it.smh17.moneymanager.CashDetailsActivity;

public class CashDetailsExportClickListener implements View.OnClickListener{

	public final CashDetailsActivity activity;
	
	public CashDetailsExportClickListener(CashDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		//Open charts activity
		if (CashDetailsActivity.getOpenedCash().getTransactions().size()>0){
			// Without pro, the action dialog is shown instead and charts are not opened.
			if (!BillingManager.hasPro(activity)) {
				DialogHelper.showActionDialog(activity);
			} else {
				ActivityLauncher.openCharts(activity,CashDetailsActivity.getOpenedCash().getTransactions());
			}
		} else {
			// An empty transaction list always leads here, whatever the billing state.
			DialogHelper.showNoticeB(activity);
		}

	}
	
}
