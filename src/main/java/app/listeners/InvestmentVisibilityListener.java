/*
 * Shows the expiration input area on the add-investment screen while its checkbox is ticked. It
 * reads the checkbox state at click time.
 */
package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddInvestmentActivity;

public class InvestmentVisibilityListener implements View.OnClickListener {
    public final AddInvestmentActivity activity;

    public InvestmentVisibilityListener(AddInvestmentActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        if (AddInvestmentActivity.getExpirationCheckBox(activity).isChecked()) {
            AddInvestmentActivity
                    .getExpirationLayout(activity)
                    .setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden area gives up its space in the layout.
            AddInvestmentActivity
                    .getExpirationLayout(activity)
                    .setVisibility(View.GONE);
        }
    }
}
