/*
 * Shows the bank-account screen's country layout while its country checkbox is checked and hides
 * it otherwise. Both views are read on every click through static accessors on
 * AddBankAccountActivity.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddBankAccountActivity;

/**
 * Listener che alterna la visibilità del layout paese bonifico.
 */
public class BankAccountToggleListener implements View.OnClickListener {

    public final AddBankAccountActivity activity;

    /** Nuova istanza del listener */
    public BankAccountToggleListener(AddBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checkbox has already toggled when the click arrives, so isChecked gives the new
        // state.
        if (AddBankAccountActivity.getCountryCheckBox(activity).isChecked())
            AddBankAccountActivity.getCountryLayout(activity).setVisibility(View.VISIBLE);
        else
            AddBankAccountActivity.getCountryLayout(activity).setVisibility(View.GONE);
    }
}
