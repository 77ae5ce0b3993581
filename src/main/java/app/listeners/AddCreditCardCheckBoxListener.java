/*
 * Shows or hides the opening-details layout of the add credit card screen to match its opening
 * check box, rechecked on every click of the view this listener is attached to.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddCreditCardActivity;

public class AddCreditCardCheckBoxListener implements View.OnClickListener {

    public final AddCreditCardActivity activity;

    public AddCreditCardCheckBoxListener(AddCreditCardActivity addCreditCardActivity) {this.activity = addCreditCardActivity;}
    @Override
    public void onClick(View view) {
        // The check box is read when the click arrives, so the layout follows its current state;
        // GONE also removes the layout's space from the screen, not just its pixels.
        if (AddCreditCardActivity.getOpeningCheck(activity).isChecked()) {
            AddCreditCardActivity.getOpeningLayout(activity).setVisibility(View.VISIBLE);
        } else {
            AddCreditCardActivity.getOpeningLayout(activity).setVisibility(View.GONE);
        }
    }
}
