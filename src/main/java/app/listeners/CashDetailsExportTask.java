/*
 * Builds a PDF report of the opened cash account's transactions on a worker thread. A
 * non-cancelable progress dialog is shown before the work and dismissed after it, followed by a
 * confirmation dialog.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.PdfReportBuilder;
import app.settings.DialogHelper;
import app.settings.StorageUtils;
import it.smh17.moneymanager.CashDetailsActivity;
import it.smh17.moneymanager.R;

public class CashDetailsExportTask extends AsyncTask<Void, Void, Void> {

		public final CashDetailsActivity activity;
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, so it stays null until execute()
		 * has started the task.
		 */
		public ProgressDialog progressDialog;

		public CashDetailsExportTask(CashDetailsActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public Void doInBackground(Void... params) {
			// create the report		
			long startTime = System.currentTimeMillis();

			// The report is written under the default reports path held by StorageUtils.
			String path = StorageUtils.defaultReportsPath;

			// The opened cash is read when this line runs on the worker thread, not when the task
			// was constructed.
			PdfReportBuilder.createAccountReport(activity, path, CashDetailsActivity.getOpenedCash().getTransactions());
					
			return null;
		}

		@Override
		public void onPreExecute() {
			// create progressdialog for loading
			progressDialog = new ProgressDialog(activity);

			// set message and cancel property for the progressdialog
			progressDialog.setMessage(activity.getResources().getString(R.string.preparing_report));
			// Not cancelable, so the back button cannot close the dialog while the report is being
			// built.
			progressDialog.setCancelable(false);

			// start the loading
			progressDialog.show();

		}

		@Override
		public void onPostExecute(Void result) {
			// Runs on the main thread after doInBackground has returned; the progress dialog is
			// closed before the confirmation appears.
			progressDialog.dismiss();
			DialogHelper.showConfirmDialog(activity);
		}

	}
