package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.SettingActivity;

/**
 * Negative button listener of the reset dialog. It reaches the activity through its owner.
 */
public class ResetDialogNegativeListener implements DialogInterface.OnClickListener {

	public final SettingResetClickListener owner;

	public ResetDialogNegativeListener(SettingResetClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {		
		// A RuntimeException from resetAndConfigure is printed and swallowed, so the click cannot crash.
		try {
			SettingActivity.resetAndConfigure(owner.activity);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

}
