/*
 * Creates a PDF report of the investments list held by InvestmentsActivity on a worker thread. A
 * non-cancelable progress dialog covers the work, and once it is dismissed a confirmation dialog
 * appears.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.PdfReportBuilder;
import app.settings.DialogHelper;
import app.settings.StorageUtils;
import it.smh17.moneymanager.InvestmentsActivity;
import it.smh17.moneymanager.R;

public class InvestmentsExportTask extends AsyncTask<Void, Void, Void> {

		public final InvestmentsActivity activity;
		/**
		 * Null until onPreExecute creates it; onPostExecute dismisses it.
		 */
		public ProgressDialog progressDialog;

		public InvestmentsExportTask(InvestmentsActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public Void doInBackground(Void... params) {
			// create the report		
			long startTime = System.currentTimeMillis();

			// Output goes to the default reports path from StorageUtils.
			String path = StorageUtils.defaultReportsPath;

			// The investments list is read statically at this point on the worker thread, and the
			// same account-report builder used by the other export tasks is reused.
			PdfReportBuilder.createAccountReport(activity, path, InvestmentsActivity.getInvestments());
					
			return null;
		}

		@Override
		public void onPreExecute() {
			// create progressdialog for loading
			progressDialog = new ProgressDialog(activity);

			// set message and cancel property for the progressdialog
			progressDialog.setMessage(activity.getResources().getString(R.string.preparing_report));
			// Cannot be dismissed with back while the report is being generated.
			progressDialog.setCancelable(false);

			// start the loading
			progressDialog.show();

		}

		@Override
		public void onPostExecute(Void result) {
			// On the main thread after the background step, the progress dialog is closed first
			// and the confirmation is then shown.
			progressDialog.dismiss();
			DialogHelper.showConfirmDialog(activity);
		}

	}
