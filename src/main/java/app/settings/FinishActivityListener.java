/*
 * On a click, finishes the whole activity when finishOnYes is set and SystemUtils reports the
 * context usable; otherwise it only dismisses the dialog. Which button was pressed is ignored.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Exit from Activity or dismiss dialog.
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final boolean finishOnYes;
    public final Context context;

    public FinishActivityListener(boolean finishOnYes, Context context) {
        this.finishOnYes = finishOnYes;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires context to be an Activity whenever finishOnYes is true.
        if (finishOnYes && SystemUtils.isContextUsable(context)) {
            ((Activity) context).finish();
        }
        else {
            dialog.dismiss();
        }
    }
}
