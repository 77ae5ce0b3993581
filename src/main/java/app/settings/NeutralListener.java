/*
 * Empty dialog click handler; both the dialog and the pressed button are ignored.
 */
package app.settings;

import android.content.DialogInterface;

/**
 * Do nothing.
 */
public final class NeutralListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
