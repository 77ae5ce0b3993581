/*
 * Spinner selection listener for AddTransactionActivity that keeps a reference to the activity.
 * Both callbacks have empty bodies, so picking or clearing an item triggers no work here.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.AddTransactionActivity;

public class AddTransactionSpinnerListener implements AdapterView.OnItemSelectedListener {

	public final AddTransactionActivity activity;
	
	public AddTransactionSpinnerListener(AddTransactionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
