/*
 * Writes a PDF report of the opened credit card's transactions on a background thread. A progress
 * dialog that cannot be cancelled is shown first and dismissed when the work ends, and a
 * confirmation dialog follows.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.PdfReportBuilder;
import app.settings.DialogHelper;
import app.settings.StorageUtils;
import it.smh17.moneymanager.CreditCardDetailsActivity;
import it.smh17.moneymanager.R;

public class CreditCardDetailsExportTask extends AsyncTask<Void, Void, Void> {

    public final CreditCardDetailsActivity activity;
    /**
     * Assigned in onPreExecute and dismissed in onPostExecute; it is null until the task has been
     * executed.
     */
    public ProgressDialog progressDialog;

    public CreditCardDetailsExportTask(CreditCardDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... params) {
        // create the report
        long startTime = System.currentTimeMillis();

        // The target location is the default reports path from StorageUtils.
        String path = StorageUtils.defaultReportsPath;

        // The card is looked up here, on the worker thread, when the background step runs, rather
        // than at construction time.
        PdfReportBuilder.createAccountReport(activity, path, CreditCardDetailsActivity.getOpenedCard().getTransactions());

        return null;
    }

    @Override
    public void onPreExecute() {
        // create progressdialog for loading
        progressDialog = new ProgressDialog(activity);

        // set message and cancel property for the progressdialog
        progressDialog.setMessage(activity.getResources().getString(R.string.preparing_report));
        // Setting it non-cancelable keeps the back button from dismissing it while the PDF is
        // generated.
        progressDialog.setCancelable(false);

        // start the loading
        progressDialog.show();

    }

    @Override
    public void onPostExecute(Void result) {
        // Runs on the main thread once the report is done; the progress dialog is closed before
        // the confirmation dialog is shown.
        progressDialog.dismiss();
        DialogHelper.showConfirmDialog(activity);
    }

}
