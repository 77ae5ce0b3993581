package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import b.q.a.e_2;
import it.smh17.moneymanager.MortgagePaymentActivity;
import it.smh17.moneymanager.R;

/**
 * Drawer toggle that retitles the mortgage payment action bar and rebuilds its options menu.
 */
public class MortgagePaymentDrawerToggle extends e_2 {

    public final MortgagePaymentActivity activity;


    /**
     * The typed activity feeds the static action-bar getter. The plain Activity, the drawer, the
     * icon and the open/close strings go to the superclass.
     */
    public MortgagePaymentDrawerToggle(MortgagePaymentActivity paymentActivity, Activity activity, DrawerLayout drawerLayout) {
        super(activity,drawerLayout,
                R.drawable.ic_launcher,
                R.string.open_menu_dialog,
                R.string.close_menu_dialog);
        this.activity = paymentActivity;
    }

    @Override
    public void b(View drawerView) {
        MortgagePaymentActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.close_menu_dialog));
        // Rebuilds the options menu so it matches the new title.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void a(View drawerView) {
        MortgagePaymentActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.open_menu_dialog));
        activity.invalidateOptionsMenu();
    }
}
