/*
 * Lists a fixed number of numeric input fields and keeps their values in a static array. Each
 * field's id is set to its row position and gets a DoubleFocusListener, which writes parsed
 * numbers back into that array through the static getValues.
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

public class DoubleInputAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Static, so each new adapter replaces the array that every listener and caller reaches
     * through getValues.
     */
    private static double[] values;
    private final int count;
    /**
     * Static handle reassigned on every getView call; it is read only within that call.
     */
    private static DoubleViewHolder holder;

    public DoubleInputAdapter(@NonNull final Context context, final int elementNumber){
        // The array starts all zeros, so every field starts blank.
        values=new double[elementNumber];
        count=elementNumber;
        this.context=context;
    }

    public static double[]getValues(){
        return values;
    }

    public  double[]getStoredValues(){
        return values;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position itself; no row data is returned.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            holder = new DoubleViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.float_field, parent, false);
            holder.editText = (EditText) view.findViewById(R.id.captionItem);
            view.setTag(holder);
        }else{
            holder = (DoubleViewHolder) view.getTag();
        }
        // The view id carries the row position read back by the focus listener
        holder.editText.setId(position);
        // A stored 0.0 shows as a blank field, matching the listener, which stores 0 for blank
        // text.
        holder.editText.setText(values[position] == 0.0 ? "" : String.valueOf(values[position]));
        holder.editText.setOnFocusChangeListener(new DoubleFocusListener(this));
        return view;
    }
}
