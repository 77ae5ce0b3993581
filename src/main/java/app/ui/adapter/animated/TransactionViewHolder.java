package app.ui.adapter.animated;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one transaction row's views so they are looked up only once.
 */
public class TransactionViewHolder {

    public LinearLayout layout;
    public ImageView icon;
    public TextView nameText;
    public TextView netAmountText;
    public TextView netCurrencyText;
    public TextView feeAmountText;
    public TextView feeCurrencyText;
    public TextView feeRateText;
    public TextView categoryText;
    public TextView dateText;

}
