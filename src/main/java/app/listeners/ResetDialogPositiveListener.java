/*
 * Positive-button listener for the reset dialog built by SettingResetClickListener. It stores its
 * owner, but its onClick body is empty, so choosing this button does nothing here.
 */
package app.listeners;

import android.content.DialogInterface;

public class ResetDialogPositiveListener implements DialogInterface.OnClickListener {
	
	@SuppressWarnings("unused")
	public final SettingResetClickListener owner;

	public ResetDialogPositiveListener(SettingResetClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {}

}
