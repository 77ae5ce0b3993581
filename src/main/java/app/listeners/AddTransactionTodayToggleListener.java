/*
 * Shows the date entry layout of AddTransactionActivity while the today check box is unchecked,
 * and hides it while the box is checked.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddTransactionActivity;

public class AddTransactionTodayToggleListener implements View.OnClickListener{

	public final AddTransactionActivity activity;
	
	public AddTransactionTodayToggleListener(AddTransactionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
			// The test is inverted: an unchecked box means a date must be chosen, so the date
			// layout becomes visible.
			if (!AddTransactionActivity.getTodayCheck(activity).isChecked()) {
				AddTransactionActivity.getDateLayout(activity).setVisibility(View.VISIBLE);
			}
			else {
				AddTransactionActivity.getDateLayout(activity).setVisibility(View.GONE);
			}
	}
	
}
