package app.ui.adapter.animated;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for an investment cell's views, kept in the view tag to avoid repeated lookups.
 */
public class InvestmentViewHolder {

    public LinearLayout layout;
    public ImageView icon;
    public TextView nameView;
    public TextView initialBalanceView;
    public TextView currencyView;
    public TextView currentBalanceView;
    public TextView currencyDetailView;
    public TextView transactionCountView;
    public TextView interestRateView;
    public TextView creationDateView;

}
