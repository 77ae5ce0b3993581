/*
 * Caches the container, icon and two text views of a financial function cell so they are looked up
 * once per inflated view.
 */
package app.ui.adapter.animated;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FunctionViewHolder {

    public LinearLayout layout;
    public ImageView icon;
    public TextView nameView;
    public TextView descriptionView;

}
