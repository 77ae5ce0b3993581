/*
 * Click handler that flips the stored ad-mode preference and updates the billing screen's status
 * text to match. It first copies the stored preference into the activity's shared licensed flag
 * and then branches on that flag. When ads are on, they are switched off and the status shows the
 * disabled text in the inactive color. When they are off, a detected ad blocker only raises a
 * dialog and leaves the preference unchanged; otherwise ads are switched on and the status shows
 * the enable text in the active color.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import it.smh17.moneymanager.BillingOptionsActivity;
import it.smh17.moneymanager.R;

public class BillingOptionsToggleListener implements View.OnClickListener {

    public final BillingOptionsActivity activity;

    public BillingOptionsToggleListener(BillingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView statusText;
        Context context;

        // Reading the preference on every click makes the branch follow the stored value, whatever
        // the flag held before.
        BillingOptionsActivity.setLicensed(PreferenceStore.isAdModeEnabled(activity.getApplicationContext()));

        if (BillingOptionsActivity.isLicensed()) {
            PreferenceStore.setAdModeEnabled(activity, false);

            BillingOptionsActivity.getProStatusTextOf(activity).setText(activity.getResources().getString(R.string.report_disabled_ads));
            statusText = BillingOptionsActivity.getProStatusTextOf(activity);
            context = activity.getApplicationContext();
            statusText.setTextColor(ContextCompat.getColor(context, R.color.status_inactive_color));

        } else {

            // With a blocker present nothing is written and the status text keeps its previous
            // wording and color.
            if (SystemUtils.detectAdBlocker(activity)) {
                DialogHelper.showAdBlockerDialog(activity);
            } else {
                PreferenceStore.setAdModeEnabled(activity, true);

                BillingOptionsActivity.getProStatusTextOf(activity).setText(activity.getResources().getString(R.string.enable_ads_text));
                statusText = BillingOptionsActivity.getProStatusTextOf(activity);
                context = activity.getApplicationContext();
                statusText.setTextColor(ContextCompat.getColor(context, R.color.status_active_color));
            }
        }
    }
}
