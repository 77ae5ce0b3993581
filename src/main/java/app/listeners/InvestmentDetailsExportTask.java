/*
 * Background task that builds a PDF account report for the opened investment's transactions. A
 * progress dialog is shown before the work and dismissed after it, followed by a confirmation
 * dialog. AsyncTask runs onPreExecute, doInBackground and onPostExecute in that order, so the
 * dialog field is always set before it is dismissed.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.PdfReportBuilder;
import app.settings.DialogHelper;
import app.settings.StorageUtils;
import it.smh17.moneymanager.InvestmentDetailsActivity;
import it.smh17.moneymanager.R;

public class InvestmentDetailsExportTask extends AsyncTask<Void, Void, Void> {
    public ProgressDialog progressDialog;

    public final InvestmentDetailsActivity activity;

    public InvestmentDetailsExportTask(InvestmentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        // Not cancelable, so the user cannot leave the wait screen while the report is still being
        // written.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {
        long time = System.currentTimeMillis();
        String reportsPath = StorageUtils.defaultReportsPath;
        // Runs off the UI thread; the report goes to the default reports path and reads the opened
        // investment at the moment the task runs.
        PdfReportBuilder.createAccountReport(activity, reportsPath, InvestmentDetailsActivity.getOpenedInvestment().getTransactions());
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs on the UI thread once the report call returns.
        progressDialog.dismiss();
        DialogHelper.showConfirmDialog(activity);
    }
}
