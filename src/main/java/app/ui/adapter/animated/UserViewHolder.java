/*
 * Caches one user row's views so UserAdapter can refill recycled rows without lookups: the
 * container, the icon, and the name, country, currency and date texts.
 */
package app.ui.adapter.animated;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UserViewHolder {
    public LinearLayout root;
    public ImageView icon;
    public TextView name;
    public TextView country;
    public TextView currency;
    public TextView date;
}
