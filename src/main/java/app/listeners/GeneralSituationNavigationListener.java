package app.listeners;

import android.view.View;

import app.settings.DialogHelper;
import app.billing.BillingManager;
import it.smh17.moneymanager.GeneralSituationActivity;

/**
 * Listener che esegue l'esportazione se consentita, altrimenti mostra una finestra di dialogo.
 */
public class GeneralSituationNavigationListener implements View.OnClickListener {

    public final GeneralSituationActivity activity;

    /** Nuova istanza del listener */
    public GeneralSituationNavigationListener(GeneralSituationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Export runs at once when either billing check passes. Otherwise only the dialog is shown
        // and nothing is exported.
        if (BillingManager.hasPro(activity) || BillingManager.isBlocked(activity))
            activity.exportData();
        else
            DialogHelper.showActionDialog(activity);
    }
}
