/*
 * Handles the answer to MainActivity's reset dialog. The positive button marks storage as checked,
 * wipes the stored data and shows the start-wizard choice dialog. Any other button continues
 * start-up through MainActivity.startFromMain.
 */
package app.listeners;

import android.content.DialogInterface;

import app.data.DataManager;
import app.settings.DialogHelper;
import it.smh17.moneymanager.MainActivity;

public class MainResetDialogListener implements DialogInterface.OnClickListener {
	
	public final MainActivity activity;
	
	public MainResetDialogListener(MainActivity activity) {
		this.activity = activity;
	}
		
	// Force MoneyManager reset
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only BUTTON_POSITIVE resets. The negative or neutral buttons both fall to the else
			// branch.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				
				// The storage-checked flag is set before the data is reset and before the choice
				// dialog appears.
				MainActivity.setStorageChecked(true);
				
				System.out.println("Reset current data and start loading wizard");
				
			//Reset current data
			DataManager.resetStorage(activity);
				
			//show start launch dialog		
			DialogHelper.showTextChoiceDialog(activity, MainActivity.getCancelListener(activity));

			} else {
				
				// Without a reset, start-up resumes from MainActivity with the existing data.
				MainActivity.startFromMain(activity);
			}
		}
	}
