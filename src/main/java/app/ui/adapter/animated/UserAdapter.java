/*
 * Fills animated user rows with each user's name, country, currency code and formatted creation
 * date. Recycled rows are reused through a UserViewHolder stored in the row tag, so views are
 * found once per inflated row. An empty list hides the row.
 */
package app.ui.adapter.animated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.CurrencyConverter;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.entity.User;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;

/** Su questo adapter è applicato il Pattern ViewHolder
 */

public class UserAdapter extends AnimatedListAdapter {
    private final ArrayList<User> users;

    public UserAdapter(@NonNull Context context, ScrollSpeedListener listener, ArrayList<User> items) {
        super(context, listener, items);
        this.users = items;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        UserViewHolder holder;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Rows inflate user_item; the root container is looked up by the cart_item id in that
            // layout.
            row = inflater.inflate(R.layout.user_item, parent, false);

            // Prepare your holder here
            holder = new UserViewHolder();
            holder.root = row.findViewById(R.id.cart_item);
            holder.icon = row.findViewById(R.id.item_symbol);
            holder.name = row.findViewById(R.id.item_name);
            holder.country = row.findViewById(R.id.item_country);
            holder.currency = row.findViewById(R.id.item_user_currency);
            holder.date = row.findViewById(R.id.item_creation_date);

            row.setTag(holder);
        } else {
            // The cast relies on every recycled row having been tagged with a UserViewHolder by
            // this method.
            holder = (UserViewHolder) row.getTag();
        }

        // Without users there is nothing to bind, so the row is set GONE.
        if (users.size() > 0) {

            // Create your formatted strings here
            User user = users.get(position);

            String name = user.getName();
            String country = user.getCountry();
            // Only the code part of the stored currency is shown, as extracted by
            // CurrencyConverter.
            String currency = CurrencyConverter.extractCode(user.getCurrency());
            // The creation date is held in milliseconds and converted to display text by
            // CalendarManager.
            String date = CalendarManager.formatMillis(user.getCreationDate());

            holder.name.setText(name);
            holder.country.setText(country);
            holder.currency.setText(currency);
            holder.date.setText(date);
        } else {
            row.setVisibility(View.GONE);
        }

        return row;
    }
}
