/*
 * Refreshes currency data and recalculates app data off the UI thread behind a non-cancelable
 * progress dialog. When the converter reports online use as allowed, the rates are cached first.
 * DataManager then recalculates everything whether or not caching ran, and the dialog is dismissed
 * when the work ends.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.data.CurrencyConverter;
import app.data.DataManager;
import it.smh17.moneymanager.CurrencyConverterActivity;
import it.smh17.moneymanager.R;

public class CurrencyUpdateTask extends AsyncTask<Void, Void, Void> {
    public final CurrencyConverterActivity activity;
    public ProgressDialog progressDialog;

    public CurrencyUpdateTask(CurrencyConverterActivity currencyConverterActivity) {
        this.activity = currencyConverterActivity;
    }

    @Override
    public void onPreExecute() {
        // Created and shown on the UI thread before doInBackground, so onPostExecute always finds
        // it set.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources()
                .getString(R.string.msg_currency_database_maintanance));
        // Cannot be cancelled, so it stays up until the background work returns.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {
        long startTime = System.currentTimeMillis();

        // Create and initialize the CurrencyConverter
        CurrencyConverter converter = new CurrencyConverter();
        // Recreate the offline currency database
        if (converter.isOnlineAllowed(activity) == true) {
            // Caching happens only when online use is allowed; otherwise the existing offline data
            // is left in place.
            converter.cacheRates(activity);
            System.out.println("End Off-ine Currency DB Creation");
        }
        // Runs after the optional caching step, on every execution.
        DataManager.recalculateAll(activity);
        System.out.println("End App Update");

        return null;
    }

    @Override
    public void onPostExecute(Void file) {
        // Back on the UI thread; only the dialog is closed, and no result is shown.
        progressDialog.dismiss();
    }
}
