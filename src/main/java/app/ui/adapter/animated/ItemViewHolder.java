/*
 * Caches a row's icon and label views so recycled rows skip repeated findViewById lookups.
 */
package app.ui.adapter.animated;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
    public ImageView icon;
    public TextView label;
}
