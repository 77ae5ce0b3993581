/*
 * Exports the opened bank account's transactions to a PDF report without blocking the UI thread. A
 * non-cancelable progress dialog is shown before the work starts and dismissed when it ends, and a
 * confirmation dialog follows. The dialog field is shared between the UI-thread callbacks, so
 * onPreExecute must have run before onPostExecute.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.PdfReportBuilder;
import app.settings.DialogHelper;
import app.settings.StorageUtils;
import it.smh17.moneymanager.BankAccountDetailsActivity;
import it.smh17.moneymanager.R;

public class BankAccountExportTask extends AsyncTask<Void, Void, Void> {
    public final BankAccountDetailsActivity activity;

    public ProgressDialog progressDialog;

    public BankAccountExportTask(BankAccountDetailsActivity bankAccountDetailsActivity) {
        this.activity = bankAccountDetailsActivity;
    }

    @Override
    public void onPreExecute() {
        // onPreExecute runs on the UI thread before doInBackground, so the dialog exists here
        // before onPostExecute dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources()
                .getString(R.string.msg_exporting_report));
        // Not cancelable, so it stays on screen until the report call has returned.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {
        long startTime = System.currentTimeMillis();
        // Runs on the worker thread, reading the default reports path and the transactions of the
        // account currently opened in BankAccountDetailsActivity.
        String reportPath = StorageUtils.defaultReportsPath;
        // Create the account report
        PdfReportBuilder.createAccountReport(activity, reportPath, BankAccountDetailsActivity.getOpenedAccount().getTransactions());
        return null;
    }

    @Override
    public void onPostExecute(Void file) {
        // Runs back on the UI thread after the report call returns: the progress dialog closes
        // first, then the confirmation is shown.
        progressDialog.dismiss();

        DialogHelper.showConfirmDialog(activity);
    }
}
