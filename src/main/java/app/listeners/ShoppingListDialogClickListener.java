/*
 * Dialog button listener holding the shopping list activity; its click handler body is empty, so a
 * button press runs no code here.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.ShoppingListActivity;

public class ShoppingListDialogClickListener implements DialogInterface.OnClickListener {
    public final ShoppingListActivity activity;

    public ShoppingListDialogClickListener(ShoppingListActivity shoppingListActivity) {
        this.activity = shoppingListActivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
