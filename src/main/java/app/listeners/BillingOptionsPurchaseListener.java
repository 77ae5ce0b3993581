package app.listeners;

import android.view.View;

import app.settings.DialogHelper;
import it.smh17.moneymanager.BillingOptionsActivity;

/**
 * Runtime failures from the royal purchase flow become an error dialog instead of crashing the
 * activity.
 */
public class BillingOptionsPurchaseListener implements View.OnClickListener {
    public final BillingOptionsActivity activity;

    public BillingOptionsPurchaseListener(BillingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            BillingOptionsActivity.onRoyalClick(activity, v);
        } catch (RuntimeException exception) {
            DialogHelper.showPurchaseErrorDialog(activity);
        }
    }
}
