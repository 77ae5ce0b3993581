/*
 * Spinner listener that reloads the shared profile list each time an item is selected; clearing
 * the selection does nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.ProfilesActivity;

public class ProfilesSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfilesActivity activity;

    public ProfilesSpinnerListener(ProfilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        ProfilesActivity.reloadProfiles(activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
