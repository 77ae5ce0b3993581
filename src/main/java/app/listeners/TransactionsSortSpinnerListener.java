/*
 * Spinner listener for the transactions sort order; each selection reloads the transaction list
 * with false as the second argument, and clearing the selection does nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.TransactionsActivity;

public class TransactionsSortSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final TransactionsActivity activity;

    public TransactionsSortSpinnerListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        TransactionsActivity.reloadTransactions(activity, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
