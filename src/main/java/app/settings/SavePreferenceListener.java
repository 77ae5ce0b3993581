/*
 * Stores the checkbox's checked state as a boolean under prefKey in the default shared
 * preferences, whichever dialog button was pressed; it acts like SavePreferenceAndOpenListener but
 * opens no screen.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

/**
 * Click on "Save preference".
 */
public final class SavePreferenceListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final Context context;
    public final String prefKey;

    public SavePreferenceListener(CheckBox checkBox, Context context, String prefKey) {
        this.checkBox = checkBox;
        this.context = context;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final boolean isChecked = checkBox.isChecked();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(prefKey, isChecked);
        // apply makes the value visible to later reads at once and writes it to disk in the
        // background.
        editor.apply();
    }
}
