package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.ChartsActivity;

/**
 * Listener che chiude la finestra di dialogo senza alcuna azione specifica.
 */
public class ChartsDialogListener implements DialogInterface.OnClickListener {

    public final ChartsActivity activity;

    /** Nuova istanza del listener */
    public ChartsDialogListener(ChartsActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty body: pressing this button runs no action of its own.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // chiude la finestra di dialogo
    }
}
