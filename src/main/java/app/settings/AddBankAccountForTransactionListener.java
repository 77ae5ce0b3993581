/*
 * Dialog button handler that hands the context, path and account captured at construction,
 * unchanged, to ActivityLauncher.addBankAccountForTransaction.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

import app.navigation.ActivityLauncher;

import it.smh17.moneymanager.entity.MoneyAccount;

/**
 * "Add transaction" on a passed account.
 */
public final class AddBankAccountForTransactionListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String path;
    public final MoneyAccount account;


    public AddBankAccountForTransactionListener(Context context, String path, MoneyAccount account) {
        this.context = context;
        this.path = path;
        this.account = account;
    }

    /**
     * The dialog and which are ignored, so every button wired to this listener starts the same
     * flow.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A RuntimeException from the launch is printed and dropped, not thrown out of the click
        // callback.
        try {
            ActivityLauncher.addBankAccountForTransaction(context, path, account);
        } catch( RuntimeException e ) {
            e.printStackTrace();
        }
    }
}
