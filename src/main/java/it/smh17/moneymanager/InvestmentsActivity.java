/*
 * Shows the user's investment accounts in a ListView, sorted by the option picked in a spinner,
 * together with a navigation drawer, a summary box that can be shown or hidden, a search dialog
 * and a per-item context menu. onCreate copies the launching intent's extras into static fields,
 * finds the views and builds the drawer. onStart then applies the stored summary-box preference
 * and calls loadInvestments, which fetches the list from DataManager and binds a fresh
 * InvestmentAdapter. onResume runs after that load and offers to add an investment when the list
 * came back empty. The investment list, the intent parameters and the source account are static,
 * so other classes reach them through static getters and they outlive any one instance. When the
 * screen is opened to pick a transaction destination and exactly one investment exists, loading
 * jumps straight to the add-transaction screen with it.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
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
import android.widget.EditText;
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

import app.listeners.InvestmentsFilterSelectedListener;
import app.listeners.InvestmentItemClickListener;
import app.listeners.InvestmentSearchDialogListener;
import app.listeners.InvestmentsDialogClickListener;
import app.listeners.InvestmentsExportTask;
import app.listeners.InvestmentsDrawerToggle;
import app.listeners.SettingsSummaryFragment;
import app.ui.adapter.animated.ScrollSpeedListener;
import app.ui.adapter.animated.InvestmentAdapter;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.MenuFactory;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.billing.BillingManager;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.entity.MoneyAccount;

import java.util.ArrayList;

/**
 * InvestmentsActivity displays a list of all investment accounts.
 *
 */

public class InvestmentsActivity extends FragmentActivity {
    private InvestmentsDrawerToggle drawerToggle;
    private ListView sideList;
    private LinearLayout summaryBox;
    private ListView investmentsList;
    private RelativeLayout contentLayout;
    private DrawerLayout drawerLayout;
    private InvestmentAdapter adapter;
    /**
     * Static list that backs the adapter. loadInvestments replaces it unless told to keep it, and
     * context-menu positions index into it, so it must stay the same list the adapter was built
     * from.
     */
    private static ArrayList<Investment> investments;
    /**
     * Written by loadInvestments and read by onResume. Because onStart runs before onResume, the
     * flag normally reflects the load that has just been made.
     */
    private static boolean listEmpty;
    private ScrollSpeedListener scrollListener;
    private static boolean summaryBoxVisible = true;
    private Spinner orderSpinner;
    private ActionBar actionBar;
    private FragmentManager fragmentManager;
    /**
     * Intent extras copied in onCreate. Since they are static, a later launch of this activity
     * overwrites them for every reader.
     */
    private static String actionParams;
    private static String transactionParams;
    /**
     * Replaced only when the intent carries extras, so a launch without extras keeps the account
     * from an earlier launch.
     */
    private static MoneyAccount sourceAccount;

    /**
     * These values are compared with orderSpinner.getSelectedItemPosition() in loadInvestments, so
     * each one stands for a spinner position. Position 0, and any position not listed here, falls
     * to the unsorted DataManager.getInvestments.
     */
    public static final int DEFAULT_ID = 0;
    public static final int ASCENDING_NAME_ID = 1;
    public static final int DESCENDING_NAME_ID = 2;
    public static final int ASCENDING_INITIAL_BALANCE_ID = 3;
    public static final int DESCENDING_INITIAL_BALANCE_ID = 4;
    public static final int ASCENDING_CURRENT_BALANCE_ID = 5;
    public static final int DESCENDING_CURRENT_BALANCE_ID = 6;
    public static final int ASCENDING_COUNTRY_ID = 7;
    public static final int DESCENDING_COUNTRY_ID = 8;
    public static final int ASCENDING_CURRENCY_ID = 9;
    public static final int DESCENDING_CURRENCY_ID = 10;
    public static final int ASCENDING_INTEREST_RATE_ID = 11;
    public static final int DESCENDING_INTEREST_RATE_ID = 12;
    public static final int ASCENDING_OPENING_DATE_ID = 13;
    public static final int DESCENDING_OPENING_DATE_ID = 14;
    public static final int ASCENDING_CREATION_DATE = 15;
    public static final int DESCENDING_CREATION_DATE = 16;


    /**
     * Returns the static list itself rather than a copy, so a caller that changes it changes what
     * the adapter shows.
     */
    public static ArrayList<Investment> getInvestments() { return investments; }

    /**
    * Sets the investment list
    *
    * @param  arrayList the new investment list
    */
    public static ArrayList setInvestments(ArrayList arrayList) {
        // Replaces the static list; a later loadInvestments(true) displays this list instead of
        // fetching from DataManager. The raw ArrayList parameter is stored unchecked, and the
        // method returns the list it just stored.
        investments = arrayList;
        return investments;
    }

