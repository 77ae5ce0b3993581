/*
 * Handles taps on the navigation drawer list. It marks the tapped row as checked and maps the row
 * position to one of the app's screens through ActivityLauncher. It then shows that screen's title
 * in a long toast and closes the drawer. Positions are fixed numbers, so they must stay in step
 * with the order rows are added to the drawer's MenuAdapter, which also treats position 1
 * specially by showing the current user's name there. In simple mode a tap only shows a notice and
 * opens no screen.
 */
package app.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import app.settings.DialogHelper;

import it.smh17.moneymanager.R;

/**
 * open activity on drawer clicked.
 */
public class DrawerItemClickListener implements ListView.OnItemClickListener {

    /**
     * When true, no screen is opened and each tap only shows the notice dialog; the three-argument
     * constructor sets it to false.
     */
    private final boolean simpleMode;
    private final Context context;
    private final DrawerLayout drawerLayout;
    /**
     * The drawer's list; it is both the view whose checked row is set and the drawer child passed
     * to closeDrawer.
     */
    private final ListView listView;

    public DrawerItemClickListener(@NonNull Context context, DrawerLayout drawerLayout, ListView listView) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.listView = listView;
        this.simpleMode = false;
    }

    public DrawerItemClickListener(@NonNull Context context, DrawerLayout drawerLayout, ListView listView, boolean simpleMode) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.listView = listView;
        this.simpleMode = simpleMode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Done first, in both modes, so the tapped row is highlighted even when no screen opens.
        listView.setItemChecked(position, true);
        String itemTitle = "";
        Resources res;
        // itemTitle stays empty on this path, so the toast below shows no text.
        if(simpleMode) {
            DialogHelper.showNoticeT(context);
        }
        else {
            switch (position) {
                // Positions 0, 2 and 8 open nothing; the toast below still runs, with an empty
                // title.
                case 0: // header section
                case 2: // empty item
                case 8: // empty item
                    break;

                // Position 1 is the row MenuAdapter fills with the current user's name; tapping it
                // opens the profiles screen under the settings title.
                case 1: // user preferences
                    res = context.getResources();
                    itemTitle = res.getString(R.string.action_settings);
                    ActivityLauncher.openProfiles(context);
                    break;

                case 3: // dashboard
                    res = context.getResources();
                    itemTitle = res.getString(R.string.navigation_drawer_main);
                    ActivityLauncher.openGeneralSituation(context);
                    break;
                case 4: // cash
                    res = context.getResources();
                    itemTitle = res.getString(R.string.navigation_drawer_cashes);
                    ActivityLauncher.openCashes(context);
                    break;
                case 5: // bank account
                    res = context.getResources();
                    itemTitle = res.getString(R.string.navigation_drawer_bank_accounts);
                    ActivityLauncher.openBankAccounts(context);
                    break;
                case 6: // credit card account
                    res = context.getResources();
                    itemTitle = res.getString(R.string.navigation_drawer_creditcards);
                    ActivityLauncher.openCreditCardAccounts(context);
                    break;
                case 7: // Investments
                    res = context.getResources();
                    itemTitle = res.getString(R.string.navigation_drawer_investments);
                    ActivityLauncher.openInvestmentAccounts(context);
                    break;
                case 9: // tools
                    res = context.getResources();
                    itemTitle = res.getString(R.string.navigation_drawer_tools);
                    ActivityLauncher.openTools(context);
                    break;
                // Any position above 9 lands here, and only the fallback text is toasted.
                default:
                    itemTitle = "menu click... should be implemented";
            }
        }
        // Every branch reaches this point, so a toast appears on every tap, blank when itemTitle
        // was never set.
        Toast.makeText(context, itemTitle, Toast.LENGTH_LONG).show();

        // Close the drawer
        drawerLayout.closeDrawer(listView);
    }
}
