package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.TransactionsActivity;
import it.smh17.moneymanager.entity.Transaction;

/**
 * Listener invocato alla selezione di una transazione.
 */
public class TransactionItemClickListener implements AdapterView.OnItemClickListener {

    public final TransactionsActivity activity;

    /** Nuova istanza del listener
     * @param activity l'activity host
     */
    public TransactionItemClickListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes the activity's transaction list directly, so the adapter must show that
     * list in the same order, or a different transaction opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // visualizza i dettagli della transazione
        Transaction transaction = TransactionsActivity.getTransactions().get(position);
        ActivityLauncher.openTransactionDetails(activity, transaction);
    }
}
