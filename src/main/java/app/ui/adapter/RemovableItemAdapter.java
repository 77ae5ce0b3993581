/*
 * Builds rows for a string list; each row has a text and a remove control wired to a
 * RemoveItemClickListener that edits the shared list. Whether the remove control shows depends on
 * position and mode. The last row hides it when the adapter is deletable, mode 1 hides it on the
 * first five rows, and mode 2 hides it on the first ten. getView and getDropDownView both inflate
 * a fresh row every time.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.R;

import java.util.ArrayList;

public class RemovableItemAdapter extends ArrayAdapter<String> {
    public final Context context;
    public final ArrayList<String> items;
    /**
     * These two fields only ever refer to the views of the most recently built row.
     */
    public TextView itemText;
    public TextView deleteButton;
    public final boolean deletable;
    /**
     * Left at 0 by the four-argument constructor, which applies no fixed leading rows.
     */
    public int mode;

    public RemovableItemAdapter(@NonNull Context context,
                                int resourceId,
                                ArrayList<String> items,
                                boolean deletable) {
        super(context, resourceId, items);

        this.context = context;
        this.items = items;
        this.deletable = deletable;
    }

    public RemovableItemAdapter(@NonNull Context context,
                                int resourceId,
                                ArrayList<String> items,
                                boolean deletable,
                                int mode) {
        super(context, resourceId, items);

        this.context = context;
        this.items = items;
        this.deletable = deletable;
        this.mode = mode;
    }

    public View buildView(int position, View convertView, ViewGroup parent) {
        // Requires the context to be an Activity; any other Context makes this cast throw
        // ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();


        View cView = inflater.inflate(R.layout.removable_item, parent, false);

        itemText = cView.findViewById(R.id.item_text);
        deleteButton = cView.findViewById(R.id.item_remove);

        // Concatenating with an empty string turns a null entry into the text "null" instead of
        // failing.
        itemText.setText("" + items.get(position));

        // With deletable set, the final row keeps no remove control.
        if (position == items.size() - 1 && deletable) {
            deleteButton.setVisibility(View.GONE);
        }

        // the first entries of each mode cannot be removed
        if (mode == 1) {
            // Indices 0 to 4 are protected, so a list of seven in mode 1 shows the control on
            // positions 5 and 6 only, minus the last if deletable.
            if (position <= 4) {
                deleteButton.setVisibility(View.GONE);
            }
        } else if (mode == 2) {
            // Mode 2 protects indices 0 to 9, i.e. ten rows.
            if (position <= 9) {
                deleteButton.setVisibility(View.GONE);
            }
        }

        // The listener keeps the position as it was at build time; the refresh after a removal
        // rebuilds rows, so positions are recomputed.
        deleteButton.setOnClickListener(new RemoveItemClickListener(this, position));

        return cView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return buildView(position, convertView, parent);
    }
}
