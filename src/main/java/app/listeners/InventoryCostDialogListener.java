/*
 * Reads two integers from a dialog and stores them as the inventory cost screen's mode and period.
 * It then builds a PriceQuantityAdapter for that mode, attaches it to the item list, and reveals
 * the input form.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.settings.DialogHelper;
import app.ui.adapter.animated.PriceQuantityAdapter;

import it.smh17.moneymanager.InventoryCostActivity;

public class InventoryCostDialogListener implements DialogInterface.OnClickListener {

    public final InventoryCostActivity activity;
    public final EditText firstInput;
    public final EditText secondInput;

    public InventoryCostDialogListener(InventoryCostActivity activity, EditText firstInput, EditText secondInput) {
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both values are parsed before either is applied, so a parse error changes nothing and is
        // reported to the user.
        try {
            int mode = Integer.parseInt(firstInput.getText().toString());
            int period = Integer.parseInt(secondInput.getText().toString());
            InventoryCostActivity.setMode(mode);
            InventoryCostActivity.setPeriod(period);
            // The adapter takes getMode() right after setMode, so it uses the value just parsed;
            // entering 3, for example, yields an adapter built with mode 3.
            InventoryCostActivity.setCostModel(activity,
                    new PriceQuantityAdapter(activity, InventoryCostActivity.getMode()));
            // The list is bound to the model that setCostModel just stored, by reading it back
            // through getCostModel.
            InventoryCostActivity.getItemList(activity).setAdapter(InventoryCostActivity.getCostModel(activity));
            InventoryCostActivity.getInputForm(activity).setVisibility(View.VISIBLE);
        } catch(RuntimeException e) {
            e.printStackTrace();
            // A notice is shown, and the input form is not revealed by this path.
            DialogHelper.showNoticeN(activity);
        }
    }
}
