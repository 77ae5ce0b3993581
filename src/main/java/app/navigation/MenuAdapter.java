/*
 * Backs the drawer's ListView with DrawerMenuItem rows of two kinds, headers and normal items,
 * each inflated from its own layout. View types and isEnabled both key off isHeader, so a recycled
 * view only returns for a row of the same kind, and headers cannot be tapped. getView caches child
 * views in a MenuViewHolder stored as the view's tag, then fills title, badge and icon, hiding the
 * badge and icon when their values are not positive.
 */
package app.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.settings.PreferenceStore;

import it.smh17.moneymanager.R;

import java.util.Locale;

/**
 * Custom adapter used to show menu list items.
 */
public class MenuAdapter extends ArrayAdapter<DrawerMenuItem> {

    public MenuAdapter(@NonNull Context context) {
        // Passes 0 as the layout id because getView inflates every row itself.
        super(context, 0);
    }

    public void addHeader(int titleRes) {
        // An icon id of -1 makes getView hide the icon, since it only shows ids above zero.
        add(new DrawerMenuItem(titleRes, -1, true));
    }

    public void addItem(int titleRes, int iconRes) {
        add(new DrawerMenuItem(titleRes, iconRes));
    }

    public void addMenuItem(DrawerMenuItem item) {
        add(item);
    }

    @Override
    public int getViewTypeCount() {
        // Two types: 0 for headers and 1 for items, as returned by getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        DrawerMenuItem item = getItem(position);
        return !item.isHeader ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        DrawerMenuItem item = getItem(position);
        // Header rows report themselves as disabled, so ListView does not treat them as clickable.
        return !item.isHeader;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        MenuViewHolder holder;
        DrawerMenuItem item = getItem(position);
        if( convertView == null ){
            // Picking the layout from the current item is enough because ListView only hands back
            // a convertView of the same view type.
            int menuLayoutResId = item != null && item.isHeader ? R.layout.drawer_list_header : R.layout.drawer_list_item;
            convertView = LayoutInflater.from(getContext()).inflate(menuLayoutResId, null);
            TextView title = (TextView) convertView.findViewById(R.id.menu_item_title);
            ImageView icon = (ImageView) convertView.findViewById(R.id.menu_item_icon);
            TextView badge = (TextView) convertView.findViewById(R.id.menu_item_badge);
            holder = new MenuViewHolder(title, icon, badge);
            convertView.setTag(holder);
        }
        else {
            Object tag = convertView.getTag();
            // A tag that is not a MenuViewHolder leaves holder null, and the row is returned
            // unfilled.
            holder = tag instanceof MenuViewHolder ? (MenuViewHolder) tag : null;
        }

        if (item != null && holder != null) {
            if(holder.titleView != null) {
                // Position 1 shows the current user's name from PreferenceStore instead of its
                // title resource; DrawerItemClickListener opens profiles for that same position.
                if(position==1)
                    holder.titleView.setText(PreferenceStore.getCurrentUser(getContext()));
                else
                    holder.titleView.setText(item.titleRes);
            }

            if(holder.badgeView != null) {
                if(item.badgeCount>0) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    // Locale.US keeps plain ASCII digits whatever the device locale: a count of 3
                    // shows "3", while 0 or less hides the badge.
                    holder.badgeView.setText(String.format(Locale.US, "%d",item.badgeCount));
                }
                else
                    holder.badgeView.setVisibility(View.GONE);
            }

            if(holder.iconView != null) {
                if(item.iconRes>0) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(item.iconRes);
                }
                else
                    holder.iconView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
