package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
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

import app.listeners.BankAccountsCancelListener;
import app.listeners.BankAccountsDrawerToggle;
import app.listeners.BankAccountsExportTask;
import app.listeners.BankAccountsItemClickListener;
import app.listeners.BankAccountsSearchDialogListener;
import app.listeners.BankAccountsSpinnerListener;
import app.listeners.SettingsSummaryFragment;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.billing.BillingManager;
import app.ui.adapter.animated.BankAccountAdapter;
import app.ui.adapter.animated.ScrollSpeedListener;

import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.MoneyAccount;

import java.util.ArrayList;

/**
 * The class represents a screen showing all the bank accounts.
 */
public class BankAccountsActivity extends FragmentActivity {

    /**
     * The adapter of this activity.
     */
    private BankAccountAdapter accountAdapter;

    /**
     * A scroll speed listener associated to this activity.
     */
    private ScrollSpeedListener scrollSpeedListener;

    /**
     * The current activity ActionBar.
     */
    private ActionBar actionBar;

    /**
     * A Spinner for showing the possible ordering parameters.
     */
    private Spinner orderSpinner;

    /**
     * A RelativeLayout for showing the whole activity content.
     */
    private RelativeLayout contentLayout;

    /**
     * A ListView representing the category menu of this screen.
     */
    private ListView drawerListView;

    /**
     * The manager of this activity fragments.
     */
    private FragmentManager fragmentManager;

    /**
     * A drawer toggle adapter.
     */
    private BankAccountsDrawerToggle drawerToggle;

    /**
     * The list showing the bank accounts.
     */
    private ListView accountListView;

    /**
     * The layout of this screen which can contain even the category menu.
     */
    private DrawerLayout drawerLayout;

    /**
     * The summary box container.
     */
    private LinearLayout summaryBox;

    /**
     * The boolean which is true iff the summary box is visible.
     */
    private static boolean summaryVisible = true;

    /**
     * The boolean which is true iff the list of accounts to show is empty.
     */
    private static boolean listEmpty;

    /**
     * The bank account list.
     */
    private static ArrayList<BankAccount> accountList;

    /**
     * The string representing the action which has been executed to open this activity.
     */
    private static String actionParams;

    /**
     * The string representing the action of the transaction subject of this activity.
     */
    private static String transactionParams;

    /**
     * The source account subject of an eventual transfer transaction.
     */
    private static MoneyAccount sourceAccount;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the null order parameter.
     */
    public static final int DEFAULT_ID = 0;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the ascending order of the account name.
     */
    public static final int ASCENDING_NAME_ID = 1;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the descending order of the account name.
     */
    public static final int DESCENDING_NAME_ID = 2;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the ascending order of the account initial balance.
     */
    public static final int ASCENDING_INITIAL_BALANCE_ID = 3;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the descending order of the account initial balance.
     */
    public static final int DESCENDING_INITIAL_BALANCE_ID = 4;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the ascending order of the account current balance.
     */
    public static final int ASCENDING_CURRENT_BALANCE_ID = 5;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the descending order of the account current balance.
     */
    public static final int DESCENDING_CURRENT_BALANCE_ID = 6;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the ascending order of the account country.
     */
    public static final int ASCENDING_COUNTRY_ID = 7;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the descending order of the account country.
     */
    public static final int DESCENDING_COUNTRY_ID = 8;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the ascending order of the account currency.
     */
    public static final int ASCENDING_CURRENCY_ID = 9;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the descending order of the account currency.
     */
    public static final int DESCENDING_CURRENCY_ID = 10;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the ascending order of the account opening date.
     */
    public static final int ASCENDING_OPENING_DATE_ID = 11;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the descending order of the account opening date.
     */
    public static final int DESCENDING_OPENING_DATE_ID = 12;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the ascending order of the account creation date.
     */
    public static final int ASCENDING_CREATION_DATE = 13;

    /**
     * The public identifier for putting sort parameters in the Bundle used for constructing the
     * interface. It is the identifier of the descending order of the account creation date.
     */
    public static final int DESCENDING_CREATION_DATE = 14;

