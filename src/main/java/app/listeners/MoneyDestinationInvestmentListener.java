/*
 * On click, opens the investments screen with the transaction parameters and source account that
 * MoneyDestinationActivity holds statically.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.MoneyDestinationActivity;

public class MoneyDestinationInvestmentListener implements View.OnClickListener {
    public final MoneyDestinationActivity activity;

    public MoneyDestinationInvestmentListener(MoneyDestinationActivity moneyDestinationActivity) {
        this.activity = moneyDestinationActivity;
    }

    @Override
    public void onClick(View view) {
        // Both values are read when the click arrives, so whatever the activity last stored is
        // what gets passed on.
        ActivityLauncher.openInvestments(activity, MoneyDestinationActivity.getTransactionParams(), MoneyDestinationActivity.getSourceAccount());
    }
}
