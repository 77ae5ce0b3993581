/*
 * Dialog button listener for InvestmentsActivity that keeps the activity but has an empty onClick,
 * so no button press triggers any work here.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.InvestmentsActivity;

public class InvestmentsDialogClickListener implements DialogInterface.OnClickListener {
	
	public final InvestmentsActivity activity;
	
	public InvestmentsDialogClickListener(InvestmentsActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
