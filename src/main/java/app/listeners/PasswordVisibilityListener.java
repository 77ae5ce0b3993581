/*
 * Shows or masks the access-check password field according to its checkbox. Both views are read
 * through static accessors on CheckAccessActivity, and the field's input type changes on every
 * click.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;

import it.smh17.moneymanager.CheckAccessActivity;

/**
 * Listener che alterna la visibilità della password.
 */
public class PasswordVisibilityListener implements View.OnClickListener {

    public final CheckAccessActivity activity;

    /** Nuova istanza del listener */
    public PasswordVisibilityListener(CheckAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both branches keep TYPE_CLASS_TEXT and change only the variation flag: VISIBLE_PASSWORD
        // shows the characters and PASSWORD masks them.
        if (CheckAccessActivity.getCheckBox(activity).isChecked()) {
            // mostra la password
            CheckAccessActivity.getPasswordField(activity).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            // nasconde la password
            CheckAccessActivity.getPasswordField(activity).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }
}
