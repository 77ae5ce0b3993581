package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.ui.adapter.animated.DoubleInputAdapter;

import it.smh17.moneymanager.NetPresentValueActivity;

/**
 * Reads the discount rate, initial outlay and cash flow count from the dialog, then shows one
 * input row per cash flow.
 */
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
        // Parse errors are only printed. Setters that already ran stay applied, so a bad count
        // keeps the new rate and outlay but leaves the input layout as it was.
        try {
            NetPresentValueActivity.setDiscountRate(Double.parseDouble(firstInput.getText().toString()));
            NetPresentValueActivity.setInitialOutlay(Double.parseDouble(secondInput.getText().toString()));
            int cashFlowCount = Integer.parseInt(countInput.getText().toString());
            NetPresentValueActivity.setCashFlows(activity, new DoubleInputAdapter(activity, cashFlowCount));
            NetPresentValueActivity.getCashFlowList(activity).setAdapter(NetPresentValueActivity.getCashFlows(activity));
            NetPresentValueActivity.getInputLayoutOf(activity).setVisibility(View.VISIBLE);
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
    }
}
