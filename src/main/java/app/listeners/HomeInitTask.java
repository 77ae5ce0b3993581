/*
 * Recalculates all stored data through DataManager on a worker thread at home start-up, behind a
 * non-cancelable progress dialog. The dialog's message depends on whether the app is already
 * configured. A RuntimeException during the recalculation clears success. After dismissing the
 * dialog, onPostExecute then logs an error and shows notice Q.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.DataManager;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import it.smh17.moneymanager.HomeActivity;
import it.smh17.moneymanager.R;

public class HomeInitTask extends AsyncTask<Void, Void, Void> {
	
	public final HomeActivity hostActivity;
	public ProgressDialog progressDialog;
	/**
	 * Starts true and is written only by doInBackground. onPostExecute reads it on the main thread
	 * after that method has finished.
	 */
	public boolean success = true;
	public final boolean isConfigured;

	public HomeInitTask(HomeActivity activity) {
		this.hostActivity = activity;
		// Holds isConfiguredValue. When true the dialog shows preparing_report, otherwise
		// updating_balances.
		this.isConfigured =PreferenceStore.isConfiguredValue(hostActivity);
	}

	@Override
	public void onPreExecute() {
		// create progressdialog for loading transactions
		this.progressDialog = new ProgressDialog(hostActivity);

		// set message and cancel property for the progressdialog
		if(!isConfigured) {
			// An unconfigured app shows updating_balances; a configured one shows
			// preparing_report.
			progressDialog.setMessage(hostActivity.getResources().getString(R.string.updating_balances));
		} else {
			progressDialog.setMessage(hostActivity.getResources().getString(R.string.preparing_report));
		}
		progressDialog.setCancelable(false);

		// start the loading
		try{
		// An Error thrown by show() is printed and swallowed, so the task still runs. Exceptions
		// are not caught by this clause.
		progressDialog.show();
		} catch (Error ae){ae.printStackTrace();}

	}

	@Override
	public Void doInBackground(Void... params) {
		try {
			// Only RuntimeException is caught below; an Error from the recalculation is not
			// handled here.
			DataManager.recalculateAll(hostActivity);
			System.out.println("End App Update");

		} catch (RuntimeException re) {
			success = false;
			re.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
				// loading data completed, hide progress dialog
			    progressDialog.dismiss();

				// On failure, an error is logged under the MoneyManager tag and notice Q is shown.
				// On success, nothing more happens after the dismissal.
				if(!success) {
					SystemUtils.logError("MoneyManager", "App initialization error\n");
					DialogHelper.showNoticeQ(hostActivity);
				}

	}
}
