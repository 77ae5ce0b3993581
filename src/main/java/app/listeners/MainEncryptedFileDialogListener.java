/*
 * Handles the answer to a dialog in MainActivity. The positive button sets the replace-existing
 * flag and opens a text-input dialog, storing its input field in MainActivity so
 * MainPasswordDialogListener can read it later.
 */
package app.listeners;

import android.content.DialogInterface;

import app.settings.DialogHelper;
import it.smh17.moneymanager.MainActivity;

public class MainEncryptedFileDialogListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public MainEncryptedFileDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // -1 is DialogInterface.BUTTON_POSITIVE. Any other button skips setReplaceExisting(true) and
    // the password dialog and calls finishLoad straight away.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      MainActivity.setReplaceExisting(true);
      System.out.println("Check if file is encrypted and start the dialog for password");
      // The EditText kept by setPasswordInput is read back through getPasswordInput when the
      // password dialog is confirmed.
      MainActivity.setPasswordInput(activity, DialogHelper.showTextInputWithListener(activity, MainActivity.getDismissListener(activity)));
    } else {
      MainActivity.finishLoad(activity);
    }
  }
}
