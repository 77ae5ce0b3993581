/*
 * Dialog button handler that opens the year picker when the charts screen's shared include-all
 * flag is set and the month picker otherwise; which button was pressed is not checked.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.ChartsActivity;

public class ChartsConfirmDialogListener implements DialogInterface.OnClickListener {
    public final ChartsActivity activity;

    public ChartsConfirmDialogListener(ChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ChartsActivity.isIncludeAll()) {
            activity.showYearPicker();
        } else {
            activity.showMonthPicker();
        }
    }
}
