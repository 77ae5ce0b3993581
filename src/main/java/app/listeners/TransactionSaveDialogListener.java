package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.data.DataManager;
import it.smh17.moneymanager.AddTransactionActivity;

/**
 * Listener che salva il testo inserito, seleziona l'ultima categoria e aggiorna l'elenco.
 */
public class TransactionSaveDialogListener implements android.content.DialogInterface.OnClickListener {

    public final AddTransactionActivity activity;
    public final EditText text;

    /** Nuova istanza del listener
     * @param text campo di testo inserito dall'utente
     */
    public TransactionSaveDialogListener(AddTransactionActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * The sign of the amount decides where the text goes. Above zero it is saved as the user
     * currency; zero or below saves it as the user country.
     */
    @Override
    public void onClick(DialogInterface dialogbox, int id) {

        // ottiene il testo inserito
        String finaltext = text.getText().toString();

        // salva il testo in base al segno dell'importo
        if (AddTransactionActivity.getAmount() > 0)
            DataManager.setUserCurrency(activity, finaltext);
        else
            DataManager.setUserCountry(activity, finaltext);

        // seleziona e visualizza l'ultima categoria
        AddTransactionActivity.setSelectLastCategory(true);
        // The flag is set before the refresh so that the refresh can already see it.
        AddTransactionActivity.refreshCategories(activity);
    }
}
