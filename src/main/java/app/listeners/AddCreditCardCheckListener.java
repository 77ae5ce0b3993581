/*
 * Switches the credit-card form between a prepaid layout and a bank-linked layout each time the
 * prepaid check box is clicked. The check box state is read through static accessors on
 * AddCreditCardActivity.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddCreditCardActivity;

public class AddCreditCardCheckListener implements View.OnClickListener {

	public final AddCreditCardActivity activity;
	
	public AddCreditCardCheckListener(AddCreditCardActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(View v) {
		// When prepaid is checked, the amount field appears and the bank and days inputs are
		// hidden. The days box is also unchecked, so it does not stay checked while its field is
		// hidden.
		if (AddCreditCardActivity.getPrepaidCheck(activity).isChecked()) {
			AddCreditCardActivity.getAmountField(activity).setVisibility(View.VISIBLE);
			AddCreditCardActivity.getBankLayout(activity).setVisibility(View.GONE);
			AddCreditCardActivity.getDaysCheck(activity).setChecked(false);
			AddCreditCardActivity.getDaysField(activity).setVisibility(View.GONE);
		}
		else {
			// When prepaid is unchecked, the amount is hidden and the bank layout is shown. The
			// days check box and days field are left as they are.
			AddCreditCardActivity.getAmountField(activity).setVisibility(View.GONE);
			AddCreditCardActivity.getBankLayout(activity).setVisibility(View.VISIBLE);
		}
					
	}
	
}
