/*
 * Shows the fees layout of AddCreditCardActivity while its fees checkbox is checked and sets it to
 * GONE otherwise. The checkbox state is read on each click, so the layout always matches the box.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddCreditCardActivity;

public class CreditCardNotesToggleListener implements View.OnClickListener {
  public final AddCreditCardActivity activity;

  public CreditCardNotesToggleListener(AddCreditCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // manage visibility of view according to checkbox value
    if (AddCreditCardActivity.getFeesCheck(activity).isChecked()) {
      AddCreditCardActivity.getFeesLayout(activity).setVisibility(View.VISIBLE);
    } else {
      AddCreditCardActivity.getFeesLayout(activity).setVisibility(View.GONE);
    }
  }
}
