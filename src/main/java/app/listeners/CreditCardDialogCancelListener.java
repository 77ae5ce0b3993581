/*
 * Dialog button listener for CreditCardsActivity whose onClick is empty, so a press has no effect
 * beyond what the dialog does itself.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.CreditCardsActivity;

public class CreditCardDialogCancelListener implements DialogInterface.OnClickListener {
  public final CreditCardsActivity activity;

  public CreditCardDialogCancelListener(CreditCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
