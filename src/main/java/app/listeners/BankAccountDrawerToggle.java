package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.AddBankAccountActivity;

/** Listener apertura e chiusura cassetto di navigazione */
public class BankAccountDrawerToggle extends ActionBarDrawerToggle {

    public final AddBankAccountActivity activity;

    /** Nuova istanza del listener */
    public BankAccountDrawerToggle(AddBankAccountActivity activity, Activity activity2, DrawerLayout instance) {
        // Impostazione dei componenti dell'interfaccia
        super(activity2, instance, 2131165271, 2131689790, 2131689786);
        this.activity = activity;
    }

    /**
     * Sets as title the resource that is also the fourth superclass argument, then invalidates the
     * options menu so it is rebuilt.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        AddBankAccountActivity.getActionBarOf(activity).setTitle(activity.getString(2131689790));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same steps as onDrawerOpened, using the fifth superclass argument.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        AddBankAccountActivity.getActionBarOf(activity).setTitle(activity.getString(2131689786));
        activity.invalidateOptionsMenu();
    }
}
