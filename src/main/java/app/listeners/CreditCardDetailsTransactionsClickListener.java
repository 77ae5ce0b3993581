/*
 * Opens the transactions list for the credit card shown in CreditCardDetailsActivity, or shows
 * notice B when the card has no transactions.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import it.smh17.moneymanager.CreditCardDetailsActivity;

public class CreditCardDetailsTransactionsClickListener implements View.OnClickListener{

	public final CreditCardDetailsActivity activity;
	
	public CreditCardDetailsTransactionsClickListener(CreditCardDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		if (CreditCardDetailsActivity.getOpenedCard().getTransactions().size()>0){
			// Passes "ACCOUNT" as the list type, the same label the cash details screen uses,
			// together with the card's transaction list.
			ActivityLauncher.openTransactions(activity, "ACCOUNT", CreditCardDetailsActivity.getOpenedCard().getTransactions());
		} else {
			DialogHelper.showNoticeB(activity);
		}
	}
	
}
