/*
 * Shows the fees input layout while the fees check box is ticked and hides it otherwise. The box
 * is read on every click, so the layout follows its current state.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddInvestmentActivity;

public class AddInvestmentFeesCheckListener implements View.OnClickListener {

    public final AddInvestmentActivity activity;

    public AddInvestmentFeesCheckListener(AddInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE removes the layout from measurement, so the form closes up around it.
        if (AddInvestmentActivity.getFeesCheckBox(activity).isChecked())
            AddInvestmentActivity.getFeesLayout(activity).setVisibility(View.VISIBLE);
        else
            AddInvestmentActivity.getFeesLayout(activity).setVisibility(View.GONE);
    }
}