    public static String getTransactionParams() {
        return transactionParams;
    }

    public static String getActionParams() {
        return actionParams;
    }

    public static MoneyAccount getSourceAccount() { return sourceAccount; }

    /**
     * Gives code that holds an instance access to its private action bar. The value is null if
     * getActionBar returned null in onCreate.
     */
    public static ActionBar getActionBarOf(InvestmentsActivity activity) {
        return activity.actionBar;
    }

    /**
     * isSorted is passed as keepCurrentList. With true the current static list is only rebound to
     * a new adapter; with false the list is fetched again in the spinner's order.
     */
    public static void reloadInvestments(InvestmentsActivity activity, boolean isSorted) {
        activity.loadInvestments(isSorted);
    }

    /**
     * Shows or hides summary box based on user preferences.
     */
    private void updateSummaryBox() {
        // The stored preference is the single source of truth here, so every onStart re-applies
        // whatever was last chosen on this screen.
        boolean preferenceVisible = PreferenceStore.isSummaryVisible(this);
        if (preferenceVisible) {
            showSummaryBox();
        } else {
            hideSummaryBox();
        }
    }

    /**
     * Starts the investments background task.
     */
    private void refreshInvestments() {
        // Each call constructs a new task object and starts it with an empty Void array, meaning
        // it receives no arguments.
        new InvestmentsExportTask(this).execute(new Void[0]);
    }

