/*
 * Dialog button listener for the bank accounts screen. Its onClick takes no action of its own, and
 * the stored activity is never read.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.BankAccountsActivity;

public class BankAccountsCancelListener implements DialogInterface.OnClickListener {

    public final BankAccountsActivity activity;

    public BankAccountsCancelListener(BankAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
