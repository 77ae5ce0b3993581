/*
 * Stores a row's typed quantity into the static quantities array of PriceQuantityAdapter whenever
 * the quantity field's focus changes, indexed by the view id that getView set to the row position.
 */
package app.ui.adapter.animated;

import android.view.View;
import android.widget.EditText;

public class QuantityFocusListener implements View.OnFocusChangeListener{

    public final PriceQuantityAdapter adapter;

    public QuantityFocusListener(PriceQuantityAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {

        final int position = v.getId();
        final EditText quantityField = (EditText) v;
        int toBeSaved;
        // Integer.parseInt accepts only whole numbers: "3" stores 3, while "2.5", a blank field or
        // other text throws and stores 0.
        try{ toBeSaved=Integer.parseInt(quantityField.getText().toString()); }
        catch (NumberFormatException e){ toBeSaved = 0; }//If something goes wrong assign 0

        PriceQuantityAdapter.getQuantities()[position] = toBeSaved;

        System.out.println("Captured quantity: "+PriceQuantityAdapter.getQuantities()[position]);
    }
}
