/*
 * Closes the inventory cost screen when the dialog button it is attached to is pressed, whichever
 * button index is reported.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.InventoryCostActivity;

public class InventoryCostCancelListener implements DialogInterface.OnClickListener {
    public final InventoryCostActivity activity;

    public InventoryCostCancelListener(InventoryCostActivity activity) {this.activity = activity;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
