/*
 * Builds an account report PDF off the main thread while a modal progress dialog covers the bank
 * accounts screen. AsyncTask runs onPreExecute on the UI thread to show the dialog, then
 * doInBackground on a worker thread to write the report. Last, onPostExecute runs on the UI thread
 * to dismiss the dialog and show a confirmation.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.PdfReportBuilder;
import app.settings.DialogHelper;
import app.settings.StorageUtils;

import it.smh17.moneymanager.BankAccountsActivity;
import it.smh17.moneymanager.R;

public class BankAccountsExportTask extends AsyncTask<Void, Void, Void> {

    public final BankAccountsActivity activity;
    /**
     * Created in onPreExecute and dismissed in onPostExecute; it stays null until the task is
     * executed.
     */
    public ProgressDialog progressDialog;

    public BankAccountsExportTask(BankAccountsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... voids) {
        System.currentTimeMillis();
        // The report takes the activity's shared account list, so after a search it covers only
        // the filtered accounts.
        PdfReportBuilder.createAccountReport(activity, StorageUtils.defaultReportsPath,
                BankAccountsActivity.getAccountList());
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        progressDialog.dismiss();
        DialogHelper.showConfirmDialog(activity);
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.progress_spinner));
        // Not cancelable, so the user cannot close it before the report is written.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
