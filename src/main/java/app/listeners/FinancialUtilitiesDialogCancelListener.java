/*
 * Dialog button handler with an empty body; pressing the button changes nothing on the financial
 * utilities screen.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.FinancialUtilitiesActivity;

public class FinancialUtilitiesDialogCancelListener implements DialogInterface.OnClickListener {
    public final FinancialUtilitiesActivity activity;

    public FinancialUtilitiesDialogCancelListener(FinancialUtilitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
