/*
 * Routes a tap on a row of InvestmentsActivity according to the static parameters that screen
 * holds. The checks run in order: a transfer in progress, then a transaction destination,
 * otherwise the investment's details screen.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.InvestmentsActivity;
import it.smh17.moneymanager.entity.Investment;

/**
 * Listener invocato alla selezione di un investimento.
 */
public class InvestmentItemClickListener implements AdapterView.OnItemClickListener {

    public final InvestmentsActivity activity;

    /** Nuova istanza del listener */
    public InvestmentItemClickListener(InvestmentsActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes the static investments list, so the adapter's rows must match
     * getInvestments() in order. For example, with transaction parameter TRANSFER_TRANSACTION_FROM
     * the action parameter is never read. When that first test fails, getActionParams() is called
     * without a null check, so it must be non-null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

        // ottiene l'investimento selezionato
        Investment investment = InvestmentsActivity.getInvestments().get(position);

        // trasferimento denaro tra conti
        if (InvestmentsActivity.getTransactionParams() != null && InvestmentsActivity.getTransactionParams().equals("TRANSFER_TRANSACTION_FROM"))
            ActivityLauncher.openMoneyDestination(activity, "TRANSFER_TRANSACTION_TO", investment);

            // transazione
        else if (InvestmentsActivity.getActionParams().equals("FOR_TRANSACTION_DESTINATION"))
            ActivityLauncher.addTransaction(activity, InvestmentsActivity.getTransactionParams(), InvestmentsActivity.getSourceAccount(), investment);

        // visualizza i dettagli dell'investimento
        else
            ActivityLauncher.openInvestmentDetails(activity, investment);

    }
}
