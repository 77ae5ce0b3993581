/*
 * Generates a PDF report of the transactions currently held by TransactionsActivity on a worker
 * thread. A progress dialog that cannot be cancelled is shown first; after it is closed, a
 * confirmation dialog is shown.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.PdfReportBuilder;
import app.settings.DialogHelper;
import app.settings.StorageUtils;
import it.smh17.moneymanager.R;
import it.smh17.moneymanager.TransactionsActivity;

public class TransactionsExportTask extends AsyncTask<Void, Void, Void> {

		public final TransactionsActivity activity;
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task is
		 * executed.
		 */
		public ProgressDialog progressDialog;

		public TransactionsExportTask(TransactionsActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public Void doInBackground(Void... params) {
			// create the report		
			long startTime = System.currentTimeMillis();

			// The report is saved under StorageUtils' default reports path.
			String path = StorageUtils.defaultReportsPath;

			// The transaction list is read statically on the worker thread when this step runs, so
			// it reflects the screen's list at that moment, including any custom range.
			PdfReportBuilder.createAccountReport(activity, path, TransactionsActivity.getTransactions());
					
			return null;
		}

		@Override
		public void onPreExecute() {
			// create progressdialog for loading
			progressDialog = new ProgressDialog(activity);

			// set message and cancel property for the progressdialog
			progressDialog.setMessage(activity.getResources().getString(R.string.preparing_report));
			// The back button cannot close it while the report is built.
			progressDialog.setCancelable(false);

			// start the loading
			progressDialog.show();

		}

		@Override
		public void onPostExecute(Void result) {
			// Runs on the main thread when the background step ends; the progress dialog closes
			// before the confirmation opens.
			progressDialog.dismiss();
			DialogHelper.showConfirmDialog(activity);
		}

	}
