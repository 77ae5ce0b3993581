/*
 * Builds and shows the reset-data confirmation dialog for SettingActivity. The button labelled
 * delete_data uses ResetDialogNegativeListener, which calls SettingActivity.resetAndConfigure. The
 * proceed button uses ResetDialogPositiveListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.SettingActivity;

public class SettingResetClickListener implements View.OnClickListener {
	
	public final SettingActivity activity;
	
	public SettingResetClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.delete_data);
		builder.setMessage(R.string.msg_reset);
		// An empty vertical LinearLayout is set as the dialog's custom view.
		final LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		builder.setView(layout);
		// Both button listeners get this instance as owner; the negative one reaches the activity
		// through owner.activity.
		builder.setPositiveButton(R.string.proceed, new ResetDialogPositiveListener(this));
		builder.setNegativeButton(R.string.delete_data, new ResetDialogNegativeListener(this));

		builder.show();
	
	}

}
