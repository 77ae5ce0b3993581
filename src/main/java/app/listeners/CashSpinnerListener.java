package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.AddCashActivity;

/**
 * Listener invocato alla selezione di una voce nello spinner bonifici.
 */
public class CashSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AddCashActivity activity;

    /** Nuova istanza del listener */
    public CashSpinnerListener(AddCashActivity activity) {
        this.activity = activity;
    }

    /**
     * A selection needs no immediate reaction. Both callbacks are empty, so the choice is kept
     * only by the spinner itself.
     */
    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Nessuna azione richiesta
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
        // Nessuna azione richiesta
    }
}
