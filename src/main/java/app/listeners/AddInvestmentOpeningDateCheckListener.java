/*
 * Shows the opening-date input layout while its check box is ticked and hides it otherwise. The
 * box state is read anew on each click.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddInvestmentActivity;

public class AddInvestmentOpeningDateCheckListener implements View.OnClickListener {

    public final AddInvestmentActivity activity;

    public AddInvestmentOpeningDateCheckListener(AddInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the unticked section leaves no blank space.
        if (AddInvestmentActivity.getOpeningDateCheckBox(activity).isChecked())
            AddInvestmentActivity.getOpeningDateLayout(activity).setVisibility(View.VISIBLE);
        else
            AddInvestmentActivity.getOpeningDateLayout(activity).setVisibility(View.GONE);
    }
}
