/*
 * Stores a row's typed price into the static prices array of PriceQuantityAdapter whenever the
 * price field's focus changes, with the view id, set to the row position by getView, as the index.
 */
package app.ui.adapter.animated;

import android.view.View;
import android.widget.EditText;

public class PriceFocusListener implements View.OnFocusChangeListener{

    public final PriceQuantityAdapter adapter;

    public PriceFocusListener(PriceQuantityAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {

        final int position = v.getId();
        final EditText priceField = (EditText) v;
        double toBeSaved;
        // Runs on gaining and on losing focus alike; "9.99" stores 9.99, while blank or
        // non-numeric text stores 0.
        try{ toBeSaved=Double.parseDouble(priceField.getText().toString()); }
        catch (NumberFormatException e){ toBeSaved = 0; }//If something goes wrong assign 0

        PriceQuantityAdapter.getPrices()[position] = toBeSaved;

        System.out.println("Captured price: "+PriceQuantityAdapter.getPrices()[position]);
    }
}
