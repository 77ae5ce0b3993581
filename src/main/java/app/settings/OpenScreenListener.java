/*
 * Dialog button handler that passes its stored context and activityId to
 * ActivityLauncher.openActivityById, whichever button was pressed.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

import app.navigation.ActivityLauncher;

public final class OpenScreenListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int activityId;

    public OpenScreenListener(Context context, int activityId) {
        this.context = context;
        this.activityId = activityId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which screen an id opens is decided by openActivityById; a RuntimeException there is
        // only printed.
        try {
            ActivityLauncher.openActivityById(context, activityId);
        } catch( RuntimeException e ) {
            e.printStackTrace();
        }
    }
}
