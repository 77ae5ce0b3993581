/*
 * Shows the country input layout while the country check box is ticked and hides it otherwise. The
 * box state is read again on every click rather than tracked here.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddInvestmentActivity;

public class AddInvestmentCountryCheckListener implements View.OnClickListener {

    public final AddInvestmentActivity activity;

    public AddInvestmentCountryCheckListener(AddInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the hidden layout takes no space in the form.
        if (AddInvestmentActivity.getCountryCheckBox(activity).isChecked())
            AddInvestmentActivity.getCountryLayout(activity).setVisibility(View.VISIBLE);
        else
            AddInvestmentActivity.getCountryLayout(activity).setVisibility(View.GONE);
    }
}
