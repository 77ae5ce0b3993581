/*
 * No-op dialog click callback: neither the dialog nor the button index is used.
 */
package app.settings;

import android.content.DialogInterface;

/**
 * Do nothing.
 */
public final class SkipListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
