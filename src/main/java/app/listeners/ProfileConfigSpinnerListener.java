/*
 * Item selection listener for a ProfileConfigActivity spinner. Both callbacks are empty, so
 * picking or clearing an item changes nothing here, and the stored activity is never read.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.ProfileConfigActivity;

public class ProfileConfigSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ProfileConfigActivity activity;

    public ProfileConfigSpinnerListener(ProfileConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
