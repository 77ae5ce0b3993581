/*
 * Shows the limits layout of AddCreditCardActivity while its limits checkbox is checked and sets
 * it to GONE otherwise. The checkbox state is read on each click, so the layout always matches the
 * box.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddCreditCardActivity;

public class CreditCardReminderToggleListener implements View.OnClickListener {
  public final AddCreditCardActivity activity;

  public CreditCardReminderToggleListener(AddCreditCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // manage visibility of view according to checkbox value
    if (AddCreditCardActivity.getLimitsCheck(activity).isChecked()) {
      AddCreditCardActivity.getLimitsLayout(activity).setVisibility(View.VISIBLE);
    } else {
      AddCreditCardActivity.getLimitsLayout(activity).setVisibility(View.GONE);
    }
  }
}
