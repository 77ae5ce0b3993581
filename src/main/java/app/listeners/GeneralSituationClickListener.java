/*
 * Opens the transaction list for the general-situation screen when it holds any transactions. It
 * passes the list and the "ACCOUNT" argument to ActivityLauncher; with no transactions it shows an
 * empty-list notice instead.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import it.smh17.moneymanager.GeneralSituationActivity;

/**
 * Listener che apre l'elenco delle transazioni, se presenti.
 */
public class GeneralSituationClickListener implements View.OnClickListener {

    public final GeneralSituationActivity activity;

    /** Nuova istanza del listener */
    public GeneralSituationClickListener(GeneralSituationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is read from static state on GeneralSituationActivity at click time, so it
        // reflects whatever was loaded last. A size of zero never opens an empty screen.
        if (GeneralSituationActivity.getTransactions().size() > 0)
            ActivityLauncher.openTransactions(activity, "ACCOUNT", GeneralSituationActivity.getTransactions());
        else
            DialogHelper.showEmptyListNotice(activity);
    }
}
