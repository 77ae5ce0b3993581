package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.settings.SystemUtils;
import it.smh17.moneymanager.TransactionsActivity;
import it.smh17.moneymanager.entity.Transaction;

import java.util.ArrayList;

/**
 * Listener che esegue la ricerca della transazione.
 */
public class TransactionSearchDialogListener implements DialogInterface.OnClickListener {

    public final TransactionsActivity activity;
    public final EditText text;

    /** Nuova istanza del listener */
    public TransactionSearchDialogListener(TransactionsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // ottiene il termine di ricerca
        String searchText = text.getText().toString();

        // transazioni che contengono il termine di ricerca
        ArrayList<Transaction> sublist = new ArrayList<Transaction>();

        // A transaction is kept when its lowercased name contains the lowercased term, both
        // after removeWhitespace, so case never matters. The original order is preserved.
        for (Transaction transaction : TransactionsActivity.getTransactions()) {
            String name = SystemUtils.removeWhitespace(transaction.getName().toLowerCase());
            // confronta con il termine in minuscolo elaborato
            if (name.contains(SystemUtils.removeWhitespace(searchText.toLowerCase())))
                sublist.add(transaction);

           }

        // applica il filtro
        TransactionsActivity.setTransactions(sublist);
        // The filtered list replaces the activity's list before the reload, so only matches are
        // shown. If nothing matches, the list becomes empty.
        TransactionsActivity.reloadTransactions(activity, true);

    }
}
