/*
 * Caches the price and quantity input fields of one PriceQuantityAdapter row.
 */
package app.ui.adapter.animated;

import android.widget.EditText;

public class PriceQuantityViewHolder {

    public EditText priceField;
    public EditText quantityField;

}
