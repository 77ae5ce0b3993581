/*
 * Shows each string of an array as one animated row in the transaction_item layout. Only the label
 * is filled. Recycled rows are reused through an ItemViewHolder kept in the row tag, so the child
 * views are looked up once per inflated row.
 */
package app.ui.adapter.animated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.R;

import java.util.Arrays;

/**
 * Su questo adapter è applicato il Pattern ViewHolder
 */

public class ArrayTextAdapter  extends AnimatedListAdapter {
    /**
     * Arrays.asList is a view over this same array, so the base list and this field show the same
     * entries.
     */
    private final String[] values;
    private String[] labels;

    public ArrayTextAdapter(@NonNull Context context, ScrollSpeedListener listener, String[] values) {
        super(context, listener, Arrays.asList(values));
        this.values = values;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled row that already carries its holder.
        View row = convertView;
        ItemViewHolder holder;

        // Only a null convertView triggers inflation and the findViewById lookups.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing false inflates with the parent's layout params but lets the list attach the
            // row itself.
            row = inflater.inflate(R.layout.transaction_item, parent, false);

            // Prepare your holder here
            holder = new ItemViewHolder();
            holder.icon = row.findViewById(R.id.item_symbol);
            holder.label = row.findViewById(R.id.item_name);

            /**
             * Set holder to the row tag
             */
            row.setTag(holder);
        } else {
            // This cast works only because every row handed back was inflated by this method with
            // an ItemViewHolder tag.
            holder = (ItemViewHolder) row.getTag();
        }

        // Create your formatted strings here
        holder.label.setText(values[position]);

        // The returned row goes to AnimatedListAdapter, which decides whether it animates.
        return row;
    }
}
