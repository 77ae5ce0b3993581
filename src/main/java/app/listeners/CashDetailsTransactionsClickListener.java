package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import it.smh17.moneymanager.CashDetailsActivity;

/**
 * Opens the opened cash's transactions in "ACCOUNT" mode.
 */
public class CashDetailsTransactionsClickListener implements View.OnClickListener{

	public final CashDetailsActivity activity;
	
	public CashDetailsTransactionsClickListener(CashDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {	

		// With no transactions, a notice dialog is shown instead of the list.
		if (CashDetailsActivity.getOpenedCash().getTransactions().size()>0){
			ActivityLauncher.openTransactions(activity, "ACCOUNT", CashDetailsActivity.getOpenedCash().getTransactions());
		} else {
			DialogHelper.showNoticeB(activity);
		}

	}
	
}
