/*
 * Completes a load in MainActivity. On the positive button it copies the text of the field stored
 * by setPasswordInput into setPendingName, then calls finishLoad. Any other button does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.MainActivity;

public class MainPasswordDialogListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public MainPasswordDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      MainActivity.setPendingName(MainActivity.getPasswordInput(activity).getText().toString());
      System.out.println("Get input password and start loading method.");
      MainActivity.finishLoad(activity);
    }
  }
}
