package app.listeners;

import android.view.View;

import it.smh17.moneymanager.SettingActivity;

/**
 * Listener che attiva o disattiva l'inserimento password.
 */
public class SettingsToggleListener implements View.OnClickListener {

    public final SettingActivity activity;

    /** Nuova istanza del listener */
    public SettingsToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The stored flag is taken from the checkbox, then the layout follows the stored flag, so the
     * two stay in step. The menu is invalidated on every click.
     */
    @Override
    public void onClick(View v) {

        // ridisegna il menu in alto nella barra delle azioni
        activity.invalidateOptionsMenu();

        // attiva/disattiva password
        SettingActivity.setPasswordEnabled(SettingActivity.getPasswordCheckBox(activity).isChecked());

        // layout password opzionale
        if (SettingActivity.isPasswordEnabled())
            SettingActivity.getOptionalLayout(activity).setVisibility(View.VISIBLE);
        else
            SettingActivity.getOptionalLayout(activity).setVisibility(View.GONE);

    }
}
