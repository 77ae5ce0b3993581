/*
 * Shows the extra layout of AddCreditCardActivity while its country checkbox is checked and sets
 * it to GONE otherwise. The checkbox state is read on each click, so the layout always matches the
 * box.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddCreditCardActivity;

public class CreditCardExtraToggleListener implements View.OnClickListener {
  public final AddCreditCardActivity activity;

  public CreditCardExtraToggleListener(AddCreditCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // manage visibility of view according to checkbox value
    if (AddCreditCardActivity.getCountryCheck(activity).isChecked()) {
      AddCreditCardActivity.getExtraLayout(activity).setVisibility(View.VISIBLE);
    } else {
      AddCreditCardActivity.getExtraLayout(activity).setVisibility(View.GONE);
    }
  }
}
