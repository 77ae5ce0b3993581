/*
 * Dialog button listener for CashesActivity whose onClick is empty, so a press has no effect
 * beyond what the dialog does itself.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.CashesActivity;

public class CashDialogCancelListener implements DialogInterface.OnClickListener {
  public final CashesActivity activity;

  public CashDialogCancelListener(CashesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
