/*
 * On any button, stores the checkbox's current state as a boolean under prefKey in the default
 * shared preferences, then starts targetClass as a new activity when one was given.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

/**
 * Click on "Save preference".
 */
public final class SavePreferenceAndOpenListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final Context context;
    public final String prefKey;
    /**
     * Activity to open after saving; null means the listener only saves.
     */
    public final Class targetClass;

    public SavePreferenceAndOpenListener(CheckBox checkBox, Context context, String prefKey, Class targetClass) {
        this.checkBox = checkBox;
        this.context = context;
        this.prefKey = prefKey;
        this.targetClass = targetClass;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final boolean isChecked = checkBox.isChecked();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(prefKey, isChecked);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the activity started next already sees the new value.
        editor.apply();


        if(targetClass!=null) {
            final Intent intent = new Intent(context, targetClass);
            context.startActivity(intent);
        }
    }

}
