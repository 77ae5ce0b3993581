package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.TransactionsActivity;

/**
 * Listener che chiude la finestra di dialogo senza alcuna azione.
 */
public class TransactionsCancelListener implements DialogInterface.OnClickListener {

    public final TransactionsActivity activity;

    /** Nuova istanza del listener */
    public TransactionsCancelListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty body: pressing this button leaves the current transaction list and its filters
     * unchanged.
     */
    @Override
    public void onClick(DialogInterface dialogbox, int id) {
        // Chiude la finestra di dialogo
    }
}
