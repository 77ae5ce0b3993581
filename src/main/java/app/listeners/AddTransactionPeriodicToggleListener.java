/*
 * Shows or hides the periodic section of AddTransactionActivity so that it matches the periodic
 * check box after each click.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddTransactionActivity;

public class AddTransactionPeriodicToggleListener implements View.OnClickListener{
	
	public final AddTransactionActivity activity;
	
	public AddTransactionPeriodicToggleListener(AddTransactionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
			// The state read here is the state after the click: checked gives VISIBLE and
			// unchecked gives GONE.
			if (AddTransactionActivity.getPeriodicCheck(activity).isChecked()) {
				AddTransactionActivity.getPeriodicLayout(activity).setVisibility(View.VISIBLE);
			}
			else {
				AddTransactionActivity.getPeriodicLayout(activity).setVisibility(View.GONE);
			}
	}
	
}
