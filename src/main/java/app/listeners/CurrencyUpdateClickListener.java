package app.listeners;

import android.view.View;

import it.smh17.moneymanager.CurrencyConverterActivity;

/**
 * Starts the rate update when the update button is pressed.
 */
public class CurrencyUpdateClickListener implements View.OnClickListener {
    public final CurrencyConverterActivity activity;

    public CurrencyUpdateClickListener(CurrencyConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new CurrencyUpdateTask(activity).execute();
    }
}
