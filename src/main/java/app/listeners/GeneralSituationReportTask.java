/*
 * Builds the general-situation PDF report off the UI thread, inside a blocking progress dialog.
 * onPreExecute runs on the UI thread first: it creates the dialog and keeps it in a field.
 * doInBackground then runs on a worker thread and passes every static figure of
 * GeneralSituationActivity to PdfReportBuilder. Finally onPostExecute, back on the UI thread,
 * closes the same dialog and shows a confirmation. The task must be started with execute so this
 * order holds.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.PdfReportBuilder;
import app.settings.DialogHelper;
import app.settings.StorageUtils;
import it.smh17.moneymanager.GeneralSituationActivity;
import it.smh17.moneymanager.R;

/**
 * AsyncTask che genera il rapporto di esportazione in background.
 */
public class GeneralSituationReportTask extends AsyncTask<Void, Void, Void> {

    public final GeneralSituationActivity activity;
    /**
     * Null until onPreExecute creates it; onPostExecute dismisses this same instance.
     */
    public ProgressDialog dialog;

    /** Nuova istanza del task
     * @param activity activity host
     */
    public GeneralSituationReportTask(GeneralSituationActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a worker thread, so it must not touch views. It only reads the activity's static
     * totals, averages and per-account amounts at this moment and writes the report under
     * StorageUtils.defaultReportsPath.
     */
    @Override
    public Void doInBackground(Void... params) {

        // momento dell'esportazione
        System.currentTimeMillis();

        // cartella dei rapporti
        String reportsPath = StorageUtils.defaultReportsPath;

        // crea il rapporto in background
        PdfReportBuilder.createGroupReport(activity, reportsPath, GeneralSituationActivity.getTransactions(),
                GeneralSituationActivity.getInitialBalance(), GeneralSituationActivity.getTotalBalance(),
                GeneralSituationActivity.getTotalIncome(), GeneralSituationActivity.getTotalExpenses(),
                GeneralSituationActivity.getIncomeAverage(), GeneralSituationActivity.getExpenseAverage(),
                GeneralSituationActivity.getIncomeToday(), GeneralSituationActivity.getExpenseToday(),
                GeneralSituationActivity.getIncomeThisMonth(), GeneralSituationActivity.getExpenseThisMonth(),
                GeneralSituationActivity.getIncomeThisYear(), GeneralSituationActivity.getExpenseThisYear(),
                GeneralSituationActivity.getTotalNet(), GeneralSituationActivity.getBankMoney(),
                GeneralSituationActivity.getCashMoney(), GeneralSituationActivity.getCreditCardMoney(), GeneralSituationActivity.getInvestmentMoney(),
                GeneralSituationActivity.getTopExpenseCategory(), GeneralSituationActivity.getTopEarnCategory());

        // The Void result is null; onPostExecute receives it and does not use it.
        return null;
    }

    @Override
    public void onPostExecute(Void result) {

        // chiude la finestra di dialogo "Caricamento"
        dialog.dismiss();

        // notifica di avvenuta creazione
        DialogHelper.showConfirmDialog(activity);

    }

    @Override
    public void onPreExecute() {

        // prepara la finestra di "Caricamento"
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getResources().getString(R.string.report_progress));
        // Not cancelable, so the Back key cannot close the dialog while the report is written. In
        // this class only onPostExecute dismisses it.
        dialog.setCancelable(false);
        dialog.show();

    }
}
