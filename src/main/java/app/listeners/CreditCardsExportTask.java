/*
 * Writes a report of the credit cards held in CreditCardsActivity without blocking the UI.
 * onPreExecute shows a progress dialog, doInBackground hands the default reports path and
 * getCreditCards() to PdfReportBuilder.createAccountReport (the same builder the cashes export
 * uses), and onPostExecute dismisses the dialog and shows a confirmation.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.PdfReportBuilder;
import app.settings.StorageUtils;
import app.settings.DialogHelper;
import it.smh17.moneymanager.CreditCardsActivity;
import it.smh17.moneymanager.R;

public class CreditCardsExportTask extends AsyncTask<Void, Void, Void> {
  public final CreditCardsActivity activity;
  /**
   * Set in onPreExecute and dismissed in onPostExecute; AsyncTask runs both on the UI thread in
   * that order.
   */
  public ProgressDialog progressDialog;

  public CreditCardsExportTask(CreditCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPreExecute() {
    progressDialog = new ProgressDialog(activity);
    String loadingText = activity.getResources().getString(R.string.loadingGeneric);
    progressDialog.setMessage(loadingText);
    // The back key cannot close the dialog while the report is being written.
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  @Override
  public Void doInBackground(Void... arg0) {
    System.currentTimeMillis();
    String reportsPath = StorageUtils.defaultReportsPath;
    // write the report of the credit cards in the default reports path
    PdfReportBuilder.createAccountReport(activity, reportsPath, CreditCardsActivity.getCreditCards());
    return null;
  }

  @Override
  public void onPostExecute(Void result) {
    progressDialog.dismiss();
    DialogHelper.showConfirmDialog(activity);
  }
}
