/*
 * Spinner selection listener tied to the add-profile screen; both callbacks have empty bodies, so
 * picking an item or clearing the selection leaves the screen exactly as it was.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.AddProfileActivity;

public class AddProfileSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AddProfileActivity activity;

    public AddProfileSpinnerListener(AddProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
