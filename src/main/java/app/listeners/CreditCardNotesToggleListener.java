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
    if (AddCreditCardActivity.W(activity).isChecked()) {
      AddCreditCardActivity.X(activity).setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the notes section takes no space; visibility follows the
      // checkbox on every click.
      AddCreditCardActivity.X(activity).setVisibility(View.GONE);
    }
  }
}
