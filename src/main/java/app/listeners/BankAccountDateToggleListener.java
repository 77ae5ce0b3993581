/*
 * Keeps the bank-account screen's date layout in step with its date checkbox. Each click reads the
 * checkbox through a static accessor on AddBankAccountActivity, then shows or hides the layout.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddBankAccountActivity;

/**
 * Listener che alterna la visibilità del layout data bonifico.
 */
public class BankAccountDateToggleListener implements View.OnClickListener {

    public final AddBankAccountActivity activity;

    /** Nuova istanza del listener */
    public BankAccountDateToggleListener(AddBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the hidden date layout also gives up its space in the
        // parent.
        if (AddBankAccountActivity.getDateCheckBox(activity).isChecked())
            AddBankAccountActivity.getDateLayout(activity).setVisibility(View.VISIBLE);
        else
            AddBankAccountActivity.getDateLayout(activity).setVisibility(View.GONE);
    }
}