    /**
     * Hides the summary box and adjusts the layout.
     */
    private void hideSummaryBox() {
        // GONE removes the box from layout, so the list can take its space with zero top and
        // bottom margins.
        summaryBox.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) investmentsList.getLayoutParams();
        final int mSide = SystemUtils.dpToPx(this, 0);
        params.setMargins(0, mSide, 0, mSide);
        investmentsList.setLayoutParams(params);
        // Storing false means the next updateSummaryBox and toggleSummaryBox calls see the box as
        // hidden.
        PreferenceStore.setSummaryVisible(this, false);
    }

    /**
     * Loads the investments list.
     *
     * @param keepCurrentList      Whether we keep the current list in memory.
     */
    private void loadInvestments(boolean keepCurrentList){

        try {
            // The spinner position chooses the sort. For example, position 4 matches
            // DESCENDING_INITIAL_BALANCE_ID and loads BY_INITIAL_BALANCE_DESCENDING, while
            // position 0 hits the default case.
            int filterParam = orderSpinner.getSelectedItemPosition();
            System.out.println("SELECTED ORDER PARAM: " + filterParam);
            // When keepCurrentList is true, the static list is left as it is, for example a list
            // stored through setInvestments, and only rebound below.
            if (!keepCurrentList) {
                switch (filterParam) {
                    case ASCENDING_NAME_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_NAME_ASCENDING);
                        break;
                    case DESCENDING_NAME_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_NAME_DESCENDING);
                        break;
                    case ASCENDING_INITIAL_BALANCE_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_INITIAL_BALANCE_ASCENDING);
                        break;
                    case DESCENDING_INITIAL_BALANCE_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_INITIAL_BALANCE_DESCENDING);
                        break;
                    case ASCENDING_CURRENT_BALANCE_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_CURRENT_BALANCE_ASCENDING);
                        break;
                    case DESCENDING_CURRENT_BALANCE_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_CURRENT_BALANCE_DESCENDING);
                        break;
                    case ASCENDING_COUNTRY_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_COUNTRY_ASCENDING);
                        break;
                    case DESCENDING_COUNTRY_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_COUNTRY_DESCENDING);
                        break;
                    case ASCENDING_CURRENCY_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_CURRENCY_ASCENDING);
                        break;
                    case DESCENDING_CURRENCY_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_CURRENCY_DESCENDING);
                        break;
                    case ASCENDING_INTEREST_RATE_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_INTEREST_RATE_ASCENDING);
                        break;
                    case DESCENDING_INTEREST_RATE_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_INTEREST_RATE_DESCENDING);
                        break;
                    case ASCENDING_OPENING_DATE_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_OPENING_DATE_ASCENDING);
                        break;
                    case DESCENDING_OPENING_DATE_ID:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_OPENING_DATE_DESCENDING);
                        break;
                    case ASCENDING_CREATION_DATE:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_CREATION_DATE_ASCENDING);
                        break;
                    case DESCENDING_CREATION_DATE:
                        investments = DataManager.getSortedInvestments(this, DataManager.BY_CREATION_DATE_DESCENDING);
                        break;
                    default:
                        // The unsorted fetch covers DEFAULT_ID and any position outside 1 to 16.
                        investments = DataManager.getInvestments(this);
                }
            }

            // Auto-forward happens only in destination-picking mode, with exactly one investment,
            // and not for TRANSFER_TRANSACTION_FROM. In that case the add-transaction screen opens
            // at once with the source account and that single investment, and the list is still
            // bound below. If actionParams is null, the equals call throws and the catch at the
            // end takes over.
            if ((investments.size() == 1) && actionParams.equals("FOR_TRANSACTION_DESTINATION")
                    && !transactionParams.equals("TRANSFER_TRANSACTION_FROM") ) {
                Investment destinationAccount = investments.get(0);
                ActivityLauncher.addTransaction(this, transactionParams, sourceAccount, destinationAccount);
            }

            // An exception before this line leaves listEmpty at its previous value. After it, the
            // flag is cleared and set again only once the adapter is in place.
            listEmpty = false;

            // A new ScrollSpeedListener is made on every load. The same instance is both
            // registered on the list and handed to the adapter, so the two always share it.
            scrollListener = new ScrollSpeedListener();
            investmentsList.setOnScrollListener(scrollListener);
            adapter = new InvestmentAdapter(this.getApplicationContext(), scrollListener, investments);

            investmentsList.setAdapter(adapter);
            investmentsList.setOnItemClickListener(new InvestmentItemClickListener(this));

            // Being empty does not skip binding, so the list is left showing an empty adapter and
            // onResume can then offer to add an investment.
            if (investments.size() <= 0) {
                listEmpty = true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the side list.
     */
    private void setupListView() {
        // Builds the drawer menu
        MenuAdapter adapter = MenuFactory.buildMenu(this, true);
        // The drawer list is found after the drawer layout has been assigned in onCreate, because
        // its click listener receives drawerLayout.
        sideList = (ListView) findViewById(R.id.profile_drawer);
        sideList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey_100));
        if (sideList != null) {
            sideList.setAdapter(adapter);
        }
        if (sideList != null) {
            sideList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, sideList));
        }
    }


    /**
     * Shows an alert dialog with a text field.
     */
    private void showInputDialog() {
        // The search dialog wraps a plain EditText in a vertical LinearLayout.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.search);
        builder.setMessage(R.string.search_prompt);

        final EditText editText = new EditText(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText);

        builder.setView(layout);
        // The positive listener gets the EditText itself so it can read the query when Search is
        // tapped; Cancel gets its own listener.
        builder.setPositiveButton(R.string.search, new InvestmentSearchDialogListener(this, editText));
        builder.setNegativeButton(R.string.cancel, new InvestmentsDialogClickListener(this));
        builder.show();
    }

    /**
     * Shows the summary box and adjusts the layout.
     */
    private void showSummaryBox() {
        // Making the box visible again also restores a 0 dp top margin and a 110 dp bottom margin
        // on the list, each converted to pixels by SystemUtils.dpToPx.
        summaryBox.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) investmentsList.getLayoutParams();
        final int mTop = 0;
        final int mBottom = 110;
        params.setMargins(0, SystemUtils.dpToPx(this, mTop), 0, SystemUtils.dpToPx(this, mBottom));
        investmentsList.setLayoutParams(params);
        // Stores true so the visible state carries over to the next onStart.
        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Toggles summary box visibility.
     */
    private void toggleSummaryBox() {
        try {
            // The toggle decides from the stored preference, not from summaryBoxVisible, so it
            // stays correct even after the activity is recreated.
            if (PreferenceStore.isSummaryVisible(this)) {
                hideSummaryBox();
                summaryBoxVisible = false;
            } else {
                showSummaryBox();
                summaryBoxVisible = true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle must get configuration changes, such as rotation, to keep its
        // indicator in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position in the context-menu info is the tapped row. It indexes the static list
        // because the adapter was built from that same list.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int index = info.position;
        switch (item.getItemId()) {
            case R.id.menu_delete:
                try {
                    // The delete item passes the chosen investment to
                    // DataManager.updateInvestment. It then reloads from DataManager in the
                    // spinner's order, so the static list and adapter reflect the stored data.
                    DataManager.updateInvestment(this, investments.get(index));
                    loadInvestments(false);
                    // Once the last investment is gone, the investment accounts screen is opened
                    // instead of leaving an empty list.
                    if (investments.size() == 0) {
                        ActivityLauncher.openInvestmentAccounts(this);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.menu_edit:
                try {
                    // Editing hands the selected Investment to the edit screen; an index outside
                    // the list throws and is only printed.
                    ActivityLauncher.editInvestment(this, investments.get(index));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investments);

        Intent intent = getIntent();
        // Either extra may be absent, leaving the field null; loadInvestments and onResume call
        // equals on actionParams.
        actionParams = intent.getStringExtra("ActionParams");
        transactionParams = intent.getStringExtra("TransactionParams");
        String ACCOUNT_INFO = "SourceAccount";
        Bundle extras = intent.getExtras();
        if (extras != null) {
            sourceAccount = extras.getParcelable(ACCOUNT_INFO);
        }

        // The platform action bar may be null, and then every setting below is skipped.
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        fragmentManager = getSupportFragmentManager();
        contentLayout = (RelativeLayout) findViewById(R.id.main_layout);
        summaryBox = (LinearLayout) findViewById(R.id.summary_box);
        // The summary fragment is added only on a fresh start. After recreation the
        // FragmentManager restores the existing one, and adding it again would place a second copy
        // in the summary box.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SettingsSummaryFragment settingsSummaryFragment  = new SettingsSummaryFragment();
            // Adds the fragment to the layout.
            String INVESTMENTS_SUMMARY_TAG = "SummaryBox";
            fragmentTransaction.add(R.id.summary_box, settingsSummaryFragment, INVESTMENTS_SUMMARY_TAG);
            fragmentTransaction.commit();
        }
        investmentsList = (ListView) findViewById(R.id.investment_list);
        // Registering the list makes a long press on a row open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(investmentsList);


        // The spinner is filled from R.array.filter_array. Its selected position is what
        // loadInvestments maps to a sort order, and selection changes go to
        // InvestmentsFilterSelectedListener.
        orderSpinner = findViewById(R.id.sort_spinner);
        ArrayAdapter<CharSequence> orderAdapter =
                ArrayAdapter.createFromResource(
                        this,
                        R.array.filter_array,
                        R.layout.custom_sort_spinner); // Use custom spinner
        orderSpinner.setAdapter(orderAdapter);
        orderSpinner.setOnItemSelectedListener(new InvestmentsFilterSelectedListener(this));

        try {
            // A failure to set the drawer shadow is printed and setup continues.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey_200));

        // Drawer and related items set up
        setupListView();
        try {
            // If construction throws, drawerToggle stays null and that null is what
            // setDrawerListener receives below.
            drawerToggle = new InvestmentsDrawerToggle(this, this, drawerLayout);
        } catch (RuntimeException e) //catches RuntimeException eg. NullPointException
        {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the investment list gets the edit/delete context menu; other views get nothing.
        if (v.getId() == R.id.investment_list) {
            super.onCreateContextMenu(menu, v, menuInfo);
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.item_context_menu, menu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.investments, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //Listen to drawer event clicks
        if(drawerToggle.onOptionsItemSelected(item)){
            // The drawer toggle handles the home icon first; anything it consumes stops here.
            return true;
        }

        switch(item.getItemId()) {
            case R.id.menu_refresh:
                // Refresh runs the background task only when BillingManager reports hasPro or
                // isBlocked; otherwise DialogHelper shows its action dialog.
                if (BillingManager.hasPro(this) || BillingManager.isBlocked(this)) {
                    refreshInvestments();
                } else {
                    DialogHelper.showActionDialog(this);
                }
                return true;
            case R.id.menu_search:
                showInputDialog();
                return true;
            case R.id.menu_toggle_summary:
                toggleSummaryBox();
                return true;
            case R.id.menu_settings:
                ActivityLauncher.openSettings(this, false);
                return true;
            case R.id.menu_help:
                ActivityLauncher.openHelp(this);
                return true;
            case R.id.menu_bug:
                SystemUtils.sendErrorReport(this);
                return true;
            case R.id.menu_recalculate:
                // Recalculation goes straight to DataManager; the list is not reloaded here.
                DataManager.recalculateAll(this);
                return true;
            case R.id.menu_all_accounts:
                ActivityLauncher.openHome(this);
                return true;
            case R.id.menu_about:
                ActivityLauncher.openInfo(this);
                return true;
            case R.id.menu_add_investment:
                ActivityLauncher.addInvestment(this);
                return true;
            case R.id.menu_info:
                ActivityLauncher.openInfo(this);
                return true;
        }

        // Items not matched above fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Hides the summary toggle while the nav drawer is open
        boolean drawerOpen = drawerLayout.isDrawerOpen(sideList);
        // Hiding the item while the drawer is open keeps the summary toggle out of the drawer's
        // way; this runs each time the menu is prepared.
        menu.findItem(R.id.menu_toggle_summary).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // This reads listEmpty from the onStart load. In destination-picking mode the offer
            // carries the transaction parameters and source account, so a new investment can
            // become the destination; otherwise a plain add offer is shown.
            if (listEmpty && actionParams.equals("FOR_TRANSACTION_DESTINATION")) {
                DialogHelper.offerAddInvestmentForTransaction(this, transactionParams, sourceAccount);
            } else if (listEmpty) {
                DialogHelper.offerAddInvestment(this);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The summary preference is applied before the list loads, and the list is fetched
            // fresh in the spinner's order on every start, so returning from edit or add screens
            // shows current data.
            updateSummaryBox();
            loadInvestments(false);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

}
