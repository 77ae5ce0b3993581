/*
 * Lists the stored user profiles in the order chosen in a spinner, with a summary fragment box
 * that can be shown or hidden. On every start, onStart applies the stored summary preference and
 * calls loadProfiles. loadProfiles fetches users from DataManager into the static profiles list
 * and builds a new adapter over it; reloadProfiles lets other classes rerun it. A long press on a
 * row opens a context menu whose edit and remove actions index that static list by row position,
 * so the list must match what the adapter shows. Action bar items toggle the summary, add a
 * profile, recalculate all and navigate. The drawer toggle built in onCreate serves the lifecycle
 * and menu callbacks.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.ProfilesDrawerToggle;
import app.listeners.ProfilesItemClickListener;
import app.listeners.ProfilesSpinnerListener;
import app.listeners.SettingsSummaryFragment;
import app.ui.adapter.animated.ScrollSpeedListener;
import app.ui.adapter.animated.UserAdapter;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.User;

import java.util.ArrayList;

public class ProfilesActivity extends FragmentActivity {
    // Static final fields
    public static final int DEFAULT_ID = 0;
    /**
     * DEFAULT_ID and these constants are positions in the order spinner. loadProfiles compares
     * getSelectedItemPosition with them, so they must follow the entry order of
     * profiles_orders_array.
     */
    public static final int ASCENDING_NAME_ID = 1;
    public static final int DESCENDING_NAME_ID = 2;
    public static final int ASCENDING_COUNTRY_ID = 3;
    public static final int DESCENDING_COUNTRY_ID = 4;
    public static final int ASCENDING_CREATION_DATE = 5;
    public static final int DESCENDING_CREATION_DATE = 6;


    // Components
    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private RelativeLayout contentLayout;

    private ProfilesDrawerToggle drawerToggle;
    private ListView navigationList;
    private FragmentManager fragmentManager;
    private ListView profileList;
    private Spinner orderSpinner;

    // static and transitions fields
    private static boolean summaryVisible = true;
    /**
     * Holds the SettingsSummaryFragment added in onCreate; its visibility follows PreferenceStore,
     * not the static summaryVisible flag.
     */
    private LinearLayout summaryBox;
    /**
     * Static, so it is shared across instances and readable through getProfiles. It holds the last
     * loaded list and is null until a load succeeds.
     */
    private static ArrayList<User> profiles;



    /**
     * The same instance is given to each new UserAdapter and set as the list's scroll listener, so
     * both share it.
     */
    private ScrollSpeedListener scrollListener;
    private UserAdapter profileAdapter;


    // Getters
    public static void reloadProfiles(ProfilesActivity pa) {
        // Lets other classes rerun loadProfiles on a given instance.
        pa.loadProfiles();
    }

    /**
     * Returns the shared list reference itself, which is null before the first load.
     */
    public static ArrayList<User> getProfiles() {
        return profiles;
    }

    public static ActionBar getActionBarOf(ProfilesActivity pa) {
        return pa.actionBar;
    }

    /**
     * Applies the stored preference. This method does not change the flag itself.
     */
    private void updateSummaryVisibility() {
        // Called from onStart, so the stored choice is applied again on each return to the screen.
        // showSummary and hideSummary also write the same value back.
        boolean enabled = PreferenceStore.isSummaryVisible(this);

        if(enabled)
            showSummary();
        else
            hideSummary();
    }

    /**
     * Hiding sets the list's top and bottom margins to 0 dp so the list can use the space the
     * summary box took, then stores false.
     */
    private void hideSummary() {
        summaryBox.setVisibility(View.GONE);

        // Now from 0 pixel
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) profileList.getLayoutParams();

        int margin = SystemUtils.dpToPx(this, 0);
        params.setMargins(0, margin, 0, margin);
        profileList.setLayoutParams(params);

        PreferenceStore.setSummaryVisible(this, false);
    }

    private void loadProfiles() {
        try {
            // The spinner position picks the sort. For example, 3 gives BY_COUNTRY_ASCENDING,
            // while 0 or any position not listed gives the unsorted getUsers result.
            int order = orderSpinner.getSelectedItemPosition();
            System.out.println("SELECTED ORDER PARAM: " + order);

            switch(order) {
                case ASCENDING_CREATION_DATE:
                    profiles = DataManager.getSortedUsers(this, DataManager.BY_CREATION_DATE_ASCENDING);
                    break;
                case DESCENDING_CREATION_DATE:
                    profiles = DataManager.getSortedUsers(this, DataManager.BY_CREATION_DATE_DESCENDING);
                    break;
                case ASCENDING_NAME_ID:
                    profiles = DataManager.getSortedUsers(this, DataManager.BY_NAME_ASCENDING);
                    break;
                case DESCENDING_NAME_ID:
                    profiles = DataManager.getSortedUsers(this, DataManager.BY_NAME_DESCENDING);
                    break;
                case ASCENDING_COUNTRY_ID:
                    profiles = DataManager.getSortedUsers(this, DataManager.BY_COUNTRY_ASCENDING);
                    break;
                case DESCENDING_COUNTRY_ID:
                    profiles = DataManager.getSortedUsers(this, DataManager.BY_COUNTRY_DESCENDING);
                    break;
                default:
                    profiles = DataManager.getUsers(this);
            }

            // A fresh scroll listener and adapter are built on each load so the list shows the
            // newly fetched profiles. The item click listener is attached again as well.
            scrollListener = new ScrollSpeedListener();
            profileList.setOnScrollListener(scrollListener);
            profileAdapter = new UserAdapter(this.getApplicationContext(), scrollListener, profiles);
            profileList.setAdapter(profileAdapter);
            profileList.setOnItemClickListener(new ProfilesItemClickListener(this));
        }
        catch(RuntimeException e) {
            // Errors are only logged, and whatever was assigned before the failure stays in place.
            e.printStackTrace();
        }
    }

    private void setupNavigationList() {
        MenuAdapter drawerAdapter = MenuFactory.buildMenu(this, true);

        navigationList = findViewById(R.id.drawer_list);
        navigationList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.menu_color));

        if(navigationList != null) {
            navigationList.setAdapter(drawerAdapter);
        }

        if(navigationList != null) {
            navigationList.setOnItemClickListener(
                    new DrawerItemClickListener(this, drawerLayout, navigationList));
        }
    }

    /**
     * Keeps the list's top margin at 0 dp and adds a 110 dp bottom margin so the list ends above
     * the summary box, then stores true.
     */
    private void showSummary() {
        summaryBox.setVisibility(View.VISIBLE);

        // Move to bottom a bit
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                profileList.getLayoutParams();
        params.setMargins(0, SystemUtils.dpToPx(this, 0), 0,
                SystemUtils.dpToPx(this, 110));

        profileList.setLayoutParams(params);

        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Flips according to the stored preference: stored true hides the box and stored false shows
     * it. Each branch persists the new value and mirrors it into summaryVisible.
     */
    private void toggleSummary() {
        try {
            if(PreferenceStore.isSummaryVisible(this)) {
                hideSummary();
                summaryVisible = false;
            }
            else {
                showSummary();
                summaryVisible = true;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Info of selected item
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)
                item.getMenuInfo();

        // Position of selected item
        int p = info.position;

        // info.position is the pressed row and is used to index the static profiles list. That
        // works because loadProfiles builds the adapter over that same list in the same order.
        switch(item.getItemId()) {
            case R.id.item_edit:
                try {
                    ActivityLauncher.editProfile(this, profiles.get(p));
                }
                catch(RuntimeException ex) {
                    ex.printStackTrace();
                }

                return true;
            case R.id.item_remove:
                try {
                    // The list is reloaded after removal so that row positions match storage
                    // again.
                    DataManager.removeUser(this, profiles.get(p));
                    loadProfiles();
                }
                catch(RuntimeException ex) {
                    ex.printStackTrace();
                }

                return true;
            default:
                // Returning false lets other handlers process unknown context items.
                return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profiles_activity);


        // Title is not needed in ActionBar
        actionBar = getActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        fragmentManager = getSupportFragmentManager();
        contentLayout = findViewById(R.id.content);
        summaryBox = findViewById(R.id.summary_box);

        // Put summary fragment into the summary box
        if (savedInstanceState == null) {
            // Runs only on a fresh start. After recreation the fragment manager restores the
            // fragment tagged SummaryBox, and adding it again would create a second one.
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(R.id.summary_box,
                    new SettingsSummaryFragment(), "SummaryBox");
            transaction.commit();
        }


        profileList = findViewById(R.id.profiles_list);
        // Enables long-press menus on the list; onCreateContextMenu then inflates the item menu
        // for it.
        registerForContextMenu(profileList);

        orderSpinner = (Spinner) findViewById(R.id.order_spinner);

        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter
                .createFromResource(this, R.array.profiles_orders_array,
                        R.layout.spinner_element);
        orderSpinner.setAdapter(spinnerAdapter);
        // The listener receives this activity so it can react when the sort order changes.
        orderSpinner.setOnItemSelectedListener(new ProfilesSpinnerListener(this));


        // Vertical drawer on the left
        try {
            drawerLayout.setDrawerShadow(R.drawable.ic_navigation_drawer,
                    Gravity.START);
        }
        catch(RuntimeException ex) {
            ex.printStackTrace();
        }

        // Background color for all content
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.background_color));

        setupNavigationList();


        try {
            drawerToggle = new ProfilesDrawerToggle(this, this,
                    drawerLayout);
        }
        catch (RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }

        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Show for profile list only
        if(v.getId() == R.id.profiles_list) {
            // Only the view with id profiles_list gets the item menu; other views get nothing.
            super.onCreateContextMenu(menu, v, menuInfo);
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.profiles_item_menu, menu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the ActionBar if it is present.
        getMenuInflater().inflate(R.menu.profiles_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Into navigation up button?
        if(drawerToggle.onOptionsItemSelected(item))
            return true;

        switch(item.getItemId()) {
            // This case ends with break and reaches the final return true after the switch, while
            // every other case returns directly.
            case R.id.action_hide_summary:
                toggleSummary();
                break;
            case R.id.action_add:
                ActivityLauncher.addProfile(this);

                return true;
            case R.id.action_recalculate_all:
                DataManager.recalculateAll(this);

                return true;

            case R.id.item_home:
                ActivityLauncher.openHome(this);

                return true;
            case R.id.report_item:
                SystemUtils.sendErrorReport(this);

                return true;

            case R.id.item_settings:
                ActivityLauncher.openSettings(this, false);

                return true;

            case R.id.item_general_situation:
                ActivityLauncher.openGeneralSituation(this);

                return true;

            case R.id.item_exit:
                ActivityLauncher.exitApp(this);

                return true;

            case R.id.item_info:
                ActivityLauncher.openInfo(this);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPause() {
        // Call the superclass method first
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator with the drawer state after restoration, using the toggle
        // built in onCreate.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean drawerOpen = drawerLayout.isDrawerOpen(navigationList);
        // The summary toggle is hidden whenever drawerLayout.isDrawerOpen(navigationList) returns true.
        menu.findItem(R.id.action_hide_summary).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Call the superclass method first
        super.onResume();
    }

    @Override
    public void onStart() {
        // Call the superclass method first
        super.onStart();

        // Runs on every start, including returns from other screens, so the list shows any changes
        // made there.
        try {
            updateSummaryVisibility();
            loadProfiles();
        }
        catch(RuntimeException e) {
            e.printStackTrace();
        }
    }
}