    /**
     * Reloads the accounts shown by the given activity.
     * @param activity The activity to reload.
     * @param keepCurrentList The mode to use for loading the array list.
     */
    public static void reloadAccounts(BankAccountsActivity activity, boolean keepCurrentList) {
        // With keepCurrentList true, the existing static accountList is shown as it is, for
        // example a list stored through setAccountList. With false, the list is reloaded from
        // DataManager in the spinner's order.
        activity.loadAccounts(keepCurrentList);
    }

    /**
     * A getter for the account list.
     * @return The account list.
     */
    public static ArrayList<BankAccount> getAccountList() {
        // Static and shared by all instances. It is null until the first load or set.
        return accountList;
    }

    /**
     * A setter for the account list.
     * @param accounts The input account list.
     * @return The setted account list.
     */
    public static ArrayList<BankAccount> setAccountList(ArrayList<BankAccount> accounts) {
        // Stores the given reference, not a copy, and returns that same reference.
        accountList = accounts;
        return accountList;
    }

    /**
     * A getter for the action of the transaction subject of this activity.
     * @return The action of the transaction subject of this activity.
     */
    public static String getTransactionParams() {
        return transactionParams;
    }

    /**
     * A getter for the action which has been performed on this activity.
     * @return The action of this activity.
     */
    public static String getActionParams() {
        return actionParams;
    }

    /**
     * A getter for the source account.
     * @return The source account.
     */
    public static MoneyAccount getSourceAccount() {
        return sourceAccount;
    }

    /**
     * A getter for the current ActionBar.
     * @param activity The current activity.
     * @return The current ActionBar.
     */
    public static ActionBar actionBarOf(BankAccountsActivity activity) {
        return activity.actionBar;
    }

    /**
     * The method synchronizes the summary box.
     */
    private void syncSummaryBox() {
        boolean value = PreferenceStore.isSummaryVisible(this);

        if(value) {
            showSummaryBox();
        } else {
            hideSummaryBox();
        }
    }

    /**
     * The method starts an AsyncTask used for exporting all the bank accounts.
     */
    private void startLoadTask() {
        // A new task object is built for every export request.
        BankAccountsExportTask loader = new BankAccountsExportTask(this);
        loader.execute();
    }

    /**
     * The method hides the summary box.
     */
    private void hideSummaryBox() {
        summaryBox.setVisibility(View.GONE);
        // The cast holds only while the account list is laid out directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) accountListView.getLayoutParams();
        // In the hidden state the list has no top or bottom margin. The shown state adds 110dp at
        // the bottom.
        int m = SystemUtils.dpToPx(this, 0);
        params.setMargins(0, m, 0, m);
        accountListView.setLayoutParams(params);
        PreferenceStore.setSummaryVisible(this, false);
    }

