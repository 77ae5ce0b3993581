/*
 * Dialog button handler that asks ActivityLauncher to open the billing options with the stored
 * context.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

import app.navigation.ActivityLauncher;

/**
 * Show billing screen.
 */
public final class OpenBillingOptionsListener implements DialogInterface.OnClickListener {
    public final Context context;


    public OpenBillingOptionsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A RuntimeException from the launch is printed and not rethrown.
        try {
            ActivityLauncher.openBillingOptions(context);
        } catch( RuntimeException e ) {
            e.printStackTrace();
        }
    }
}
