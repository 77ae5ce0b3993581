/*
 * Shows the fee layout of AddTransactionActivity while the country check box is checked and hides
 * it otherwise, re-evaluated on every click.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddTransactionActivity;

public class AddTransactionToggleListener implements View.OnClickListener{
	
	public final AddTransactionActivity activity;
	
	public AddTransactionToggleListener(AddTransactionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
			// The check box reflects its state after the click, so the layout always follows the
			// box's current value.
			if (AddTransactionActivity.getCountryCheck(activity).isChecked()) {
				AddTransactionActivity.getFeeLayout(activity).setVisibility(View.VISIBLE);
			}
			else {
				AddTransactionActivity.getFeeLayout(activity).setVisibility(View.GONE);
			}
	}
	
}