    /**
     * The method calls the DataManager and loads the ArrayList which will then be exhibited.
     * @param keepCurrentList The mode to use for loading the array list.
     */
    private void loadAccounts(boolean keepCurrentList) {
        // Any RuntimeException in this block is silently discarded. Examples are a null
        // accountList, or a null actionParams when exactly one account is loaded. It skips every
        // later step, including the adapter and listEmpty updates.
        try {
            // Spinner positions must follow the order of
            // search_accounts_parameters_spinner_options, because each position is compared with
            // the ID constants below.
            int selectedOrder = orderSpinner.getSelectedItemPosition();
            System.out.println("SELECTED ORDER PARAM: " + selectedOrder);

            if(!keepCurrentList) {
                // Each ID constant maps to its own DataManager sort code; for example, position 3
                // (ascending initial balance) passes 16. Position 0 and any position outside 1 to
                // 14 load the unsorted list.
                switch (selectedOrder) {
                    case DEFAULT_ID:
                    default:
                        accountList = DataManager.getBankAccounts(this);
                        break;
                    case ASCENDING_NAME_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_NAME_ASCENDING);
                        break;
                    case DESCENDING_NAME_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_NAME_DESCENDING);
                        break;
                    case ASCENDING_INITIAL_BALANCE_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_INITIAL_BALANCE_ASCENDING);
                        break;
                    case DESCENDING_INITIAL_BALANCE_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_INITIAL_BALANCE_DESCENDING);
                        break;
                    case ASCENDING_CURRENT_BALANCE_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_CURRENT_BALANCE_ASCENDING);
                        break;
                    case DESCENDING_CURRENT_BALANCE_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_CURRENT_BALANCE_DESCENDING);
                        break;
                    // Cases match by value, so listing currency before country does not change the
                    // mapping.
                    case ASCENDING_CURRENCY_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_CURRENCY_ASCENDING);
                        break;
                    case DESCENDING_CURRENCY_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_CURRENCY_DESCENDING);
                        break;
                    case ASCENDING_COUNTRY_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_COUNTRY_ASCENDING);
                        break;
                    case DESCENDING_COUNTRY_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_COUNTRY_DESCENDING);
                        break;
                    case ASCENDING_OPENING_DATE_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_OPENING_DATE_ASCENDING);
                        break;
                    case DESCENDING_OPENING_DATE_ID:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_OPENING_DATE_DESCENDING);
                        break;
                    case ASCENDING_CREATION_DATE:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_CREATION_DATE_ASCENDING);
                        break;
                    case DESCENDING_CREATION_DATE:
                        accountList = DataManager.getSortedBankAccounts(this, DataManager.BY_CREATION_DATE_DESCENDING);
                        break;
                }

            }

            // With exactly one account and a destination request that is not the transfer source,
            // the transaction screen opens directly with that account. The size test runs first,
            // so both strings must be non-null only when the list has one entry.
            if(accountList.size() == 1 && actionParams.equals("FOR_TRANSACTION_DESTINATION")
                    && !transactionParams.equals("TRANSFER_TRANSACTION_FROM")) {
                BankAccount account = accountList.get(0);
                MoneyAccount wallet = sourceAccount;
                ActivityLauncher.addTransaction(this, transactionParams, wallet, account);
            }

            // listEmpty is cleared first and set again after the adapter is in place, so onResume
            // reads the result of the latest load.
            listEmpty = false;
            // The same listener instance goes to both the ListView and the adapter, so they share
            // one scroll-speed source.
            scrollSpeedListener = new ScrollSpeedListener();
            accountListView.setOnScrollListener(scrollSpeedListener);
            // The adapter receives accountList itself. The item click listener and the context
            // menu index into that same list.
            accountAdapter = new BankAccountAdapter(getApplicationContext(), scrollSpeedListener, accountList);
            accountListView.setAdapter(accountAdapter);
            accountListView.setOnItemClickListener(new BankAccountsItemClickListener(this));

            if(accountList.size() <= 0) {
                listEmpty = true;
            }
        } catch(RuntimeException e) {
            // Loading errors are ignored.
        }
    }

    /**
     * The method sets up the category menu.
     */
    private void setupListView() {
        MenuAdapter adapter = MenuFactory.buildMenu(this, true);
        // Set adapter to drawerListView menu ListView
        drawerListView = (ListView) findViewById(R.id.drawerList);
        drawerListView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.gray2));
        if (drawerListView != null) {
            drawerListView.setAdapter(adapter);
        }
        // If the Menu use in call back in DrawerItemClickListener to start the corresponding
        // Activities.
        if (drawerListView != null) {
            drawerListView.setOnItemClickListener(new DrawerItemClickListener
                    (this, drawerLayout, drawerListView));
        }
    }

    /**
     * The method shows the dialog used for searching an account.
     */
    private void showSearchDialog() {
        // The dialog's outcome is handled entirely by the two listeners attached below.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.search_account_param);
        alert.setMessage(R.string.input_text);

        // Set an EditText view to get user input
        EditText input = new EditText(this);
        // The EditText is wrapped in a vertical LinearLayout. The search listener receives the
        // EditText itself so it can read the text when the button is pressed.
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(input);
        alert.setView(container);

        alert.setPositiveButton(R.string.search_account_param,
                new BankAccountsSearchDialogListener(this, input));

        alert.setNegativeButton(R.string.cancel, new BankAccountsCancelListener(this));
        alert.show();
    }

    /**
     * The method shows the summary box.
     */
    private void showSummaryBox(){
        summaryBox.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                accountListView.getLayoutParams();
        int m = SystemUtils.dpToPx(this, 0);
        int bottom = SystemUtils.dpToPx(this, 110);
        params.setMargins(0, m, 0, bottom);
        accountListView.setLayoutParams(params);
        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * The method toggles the summary box visualization.
     */
    private void toggleSummaryBox() {
        try {
            if (PreferenceStore.isSummaryVisible(this)) {
                hideSummaryBox();
                summaryVisible = false;
            } else {
                showSummaryBox();
                summaryVisible = true;
            }
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The method responds to the change of the configuration.
     * @param newConfig The new configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The method responds to the selection of a contextual menu item.
     * @param item The input item.
     * @return True iff the menu must be shown for any operation requested.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position indexes accountList, so the list on screen must keep the same order as
        // accountList.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        switch (item.getItemId()) {
            case R.id.edit_item:
                try {
                    // Failures, such as a position past the end of the list, are printed and the
                    // item still counts as handled.
                    ActivityLauncher.editBankAccount(this, accountList.get(position));
                } catch(RuntimeException exception) {
                    exception.printStackTrace();
                }

                return true;

            case R.id.delete_item:
                try {
                    BankAccount account = accountList.get(position);
                    // After deletion, the list is reloaded from DataManager in the spinner's
                    // order, replacing any search results held in accountList.
                    DataManager.updateBankAccount(this, account);
                    loadAccounts(false);

                    // When the last account is deleted, the accounts screen is opened again
                    // through ActivityLauncher.
                    if(accountList.size() == 0) {
                        ActivityLauncher.openBankAccounts(this);
                    }
                } catch(RuntimeException e) {
                    e.printStackTrace();
                }

                return true;

            default:
                return false;
        }
    }

    /**
     * The method is called when the activity is created.
     * @param savedInstanceState The state which is needed for saving datas.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_accounts);

        // getStringExtra returns null when an extra is absent, and loadAccounts and onResume call
        // equals on these values.
        actionParams = this.getIntent().getStringExtra("ActionParams");
        transactionParams = this.getIntent().getStringExtra("TransactionParams");

        Bundle bundle = getIntent().getExtras();

        // Without extras, the static sourceAccount from an earlier instance is kept.
        if(bundle != null) {
            // The cast throws ClassCastException if the parcel under "SourceAccount" is not a
            // MoneyAccount.
            sourceAccount = (MoneyAccount) bundle.getParcelable("SourceAccount");
        }

        actionBar = this.getActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawertest_layout);
        fragmentManager = this.getSupportFragmentManager();
        contentLayout = (RelativeLayout) findViewById(R.id.activity_content);
        summaryBox = (LinearLayout) findViewById(R.id.summary_box);

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.summary_box, new SettingsSummaryFragment(), "SummaryBox");
            fragmentTransaction.commit();
        }

        accountListView = (ListView) findViewById(R.id.lv_accounts);
        // Registering the list routes long presses to onCreateContextMenu, whose switch matches
        // this same id.
        registerForContextMenu(accountListView);
        orderSpinner = (Spinner) findViewById(R.id.seek_mode_spinner);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.search_accounts_parameters_spinner_options,
                R.layout.simple_single_item_text_view);

        orderSpinner.setAdapter(adapter2);
        // The spinner adapter is set before the listener, and loadAccounts reads the selected
        // position from this spinner.
        orderSpinner.setOnItemSelectedListener(new BankAccountsSpinnerListener(this));

        try {
            // A failure here is only printed, so the rest of the screen setup still runs.
            drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
        } catch(RuntimeException exception) {
            exception.printStackTrace();
        }

        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.gray4));
        // setupListView needs drawerLayout, which is assigned above.
        setupListView();

        try {
            // If construction throws, drawerToggle stays null and is still passed as the drawer
            // listener below. Handlers that call it later require it to be non-null.
            drawerToggle = new BankAccountsDrawerToggle(this, this, drawerLayout);
        } catch(RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }

        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only lv_accounts gets a context menu. For any other view, super is not called and the
        // menu stays empty.
        switch (v.getId()) {
            case R.id.lv_accounts:
                super.onCreateContextMenu(menu, v, menuInfo);
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.account_context_menu, menu);
                break;
        }
    }

    /**
     * The method is called when the options menu is first initialized.
     * @param menu This is the menu inflated from the items of the XML file.
     * @return True if the menu has to be shown and false if not.
     */
    // This method is invoked when the options menu is FIRST created.
    // The menu items are created and added to menu here
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.activity_bank_accounts_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The method is called every time the user selects one of the menu items.
     * @param item This is the menu item selected.
     * @return True if no other listeners have to be called after this one, if any.
     */
    // Controls menu events(explicitly controlled which activity is launched)
    // Invoked each time an options menu item is selected
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Let the drawer toggle handle the item first
        if (drawerToggle.onOptionsItemSelected(item)) {
            // A true result from drawerToggle ends handling before any menu id is compared.
            return true;
        }

        // Invoke the correct action when a options menu item is selected
        switch (item.getItemId()) {
            case R.id.settings_open_toggle:
                toggleSummaryBox();
                return true;

            case R.id.report_bug_button:
                SystemUtils.sendErrorReport(this);
                return true;

            case R.id.info_button:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.refresh_button:
                ActivityLauncher.openSettings(this, false);
                return true;

            case R.id.export_data_file:
                // Export runs when hasPro or isBlocked returns true. The action dialog appears
                // only when both are false.
                if(!BillingManager.hasPro(this) && !BillingManager.isBlocked(this)) {
                    DialogHelper.showActionDialog(this);
                } else {
                    startLoadTask();
                }
                return true;

            case R.id.all_accounts_refresh_button:
                // Recalculates every account, then leaves this list as it is until the next load.
                DataManager.recalculateAll(this);
                return true;

            case R.id.home_open_action:
                ActivityLauncher.openHome(this);
                return true;

            case R.id.reports_open_action:
                ActivityLauncher.openGeneralSituation(this);
                return true;

            case R.id.tutorial_open_action:
                ActivityLauncher.openHelp(this);
                return true;

            case R.id.bank_accounts_add:
                ActivityLauncher.addBankAccount(this);
                return true;

            case R.id.bank_accounts_search:
                showSearchDialog();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The method is called on pre - creation of the options menu.
     * @param menu This is the menu inflated from the items of the XML file.
     * @return True if the menu has to be shown and false if not.
     */
    // Called on creation of options menu.
    // Shows/Hides menu options from actionbar based on state of the drawerListView
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerListView);
        // settings_open_toggle is hidden whenever drawerOpen is true. The menu resource must
        // contain that id, or findItem returns null and this line throws.
        menu.findItem(R.id.settings_open_toggle).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The method calls the ActionBar toggle function.
     * @param savedInstanceState The state which is needed for saving datas.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    /**
     * The method is called when the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Relies on onStart having already run loadAccounts, which sets listEmpty. Because of
            // short-circuiting, actionParams must be non-null only when the list is empty. Both
            // transaction cases open the same deletion dialog; an empty list without an action
            // shows the no-accounts dialog.
            if(listEmpty && actionParams.equals("FOR_TRANSACTION_DESTINATION")) {
                DialogHelper.offerAddBankAccountForTransaction(this, transactionParams, sourceAccount);
            } else if(listEmpty && (actionParams.equals("TRANSFER_TRANSACTION_FROM")
                    || actionParams.equals("TRANSFER_TRANSACTION_TO"))) {
                DialogHelper.offerAddBankAccountForTransaction(this, transactionParams, sourceAccount);
            } else if(listEmpty) {
              DialogHelper.offerAddBankAccount(this);
            }
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The method is called when the activity starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            // syncSummaryBox runs before loadAccounts, so a failure there skips this start's load.
            // loadAccounts(false) reloads from DataManager on every start, so changes made in
            // other screens appear.
            syncSummaryBox();
            loadAccounts(false);
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The method is called when the activity pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
