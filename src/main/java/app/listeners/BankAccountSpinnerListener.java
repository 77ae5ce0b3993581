package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.AddBankAccountActivity;

/**
 * Listener invocato alla selezione di una voce nello spinner conto.
 */
public class BankAccountSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AddBankAccountActivity activity;

    /** Nuova istanza del listener */
    public BankAccountSpinnerListener(AddBankAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * A selection needs no immediate reaction. Both callbacks are empty, so the choice lives only
     * in the spinner itself.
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
