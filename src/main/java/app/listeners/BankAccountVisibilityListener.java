/*
 * Click handler that shows the fees layout of the add-bank-account screen while the fees checkbox
 * is checked, and hides it otherwise.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddBankAccountActivity;

public class BankAccountVisibilityListener implements View.OnClickListener {
    public final AddBankAccountActivity activity;

    public BankAccountVisibilityListener(AddBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is read on every click, so the layout always matches its current state;
        // GONE also frees the space the layout took.
        if (AddBankAccountActivity.getFeesCheckBox(activity).isChecked()) {
            AddBankAccountActivity.getFeesLayout(activity).setVisibility(View.VISIBLE);
        } else {
            AddBankAccountActivity.getFeesLayout(activity).setVisibility(View.GONE);
        }
    }
}
