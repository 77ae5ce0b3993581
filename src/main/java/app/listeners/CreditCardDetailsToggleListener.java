/*
 * Shows the details layout of AddCreditCardActivity while its details checkbox is checked and sets
 * it to GONE otherwise, so it takes no space. The checkbox state is read on each click rather than
 * the current visibility being flipped.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddCreditCardActivity;

public class CreditCardDetailsToggleListener implements View.OnClickListener {
  public final AddCreditCardActivity activity;

  public CreditCardDetailsToggleListener(AddCreditCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // manage visibility of view according to checkbox value
    if (AddCreditCardActivity.getDetailsCheck(activity).isChecked()) {
      AddCreditCardActivity.getDetailsLayout(activity).setVisibility(View.VISIBLE);
    } else {
      AddCreditCardActivity.getDetailsLayout(activity).setVisibility(View.GONE);
    }
  }
}
