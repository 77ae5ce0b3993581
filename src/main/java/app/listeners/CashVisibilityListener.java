/*
 * Shows or hides the cash screen's country layout to match its country checkbox, reading both
 * through static accessors on AddCashActivity each time the checkbox is clicked.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddCashActivity;

/**
 * Listener che alterna la visibilità del layout bonifico.
 */
public class CashVisibilityListener implements View.OnClickListener {

    public final AddCashActivity activity;

    /** Nuova istanza del listener */
    public CashVisibilityListener(AddCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unchecked collapses the layout with GONE, so it takes no room in the form.
        if (AddCashActivity.getCountryCheckBox(activity).isChecked())
            AddCashActivity.getCountryLayout(activity).setVisibility(View.VISIBLE);
        else
            AddCashActivity.getCountryLayout(activity).setVisibility(View.GONE);
    }
}
