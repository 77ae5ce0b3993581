/*
 * Applies a name search typed into a dialog to the bank accounts screen. It replaces the screen's
 * shared account list with the matching accounts and then reloads the view.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.settings.SystemUtils;

import it.smh17.moneymanager.BankAccountsActivity;
import it.smh17.moneymanager.entity.BankAccount;

import java.util.ArrayList;

/**
 * Filters the accounts by a case-insensitive substring match on the name. Both the name and the
 * query go through SystemUtils.removeWhitespace.
 */
public class BankAccountsSearchDialogListener implements DialogInterface.OnClickListener {

    public final BankAccountsActivity activity;
    public final EditText searchField;

    public BankAccountsSearchDialogListener(BankAccountsActivity activity, EditText searchField) {
        this.activity = activity;
        this.searchField = searchField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String queryText = searchField.getText().toString();
        // Matches are collected in a new list, so the list being iterated is not modified during
        // the loop.
        ArrayList<BankAccount> searchResult = new ArrayList<>();
        for (BankAccount account : BankAccountsActivity.getAccountList()) {
            // Lower-casing both sides makes case irrelevant. For example, a query of SAV matches
            // an account named Savings, because savings contains sav.
            if (SystemUtils.removeWhitespace(account.getName().toLowerCase()).contains(SystemUtils
                    .removeWhitespace(queryText.toLowerCase())))
                searchResult.add(account);
        }
        // The filtered list replaces the shared one, so later row taps and exports see only the
        // matches. A second search filters within these results, not the full set.
        BankAccountsActivity.setAccountList(searchResult);
        // Reloads the screen so the displayed rows match the replaced list.
        BankAccountsActivity.reloadAccounts(activity, true);
    }
}
