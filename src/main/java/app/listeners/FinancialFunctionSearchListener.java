package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.settings.SystemUtils;
import it.smh17.moneymanager.FinancialUtilitiesActivity;
import it.smh17.moneymanager.entity.FinancialFunction;

import java.util.ArrayList;

/**
 * Keeps the functions whose lower-cased name contains the lower-cased query, both after
 * removeWhitespace, out of the full list, then rebuilds the list.
 */
public class FinancialFunctionSearchListener implements DialogInterface.OnClickListener {
    public final FinancialUtilitiesActivity activity;

    public final EditText searchText;

    public FinancialFunctionSearchListener(FinancialUtilitiesActivity activity, EditText searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String searchCriteria = this.searchText.getText().toString();
        ArrayList<FinancialFunction> filteredFunctions = new ArrayList<FinancialFunction>();
        // Each search starts again from the full list, so a function left out by an earlier
        // search can be found by the next one.
        FinancialUtilitiesActivity.generateFunctions(activity);

        for (FinancialFunction currentFunction : FinancialUtilitiesActivity.getFunctions(activity)) {
            // The query and the names are both lower-cased and passed through removeWhitespace
            // on every iteration.
            if (SystemUtils.removeWhitespace(currentFunction.getName().toLowerCase()).contains(SystemUtils.removeWhitespace(searchCriteria.toLowerCase()))) {
                filteredFunctions.add(currentFunction);
            }
        }

        // The activity's list is replaced with the matches before the list view is rebuilt from
        // it.
        FinancialUtilitiesActivity.setFunctions(activity, filteredFunctions);
        FinancialUtilitiesActivity.setupFunctionList(activity);
    }
}
