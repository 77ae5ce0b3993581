/*
 * Fills animated shopping cart rows from ShoppingItem objects. Each row shows the name, price
 * rounded to two decimals, currency code, quantity, the price-times-quantity total and the check
 * state. Recycled rows are reused through a ShoppingItemViewHolder stored in the row tag. When the
 * list is empty the row is hidden instead of filled.
 */
package app.ui.adapter.animated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.CurrencyConverter;
import app.data.Statistics;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.entity.ShoppingItem;

import java.util.ArrayList;

/**
 * Su questo adapter è applicato il Pattern ViewHolder
 */

public class ShoppingItemAdapter extends AnimatedListAdapter {
    /**
     * The list is kept typed here so rows can be filled without casts from the base class.
     */
    private final ArrayList<ShoppingItem> shoppingItems;

    public ShoppingItemAdapter(@NonNull Context context, ScrollSpeedListener listener, ArrayList<ShoppingItem> items) {
        super(context, listener, items);
        this.shoppingItems = items;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ShoppingItemViewHolder holder;

        // Inflation and view lookups happen only for fresh rows; recycled ones reuse the tagged
        // holder.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.shopping_cart_item, parent, false);

            // Prepare your holder here
            holder = new ShoppingItemViewHolder();
            holder.layout = row.findViewById(R.id.cart_item);
            holder.icon = row.findViewById(R.id.item_symbol);
            holder.nameText = row.findViewById(R.id.item_name);
            holder.priceText = row.findViewById(R.id.item_price);
            holder.currencyText = row.findViewById(R.id.item_curr);
            holder.quantityText = row.findViewById(R.id.item_quant);
            holder.totalText = row.findViewById(R.id.item_tot);
            holder.checkBox = row.findViewById(R.id.item_check);

            row.setTag(holder);
        } else {
            holder = (ShoppingItemViewHolder) row.getTag();
        }

        // An empty list leaves nothing to index, so the row is set GONE instead.
        if (shoppingItems.size() > 0) {

            // Create your formatted strings here
            ShoppingItem item = shoppingItems.get(position);
            // Logs the item's full toString on every bind, including rebinds while scrolling.
            System.out.println("ADDED ELEMENT:" + '\n' + '\n' + item.toString());

            String name = item.getName();
            // The total below uses this rounded price, not the stored one.
            double price = Statistics.roundHalfUp(item.getPrice(), 2);
            String currency = CurrencyConverter.extractCode(item.getCurrency());
            int quantity = item.getQuantity();
            // Quantity 3 at a rounded price of 2.5 gives 7.5; the product is not rounded again, so
            // it can show extra double digits.
            double total = quantity * price;

            boolean checked = item.isCheckStatus();

            holder.nameText.setText(name);
            // String concatenation uses Double.toString, so 2.5 shows as "2.5" and 2.0 as "2.0".
            holder.priceText.setText("" + price);
            holder.currencyText.setText(currency);
            holder.quantityText.setText("" + quantity);
            holder.totalText.setText("" + total);

            // The check state is set on every bind, so a reused row never keeps the previous
            // item's tick.
            holder.checkBox.setChecked(checked);
        } else {
            row.setVisibility(View.GONE);
        }

        return row;
    }
}
