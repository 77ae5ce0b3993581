package it.smh17.moneymanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that reports a pick of the item already selected to its listener too, so that choosing
 * the custom range again reopens its date dialog.
 */
public class SelectAgainSpinner extends Spinner {

    public SelectAgainSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by the drop-down when the user picks an item. Spinner itself notifies the listener
     * only when the position changes.
     */
    @Override
    public void setSelection(int position) {
        boolean sameItem = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameItem && getOnItemSelectedListener() != null)
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
    }
}
