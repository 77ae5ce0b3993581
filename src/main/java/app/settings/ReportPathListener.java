/*
 * On the negative button only, opens a CSV picker that starts at the default reports path. Any
 * runtime exception from the picker is printed and swallowed, so it does not propagate from the
 * click; other buttons do nothing.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

/**
 * On "reports path" set confirmation.
 */
public final class ReportPathListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ReportPathListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which==DialogInterface.BUTTON_NEGATIVE) {
            try {
                SystemUtils.openCsvPicker(context, StorageUtils.defaultReportsPath);
            }
            catch( RuntimeException e ) {
                e.printStackTrace();
            }
        }
    }
}
