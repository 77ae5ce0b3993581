package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.AddTransactionActivity;

/**
 * Listener che chiude la finestra di dialogo senza alcuna azione.
 */
public class AddTransactionCancelListener implements DialogInterface.OnClickListener {

    public final AddTransactionActivity activity;

    /** Nuova istanza del listener */
    public AddTransactionCancelListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty body: pressing this button neither stores the entered text nor refreshes anything.
     */
    @Override
    public void onClick(DialogInterface dialogbox, int id) {
        // Chiude la finestra di dialogo
    }
}
