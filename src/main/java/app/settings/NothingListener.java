/*
 * Dialog click handler that ignores every click; its explicit no-argument constructor also does
 * nothing.
 */
package app.settings;

import android.content.DialogInterface;

/**
 * Do nothing.
 */
public final class NothingListener implements DialogInterface.OnClickListener {

    public NothingListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
