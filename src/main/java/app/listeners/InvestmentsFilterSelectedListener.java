package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.InvestmentsActivity;

/**
 * Listener invocato alla selezione di una voce.
 */
public class InvestmentsFilterSelectedListener implements AdapterView.OnItemSelectedListener {
    public final InvestmentsActivity activity;

    /**
     * Nuova istanza del listener
     *
     * @param activity riferimento all'activity principale
     */
    public InvestmentsFilterSelectedListener(InvestmentsActivity activity) {
        this.activity = activity;
    }

    /**
     * Every selection reloads the list with false. The search listener reloads with true after
     * applying its filter.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // ricarica l'elenco degli investimenti
        InvestmentsActivity.reloadInvestments(activity, false);
   }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // nessuna azione
    }
}
