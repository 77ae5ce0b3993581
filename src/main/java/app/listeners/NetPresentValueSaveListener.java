/*
 * Reads a discount rate, an initial outlay and a cash flow count from a dialog, and stores the
 * rate and outlay on the net present value screen. It then creates a DoubleInputAdapter sized by
 * the count, sets it as the cash flow list's adapter, and shows the input layout.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.settings.DialogHelper;
import app.ui.adapter.animated.DoubleInputAdapter;

import it.smh17.moneymanager.NetPresentValueActivity;

public class NetPresentValueSaveListener implements DialogInterface.OnClickListener {

    public final NetPresentValueActivity activity;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText countInput;

    public NetPresentValueSaveListener(NetPresentValueActivity activity, EditText firstInput, EditText secondInput, EditText countInput) {
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.countInput = countInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // All values are parsed before any is applied, so a parse error changes nothing and is
        // reported to the user.
        try {
            // Double.parseDouble accepts text such as 10 or 7.5, and throws NumberFormatException
            // on blank or malformed input.
            double discountRate = Double.parseDouble(firstInput.getText().toString());
            double initialOutlay = Double.parseDouble(secondInput.getText().toString());
            // Integer parsing rejects decimals, so a count such as 2.5 fails here, before anything
            // is stored.
            int cashFlowCount = Integer.parseInt(countInput.getText().toString());
            // The adapter is built before any setter runs, so a RuntimeException from its
            // constructor also leaves the stored rate and outlay unchanged.
            DoubleInputAdapter cashFlows = new DoubleInputAdapter(activity, cashFlowCount);
            NetPresentValueActivity.setDiscountRate(discountRate);
            NetPresentValueActivity.setInitialOutlay(initialOutlay);
            NetPresentValueActivity.setCashFlows(activity, cashFlows);
            // Reads back the adapter that setCashFlows just stored and binds it to the cash flow
            // list.
            NetPresentValueActivity.getCashFlowList(activity).setAdapter(NetPresentValueActivity.getCashFlows(activity));
            NetPresentValueActivity.getInputLayoutOf(activity).setVisibility(View.VISIBLE);
        } catch(RuntimeException e) {
            e.printStackTrace();
            DialogHelper.showNoticeN(activity);
        }
    }
}
