/*
 * Reloads the bank accounts list each time an item is picked in the spinner it is attached to,
 * whatever the position.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.BankAccountsActivity;

public class BankAccountsSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final BankAccountsActivity activity;

    public BankAccountsSpinnerListener(BankAccountsActivity bankAccountsActivity) {
        this.activity = bankAccountsActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are not passed on; reloadAccounts gets false on every selection.
        BankAccountsActivity.reloadAccounts(activity, false);
    }

    /**
     * A cleared selection leaves the list as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
