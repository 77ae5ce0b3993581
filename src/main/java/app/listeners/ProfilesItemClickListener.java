/*
 * Item click handler for the profile list. It takes the profile at the tapped position from the
 * shared profile list, saves it as the user's preferences, sets the widget summary flag and opens
 * the home screen.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.settings.PreferenceStore;
import it.smh17.moneymanager.ProfilesActivity;
import it.smh17.moneymanager.entity.User;

public class ProfilesItemClickListener implements AdapterView.OnItemClickListener {
    public final ProfilesActivity activity;

    public ProfilesItemClickListener(ProfilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User currUser = ProfilesActivity.getProfiles().get(position);

        DataManager.saveUserPreferences(activity, currUser);

        // The summary is enabled only for profiles without a password check and disabled for those
        // that have one.
        PreferenceStore.setWidgetSummaryEnabled(activity, !currUser.isPasswordCheckEnabled());

        ActivityLauncher.openHome(activity);
    }
}
