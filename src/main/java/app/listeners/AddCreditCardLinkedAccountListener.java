/*
 * Gives a credit card screen spinner empty onItemSelected and onNothingSelected bodies, so neither
 * picking nor clearing an item has any effect here.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.AddCreditCardActivity;

/**
 * Selection listener for AddCreditCardActivity. Neither callback changes any state.
 */
public class AddCreditCardLinkedAccountListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Set once by the constructor; being final, it cannot be replaced later.
	 */
	public final AddCreditCardActivity activity;
	
	public AddCreditCardLinkedAccountListener(AddCreditCardActivity activity) {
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
