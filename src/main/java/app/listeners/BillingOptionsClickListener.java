package app.listeners;

import android.view.View;

import app.settings.DialogHelper;
import it.smh17.moneymanager.BillingOptionsActivity;

/**
 * Listener invocato alla pressione di un componente della schermata opzioni in-app.
 */
public class BillingOptionsClickListener implements View.OnClickListener {

    public final BillingOptionsActivity activity;

    /** Nuova istanza del listener */
    public BillingOptionsClickListener(BillingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any runtime failure while handling the click is shown as an error notice instead of
        // leaving the click handler.
        try {
            BillingOptionsActivity.onRoyalClick(activity, v);
        } catch (RuntimeException e) {
            DialogHelper.showErrorNotice(activity);
        }
    }
}
