/*
 * Click handler that shows the interest layout of the add-bank-account screen while its interest
 * checkbox is checked, and hides it otherwise.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddBankAccountActivity;

public class BankAccountExpenseToggleListener implements View.OnClickListener {
    public final AddBankAccountActivity activity;

    public BankAccountExpenseToggleListener(AddBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checkbox state is read fresh on each click rather than tracked here, and GONE also
        // releases the layout's space, unlike INVISIBLE.
        if (AddBankAccountActivity.getInterestCheckBox(activity).isChecked()) {
            AddBankAccountActivity.getInterestLayout(activity).setVisibility(View.VISIBLE);
        } else {
            AddBankAccountActivity.getInterestLayout(activity).setVisibility(View.GONE);
        }
    }
}
