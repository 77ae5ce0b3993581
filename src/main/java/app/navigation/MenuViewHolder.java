/*
 * Holds the title, icon and badge views looked up once per inflated drawer row; MenuAdapter keeps
 * it as the row's tag and checks each field for null.
 */
package app.navigation;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Class used in Drawer menu.
 */
public class MenuViewHolder {

    public final TextView titleView;
    public final ImageView iconView;
    public final TextView badgeView;

    public MenuViewHolder( TextView titleView, ImageView iconView, TextView badgeView) {
        this.titleView = titleView;
        this.iconView = iconView;
        this.badgeView = badgeView;
    }

}
