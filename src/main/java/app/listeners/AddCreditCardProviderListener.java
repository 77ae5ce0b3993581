/*
 * Listener for a credit card screen spinner that takes the screen at construction and reacts to
 * neither a new selection nor a cleared one.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.AddCreditCardActivity;

/**
 * Selections on this spinner are ignored; neither method changes any state.
 */
public class AddCreditCardProviderListener implements AdapterView.OnItemSelectedListener {

    /**
     * Public and final, so other code can read the activity but not replace it.
     */
    public final AddCreditCardActivity activity;

    public AddCreditCardProviderListener(AddCreditCardActivity addCreditCardActivity) {
        this.activity = addCreditCardActivity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
