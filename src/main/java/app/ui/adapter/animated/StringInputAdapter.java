/*
 * Lists a fixed number of text input fields whose contents live in a static String array indexed
 * by row. getView gives each field the row position as id and attaches a StringFocusListener,
 * which copies the text back into the array through the static getValues.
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

public class StringInputAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Static, so each new adapter replaces the array every listener and caller reaches through
     * getValues.
     */
    private static String[] values;
    private final int count;
    /**
     * Static handle reassigned on every getView call and used only inside it.
     */
    private static StringViewHolder holder;

    public StringInputAdapter(@NonNull final Context context,final int elementNumber){
        // Entries start as null and stay null until their field's focus first changes.
        values=new String[elementNumber];
        count=elementNumber;
        this.context=context;
    }

    public static String[]getValues(){
        return values;
    }

    public String[]getStoredValues(){
        return values;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            holder = new StringViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.edittext_layout, parent, false);
            holder.editText = (EditText) view.findViewById(R.id.captionItem);
            view.setTag(holder);
        }else{
            holder = (StringViewHolder) view.getTag();
        }
        // The view id carries the row position read back by the focus listener
        holder.editText.setId(position);
        // A recycled field shows the text stored for its new row
        holder.editText.setText(values[position]);
        // A new listener is attached on every bind, replacing the one a recycled row carried.
        holder.editText.setOnFocusChangeListener(new StringFocusListener(this));
        return view;
    }
}
