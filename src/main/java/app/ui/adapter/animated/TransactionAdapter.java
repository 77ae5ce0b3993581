/*
 * Fills animated transaction rows. For each Transaction it computes fee as amount times fee rate
 * and net as amount minus fee. It colours the row by the transaction's flags and shows an up or
 * down arrow by the sign of net. It then writes name, net and fee with currency, fee rate,
 * category and processing date into views cached in a TransactionViewHolder.
 */
package app.ui.adapter.animated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.data.CurrencyConverter;
import app.data.Statistics;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;

/**
 * Su questo adapter è applicato il Pattern ViewHolder
 */

public class TransactionAdapter extends AnimatedListAdapter {
    private final ArrayList<Transaction> transactions;

    public TransactionAdapter(@NonNull Context context, ScrollSpeedListener listener, ArrayList<Transaction> items) {
        super(context, listener, items);
        this.transactions = items;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        TransactionViewHolder holder;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Rows use transaction_item; the holder expects that layout to contain every id looked
            // up below.
            row = inflater.inflate(R.layout.transaction_item, parent, false);

            // Prepare your holder here
            holder = new TransactionViewHolder();
            // The container is held as a LinearLayout so its background can be recoloured per
            // transaction.
            holder.layout = row.findViewById(R.id.cart_item);
            holder.icon = row.findViewById(R.id.item_symbol);
            holder.nameText = row.findViewById(R.id.item_name);
            holder.netAmountText = row.findViewById(R.id.item_amount);
            holder.netCurrencyText = row.findViewById(R.id.item_currency);
            holder.feeAmountText = row.findViewById(R.id.item_apy);
            holder.feeCurrencyText = row.findViewById(R.id.item_currency2);
            holder.feeRateText = row.findViewById(R.id.item_mbp_apy);
            holder.categoryText = row.findViewById(R.id.item_category);
            holder.dateText = row.findViewById(R.id.item_date);

            row.setTag(holder);
        } else {
            holder = (TransactionViewHolder) row.getTag();
        }

        // With an empty list there is no item to show, so the row is hidden.
        if (transactions.size() > 0) {

            // Create your formatted strings here
            Transaction transaction = transactions.get(position);
            String name = transaction.getName();
            String currency = CurrencyConverter.extractCode(transaction.getCurrency());
            double amount = transaction.getAmount();
            double feeRate = transaction.getFeeRate();
            // Amount 200 with rate 0.25 gives fee 50 and net 150; the fee is taken out of the
            // amount, not added.
            double fee = amount * feeRate;
            double netAmount = amount - fee;

            String category = transaction.getCategory();
            boolean pending = transaction.isPending();
            boolean derived = transaction.isDerived();
            boolean ignore = transaction.isIgnoreProcessing();
            boolean periodic = transaction.isPeriodic();

            // The processing date is stored as epoch milliseconds and formatted by
            // CalendarManager.
            String date = CalendarManager.formatMillis(transaction.getProcessingDate());

            // Adjusting Transaction Item Background according to its type
            LinearLayout layout = holder.layout;
            // Precedence: periodic wins over all flags; then pending with neither derived nor
            // ignore; then derived, turning moon_glow if pending; then ignore, turning azure_white
            // if pending; otherwise dodger_blue. A derived transaction that is also ignored gets
            // derived colours.
            if (periodic) {
                layout.setBackgroundResource(R.drawable.soft_cyan);
            }
            else if (pending && !derived && !ignore) {
                layout.setBackgroundResource(R.drawable.white_smoke);
            }
            else if (derived) {
                holder.layout.setBackgroundResource(R.drawable.honeydew);
                if (pending) {
                    layout.setBackgroundResource(R.drawable.moon_glow);
                }
            }
            else if (ignore) {
                holder.layout.setBackgroundResource(R.drawable.aqua_glow);
                if (pending) {
                    layout.setBackgroundResource(R.drawable.azure_white);
                }
            }
            else {
                // Every branch sets a background, so a recycled row never keeps the previous
                // transaction's colour.
                layout.setBackgroundResource(R.drawable.dodger_blue);
            }

            // Displaying a distinctive icon based on the transaction nature
            holder.icon.setImageResource((netAmount > 0) ? R.drawable.ic_expand_more : R.drawable
                    .ic_expand_less);
            // The arrow set just above is ic_expand_more only for a strictly positive net; zero or
            // negative net gets ic_expand_less.
            holder.nameText.setText(name);
            // Net and fee are rounded half-up to two decimals only for display; the computed
            // values are unchanged.
            holder.netAmountText.setText("" + Statistics.roundHalfUp(netAmount, 2));
            holder.netCurrencyText.setText(currency);
            holder.feeAmountText.setText("" + Statistics.roundHalfUp(fee, 2));
            holder.feeCurrencyText.setText(currency);
            // The rate is shown as a percentage without rounding: 0.25 gives "(25.0%)".
            holder.feeRateText.setText("(" + (feeRate * 100) + "%)");
            holder.categoryText.setText(category);
            holder.dateText.setText(date);
        } else {
            row.setVisibility(View.GONE);
        }

        return row;
    }
}
