/*
 * Adapts a string array for a spinner-style view. In the closed view the last entry's text is
 * replaced by a settable footer string, while dropdown rows show the plain values. The footer
 * starts empty, so the last closed row reads blank until setFooterText is called.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.R;

public class StringArrayAdapter extends ArrayAdapter<String> {
    private static final int POSITION_USER_DEFINED = 6;
    private final String[] values;
    private String footerText = "";

    public StringArrayAdapter(@NonNull Context context, String[] objects) {
        // The default layout is growth_rate_item; the other constructor accepts any layout
        // resource.
        super(context, R.layout.growth_rate_item, objects);
        values = objects;
    }

    public StringArrayAdapter(@NonNull Context context, String[] objects, int resource) {
        super(context, resource, objects);

        values = objects;
    }

    public void setFooterText(String s) {
        footerText = s;
        // Refreshing the adapter redraws the closed view so the new footer appears at once.
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The base class builds or recycles the row and fills it with the array value first; the
        // footer then overwrites that text for the last position.
        View row = super.getView(position, convertView, parent);

        // With seven values, only position 6 gets the footer text.
        if (position == values.length - 1) {
            // The row must contain a view with id android.R.id.text1, or findViewById returns null
            // and setText throws.
            TextView textView = row.findViewById(android.R.id.text1);
            textView.setText(footerText);
        }

        return row;
    }
}
