/*
 * On the positive button only, opens the app store page for this app's own package; negative and
 * neutral clicks fall through with no action.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Show vote application.
 */
public final class RateAppListener implements DialogInterface.OnClickListener {
    public final Context context;


    public RateAppListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                SystemUtils.openMarketApp(context, "it.smh17.moneymanager");
                break;
        }
    }
}
