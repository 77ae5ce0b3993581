/*
 * Shows or hides the expiration layout of the add credit card screen to match its expiration check
 * box, checked again on each click.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddCreditCardActivity;

public class CreditCardSecondaryToggleListener implements View.OnClickListener {
    public final AddCreditCardActivity activity;

    public CreditCardSecondaryToggleListener(AddCreditCardActivity addCreditCardActivity) {
        this.activity = addCreditCardActivity;
    }

    @Override
    public void onClick(View view) {
        // Checked state is read at click time; GONE also drops the layout's space instead of only
        // hiding it.
        if (AddCreditCardActivity.getExpirationCheck(activity).isChecked()) {
            AddCreditCardActivity.getExpirationLayout(activity).setVisibility(View.VISIBLE);
        } else {
            AddCreditCardActivity.getExpirationLayout(activity).setVisibility(View.GONE);
        }
    }
}
