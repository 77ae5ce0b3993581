/*
 * Click handler that shows the IBAN layout of the add-bank-account screen while the IBAN checkbox
 * is checked, and hides it otherwise.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddBankAccountActivity;

public class BankAccountIncomeToggleListener implements View.OnClickListener {
    public final AddBankAccountActivity activity;

    public BankAccountIncomeToggleListener(AddBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is read on every click, so the layout always matches its current state;
        // GONE also frees the space the layout took.
        if (AddBankAccountActivity.getIbanCheckBox(activity).isChecked()) {
            AddBankAccountActivity.getIbanLayout(activity).setVisibility(View.VISIBLE);
        } else {
            AddBankAccountActivity.getIbanLayout(activity).setVisibility(View.GONE);
        }
    }
}
