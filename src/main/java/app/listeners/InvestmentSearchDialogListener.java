package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.settings.SystemUtils;
import it.smh17.moneymanager.InvestmentsActivity;
import it.smh17.moneymanager.entity.Investment;

import java.util.ArrayList;

/**
 * Listener che esegue la ricerca dell'investimento.
 */
public class InvestmentSearchDialogListener implements DialogInterface.OnClickListener {

    public final InvestmentsActivity activity;
    public final EditText text;

    /** Nuova istanza del listener */
    public InvestmentSearchDialogListener(InvestmentsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // ottiene il termine di ricerca
        String searchText = text.getText().toString();

        // investimenti che contengono il termine di ricerca
        ArrayList<Investment> sublist = new ArrayList<Investment>();

        // An investment is kept when its lowercased name contains the lowercased term, both
        // after removeWhitespace, so case is ignored. The original order is preserved.
        for (Investment investment : InvestmentsActivity.getInvestments()) {
            String name = SystemUtils.removeWhitespace(investment.getName().toLowerCase());
            // confronta con il termine in minuscolo elaborato
            if (name.contains(SystemUtils.removeWhitespace(searchText.toLowerCase())))
                sublist.add(investment);
           }

        // applica il filtro
        InvestmentsActivity.setInvestments(sublist);
        // The filtered list replaces the activity's list before the reload, so only matches are
        // shown. If nothing matches, the list ends up empty.
        InvestmentsActivity.reloadInvestments(activity, true);

    }
}
