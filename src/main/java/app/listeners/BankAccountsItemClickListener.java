/*
 * Routes a tap on an account row according to the mode the bank accounts screen was opened in. The
 * tapped account is looked up by position in the shared account list. It then becomes a transfer
 * source, a transaction destination, or the subject of a details screen.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.navigation.ActivityLauncher;

import it.smh17.moneymanager.BankAccountsActivity;
import it.smh17.moneymanager.entity.BankAccount;

public class BankAccountsItemClickListener implements AdapterView.OnItemClickListener {

    public final BankAccountsActivity activity;

    public BankAccountsItemClickListener(BankAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into getAccountList(), which relies on the
        // shown rows matching that list's order.
        BankAccount account = BankAccountsActivity.getAccountList().get(position);
        // The null check runs first, so equals is never called on a null value. In
        // TRANSFER_TRANSACTION_FROM mode the tapped account becomes the source, and a destination
        // picker opens with TRANSFER_TRANSACTION_TO.
        if (BankAccountsActivity.getTransactionParams() != null
                && BankAccountsActivity.getTransactionParams()
                    .equals("TRANSFER_TRANSACTION_FROM")) {
            ActivityLauncher.openMoneyDestination(activity, "TRANSFER_TRANSACTION_TO", account);
        } else if (BankAccountsActivity.getActionParams()
                .equals("FOR_TRANSACTION_DESTINATION")) {
                // In destination mode, the source account chosen earlier and this tapped account
                // go to the transaction screen together, with the transaction parameter passed
                // through unchanged.
                ActivityLauncher.addTransaction(activity,
                        BankAccountsActivity.getTransactionParams(),
                        BankAccountsActivity.getSourceAccount(),
                        account);
        } else {
            // Any other mode opens the tapped account's details.
            ActivityLauncher.openBankAccountDetails(activity, account);
        }
    }
}
