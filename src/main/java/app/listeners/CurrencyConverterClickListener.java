package app.listeners;

import android.view.View;

import it.smh17.moneymanager.CurrencyConverterActivity;

/**
 * Converts the typed amount when the convert button is pressed.
 */
public class CurrencyConverterClickListener implements View.OnClickListener {
    public final CurrencyConverterActivity activity;

    public CurrencyConverterClickListener(CurrencyConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.convert();
    }
}
