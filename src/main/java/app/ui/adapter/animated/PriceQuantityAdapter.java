/*
 * Lists a fixed number of rows, each with a price field and a quantity field, whose values live in
 * two static arrays indexed by row. getView gives both fields of a row the row position as id and
 * attaches a PriceFocusListener and a QuantityFocusListener, which write parsed values back
 * through the static getters. getData returns both arrays together.
 */
package app.ui.adapter.animated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.R;

public class PriceQuantityAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Static, so each new adapter replaces the arrays every listener and caller reaches through
     * getPrices and getQuantities.
     */
    private static double[] prices;
    private static int[] quantities;
    public final int count;
    /**
     * Static handle reassigned on each getView call and read only within it.
     */
    private static PriceQuantityViewHolder holder;

    public PriceQuantityAdapter(@NonNull final Context context, final int elementNumber){
        prices=new double[elementNumber];
        quantities=new int[elementNumber];
        count=elementNumber;
        this.context=context;
    }

    public static double[]getPrices(){
        return prices;
    }
    public static int[]getQuantities(){
        return quantities;
    }

    public Object[] getData(){
        // Element 0 is the double[] of prices and element 1 the int[] of quantities; callers must
        // cast.
        return new Object[]{prices,quantities};
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            holder = new PriceQuantityViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.price_quantity_cell, parent, false);
            holder.priceField = (EditText) view.findViewById(R.id.price_field);
            holder.quantityField = (EditText) view.findViewById(R.id.quantity_field);
            view.setTag(holder);
        }
        else{
            holder = (PriceQuantityViewHolder) view.getTag();
        }
        // The view ids carry the row position read back by the focus listeners
        holder.priceField.setId(position);
        // Both fields share one id, so the listener attached to each field, not its id, decides
        // which array receives the value.
        holder.quantityField.setId(position);
        // A recycled row shows the values stored for its current position
        holder.priceField.setText(prices[position] == 0 ? "" : String.valueOf(prices[position]));
        holder.quantityField.setText(quantities[position] == 0 ? "" : String.valueOf(quantities[position]));

        // New listeners are attached on every bind, replacing those a recycled row carried.
        holder.priceField.setOnFocusChangeListener(new PriceFocusListener(this));
        holder.quantityField.setOnFocusChangeListener(new QuantityFocusListener(this));

        return view;
    }
}
