package app.ui.adapter.animated;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one shopping list row's views so they are looked up only once.
 */
public class ShoppingItemViewHolder {

    public LinearLayout layout;
    public ImageView icon;
    public TextView nameText;
    public TextView priceText;
    public TextView currencyText;
    public TextView quantityText;
    public TextView totalText;
    public CheckBox checkBox;

}
