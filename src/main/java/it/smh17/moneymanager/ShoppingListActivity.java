/*
 * Shows a stored shopping list, keeps a running total of the checked items, and can turn the
 * checked items into a single expense transaction on an account picked in a spinner. onCreate
 * finds the views, fills the account spinner, adds the summary fragment and builds the navigation
 * drawer. onStart then applies the stored summary-visibility preference and loads the list from
 * DataManager into a fresh adapter. The list, account names, currency and total are static, so
 * listeners reach them through the static accessors and through reloadItemsOf and updateTotalOf.
 * drawerToggle is created in onCreate and is then used by onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected, so those calls depend on onCreate having set it.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.FragmentHelper;

import app.ui.adapter.animated.ShoppingItemAdapter;
import app.ui.adapter.animated.ScrollSpeedListener;
import app.listeners.ShoppingListSpinnerListener;
import app.listeners.ShoppingListSpinnerNoopListener;
import app.listeners.ShoppingListAddItemDialogListener;
import app.listeners.ShoppingListDialogClickListener;
import app.listeners.ShoppingListItemClickListener;
import app.listeners.ShoppingListDrawerToggle;
import app.data.CurrencyConverter;
import app.data.DataManager;
import app.data.Statistics;
import app.data.UserSummary;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.ShoppingItem;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;

public class ShoppingListActivity extends FragmentActivity {
    /**
     * Written by toggleSummaryBox. The visibility that is actually shown comes from the stored
     * preference.
     */
    private static boolean summaryVisible = true;
    /**
     * Taken from the "WidgetInvoker" extra on each onCreate and false when the extra is absent.
     */
    private static boolean launchedFromWidget = false;
    private static String currency;
    /**
     * Replaced by every loadShoppingList call. getShoppingItems hands out this same list, which
     * also backs the adapter.
     */
    private static ArrayList<ShoppingItem> shoppingItems;
    private static ArrayList<String> accountNames;
    /**
     * Static, so it outlives the activity instance. onCreate shows the last computed value until
     * onStart recomputes it from the freshly loaded list.
     */
    private static double checkedTotal = 0;
    private DrawerLayout drawerLayout;
    private LinearLayout summaryBox, summaryContainer;
    private Spinner accountSpinner;
    private ShoppingItemAdapter shoppingAdapter;
    private ListView shoppingListView, navigationList;
    private ScrollSpeedListener scrollListener;
    private RelativeLayout contentLayout;
    private TextView totalText;
    private ActionBar actionBar;
    private FragmentManager fragmentManager;
    private ShoppingListDrawerToggle drawerToggle;

    /**
     * Lets listeners reload the list from storage, which rebuilds the adapter and the total.
     */
    public static void reloadItemsOf(ShoppingListActivity a) {
        a.loadShoppingList();
    }

    public static ArrayList getShoppingItems() {
        return shoppingItems;
    }

    /**
     * Lets listeners recompute the shown total from a list, for example after an item's check
     * status changes.
     */
    public static void updateTotalOf(ShoppingListActivity a, ArrayList list) {
        a.updateTotalText(list);
    }

    public static ActionBar getActionBarOf(ShoppingListActivity a) {
        return a.actionBar;
    }

    public static String getCurrency() {
        return currency;
    }

    /**
     * Builds the add-item dialog in code as label and field pairs stacked in one vertical layout.
     * The OK listener receives the three EditTexts and the spinner and reads the entered values
     * from them when the button is pressed.
     */
    private void showAddItemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.new_item_dialog_title));
        builder.setIcon(android.R.drawable.ic_dialog_info);

        final TextView nameDescriptionTextView = new TextView(this);
        nameDescriptionTextView.setText(new StringBuilder(" ").append(getResources().getString(R.string.item_name)).toString());

        final TextView itemPriceDescriptionTextView = new TextView(this);
        itemPriceDescriptionTextView.setText(new StringBuilder(" ").append(getResources().getString(R.string.item_price)).toString());

        final TextView itemQuantityDescriptionTextView = new TextView(this);
        itemQuantityDescriptionTextView.setText(new StringBuilder(" ").append(getResources().getString(R.string.item_quantity)).toString());

        final TextView itemCategoryDescriptionTextView = new TextView(this);
        itemCategoryDescriptionTextView.setText(new StringBuilder(" ").append(getResources().getString(R.string.category)).toString());

        final EditText nameInputText = new EditText(this);

        final EditText priceInputText = new EditText(this);
        // The price field allows decimals. The quantity field allows only whole numbers and is
        // preset to 1.
        priceInputText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

        final EditText quantityInputText = new EditText(this);
        quantityInputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        quantityInputText.setText("1");

        Spinner categorySpinner = new Spinner(this);    //Generating spinner for first category amount

        // The listener only handles selection events. The chosen category is read later from the
        // spinner passed to the OK listener.
        categorySpinner.setOnItemSelectedListener(new ShoppingListSpinnerNoopListener(this));

        // Category choices come from the categories array resource, shown with the shared
        // spinner_item layout.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.categories, R.layout.spinner_item);
        categorySpinner.setAdapter(adapter);

        LinearLayout internalLayout = new LinearLayout(this);   //Selecting items scrolling vertically, otherwise stays in a single row
        internalLayout.setOrientation(LinearLayout.VERTICAL);

        internalLayout.addView(nameDescriptionTextView);    //adding objects in the correct orientation
        internalLayout.addView(nameInputText);
        internalLayout.addView(itemPriceDescriptionTextView);
        internalLayout.addView(priceInputText);
        internalLayout.addView(itemQuantityDescriptionTextView);
        internalLayout.addView(quantityInputText);
        internalLayout.addView(itemCategoryDescriptionTextView);
        internalLayout.addView(categorySpinner);
        builder.setView(internalLayout);

        // The cancel button is handled by a separate listener that receives only the activity.
        builder.setPositiveButton("ok", new ShoppingListAddItemDialogListener(this, nameInputText, priceInputText, quantityInputText, categorySpinner));
        builder.setNegativeButton(R.string.cancel, new ShoppingListDialogClickListener(this));
        builder.show();
    }

    /**
     * Applies the stored preference. Both branches write the preference back.
     */
    private void updateSummaryVisibility() { //checks the setting contained in Preferences file
        // Whichever branch runs also writes the same value back to the preference.
        boolean actualVisibility = PreferenceStore.isSummaryVisible(this);

        if(actualVisibility)
            showSummaryBox();
        else
            hideSummaryBox();

    }

    /**
     * When the box is hidden, the container keeps 20dp margins above and below. showSummaryBox
     * instead uses a 110dp bottom margin to leave room for the box.
     */
    private void hideSummaryBox() { //hides summary
        summaryBox.setVisibility(View.GONE);        //sets summary box in gone mode

        RelativeLayout.LayoutParams summaryContainerParams;
        summaryContainerParams = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
        int margin = SystemUtils.dpToPx(this, 20);
        summaryContainerParams.setMargins(0, margin, 0, margin);
        summaryContainer.setLayoutParams(summaryContainerParams);
        // Persisting false here makes the next onStart and the next toggle keep the box hidden.
        PreferenceStore.setSummaryVisible(this, false);
    }

    /**
     * Each call creates a new scroll listener and a new adapter instead of notifying the old
     * adapter, so any change in storage shows up after this call.
     */
    private void loadShoppingList() {
        shoppingItems = DataManager.getShoppingList(this); //loading saved list
        // The total is computed from the new list before the adapter is attached, so the total and
        // the rows come from the same data.
        updateTotalText(shoppingItems);
        System.out.println("DIMENSIONE LISTA: " + shoppingItems.size());

        //show the list in the main listView, an empty one too
        scrollListener = new ScrollSpeedListener();
        shoppingListView.setOnScrollListener(scrollListener);
        shoppingAdapter = new ShoppingItemAdapter(getApplicationContext(), scrollListener, shoppingItems);
        shoppingListView.setAdapter(shoppingAdapter);
        shoppingListView.setOnItemClickListener(new ShoppingListItemClickListener(this));
    }

    private void setupNavigationList() {
        MenuAdapter menuAdapter = MenuFactory.buildMenu(this, true);    //costruisco menù e casto parametri

        navigationList = (ListView) findViewById(R.id.left_drawer);
        navigationList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.auroMenuColor));   //settare?

        if (navigationList != null)
            navigationList.setAdapter(menuAdapter);

        if (navigationList != null)
            navigationList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, navigationList));
    }

    /**
     * A single pass sums the checked items and clears their check flags. The local checkedTotal
     * shadows the static field. For example, 2.50 x 2 checked and 1.00 x 3 unchecked gives 5.00,
     * so the transaction amount is -5.00. If no item is checked, a transaction with a zero amount
     * is still added.
     */
    private void checkoutItems() {
        double checkedTotal = 0;
        MoneyAccount accountToUpdate;
        Transaction t;
        String description, category, accountName;
        long currentDate;

        for (ShoppingItem i : shoppingItems)
            if (i.isCheckStatus()) {
                i.setCheckStatus(false);
                checkedTotal += i.getPrice() * i.getQuantity();
            }

        // accountSpinner is only set when at least one account name exists, so callers must check
        // accountNames first, as onOptionsItemSelected does.
        accountName = accountSpinner.getSelectedItem().toString();
        // The account is looked up by the name shown in the spinner, and its type name is also
        // taken from the returned account.
        accountToUpdate = DataManager.findMoneyAccount(this, accountName);  //temporary account
        description = getResources().getString(R.string.shopping_list);
        category = getResources().getString(R.string.categories_third2);
        currentDate = CalendarManager.currentTimeMillis();

        // The amount is negated so the purchase is recorded as an expense. Country and currency
        // code come from the default preferences rather than from the account.
        t = new Transaction(
                description,                            //transaction name
                "",                                     //transaction description
                category,                               //transaction category
                accountName,                            //account name of transaction
                UserSummary.getAccountTypeName(accountToUpdate),    //type of account
                -1 * checkedTotal,                       //amount
                0.0,                                //fee rate
                PreferenceStore.getDefaultCountry(this),
                CurrencyConverter.extractCode(PreferenceStore.getDefaultCurrency(this)),
                false, //derived
                false, //ignore processing
                false,  //pending
                false,  //periodic
                false,  //to device calendar
                0,      //period
                1,      //processing counter: processed
                currentDate,   //processing date
                currentDate    //creation date
        );

        // The true flag is passed along with the account and the transaction.
        DataManager.addTransaction(this, accountToUpdate, t, true);
        //append transaction and refresh account summary

        DataManager.saveShoppingList(this, shoppingItems);  //update saved list with updated modification
        // The flags were cleared above, so the reloaded list shows a total of 0.
        loadShoppingList();     //update ListView

        DialogHelper.showNoticeH(this); //show alert confirming that changes are correctly saved and summary is updated
    }

    private void showSummaryBox() {
        RelativeLayout.LayoutParams summaryContainerParams;

        summaryBox.setVisibility(View.VISIBLE);

        summaryContainerParams = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
        // 20dp on top and 110dp at the bottom, converted to pixels for the current screen density.
        summaryContainerParams.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));

        summaryContainer.setLayoutParams(summaryContainerParams);
        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Decides from the stored preference rather than from summaryVisible, so the toggle is correct
     * even after the activity is recreated.
     */
    private void toggleSummaryBox() {
        if (PreferenceStore.isSummaryVisible(this)) {
            hideSummaryBox();
            summaryVisible = false;

        } else {
            showSummaryBox();
            summaryVisible = true;
        }
    }

    /**
     * Sums price times quantity over the checked items only, starting from zero each time. For
     * example, 1.25 x 3 plus 0.40 x 1 gives 4.15, which is rounded half up to two decimals and
     * followed by the currency code.
     */
    private void updateTotalText(ArrayList<ShoppingItem> sI) {
        checkedTotal = 0;

        for (ShoppingItem i : sI)
            if (i.isCheckStatus())
                checkedTotal += i.getPrice() * i.getQuantity();

        totalText.setText(Statistics.roundHalfUp(checkedTotal, 2) + " " + CurrencyConverter.extractCode(currency));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {   //items onclick context menu for ListView items
        // The position is valid here because the context menu is only inflated for
        // shoppingListView.
        int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

        switch (item.getItemId()) {
            case R.id.item_remove:  //removes the selected ListView item
                try {
                    // Passes the item at the long-pressed position to DataManager and then reloads
                    // the list from storage. A runtime failure is only printed, and the screen
                    // keeps the old list.
                    DataManager.updateShoppingItem(this, shoppingItems.get(position));
                    loadShoppingList();
                } catch (RuntimeException runtimeException) {
                    runtimeException.printStackTrace();
                }
                break;
        }
        // Returns true for every item id, so the event is consumed even when the id does not
        // match.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);

        launchedFromWidget = this.getIntent().getBooleanExtra("WidgetInvoker", false);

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

        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout); //should be LinearLayout ...
        summaryContainer = (LinearLayout) findViewById(R.id.summaryContainer);
        shoppingListView = (ListView) findViewById(R.id.shoppingListView);
        // A long press on a row calls onCreateContextMenu and then onContextItemSelected.
        registerForContextMenu(shoppingListView);

        // These names fill the account spinner, and checkout uses the selected one as the account
        // name.
        accountNames = DataManager.getCurrencyList(this);
        currency = PreferenceStore.getDefaultCurrency(this);
        totalText = (TextView) findViewById(R.id.totalCheckedTextView);
        totalText.setText(Statistics.roundHalfUp(checkedTotal, 2) + " " + CurrencyConverter.extractCode(currency));

        // With no accounts, the spinner is never set up and accountSpinner stays null. The
        // update_transaction option checks the size again before checkout.
        if (accountNames.size() == 0)
            DialogHelper.showNoticeA(this); //'no account found, not able to update', alert
        else {                                //will use a spinner to select the account to checkout elements
            accountSpinner = (Spinner) findViewById(R.id.accountSpinner);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, accountNames);
            accountSpinner.setAdapter(adapter);
            accountSpinner.setOnItemSelectedListener(new ShoppingListSpinnerListener(this));
        }
        summaryBox = (LinearLayout) findViewById(R.id.summaryBox);
        // The fragment is added only on the first creation. On recreation the fragment manager
        // restores it, which avoids a second copy in summaryBox.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.summaryBox, "SummaryBox");

        // An exception while setting the drawer shadow is printed and setup continues.
        try {
            drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pineappleBackgroundColorTransparent3));

        setupNavigationList();

        // An exception here is printed, and setDrawerListener then receives whatever drawerToggle
        // holds.
        try {
            drawerToggle = new ShoppingListDrawerToggle(this, this, drawerLayout);
        } catch (RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) { //context menu item in ListView elements
        // Other views registered for context menus get no items from this method.
        if (view.getId() == R.id.shoppingListView) {
            super.onCreateContextMenu(menu, view, menuInfo);
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.shopping_contextmenu, menu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shopping_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle handles the Home/Up icon first, so the switch only sees the other menu
        // items.
        if (drawerToggle.onOptionsItemSelected(item)) //toggling icon when "Up" image is pressed
            return true; //if the event is true, "Up" image has been selected and no additional action is required

        switch (item.getItemId()) {
            case R.id.add_item:
                showAddItemDialog();
                return true;
            case R.id.toggle_summary:   //applying changes to UI, and showing it to user
                toggleSummaryBox();  //toggles summary box
                return true;
            case R.id.update_transaction:
                // This repeats the onCreate check because checkoutItems needs the spinner that
                // exists only when there are accounts.
                if (accountNames.size() == 0)
                    DialogHelper.showNoticeA(this);
                else
                    checkoutItems();
                return true;
            case R.id.menu_home:
                ActivityLauncher.openHome(this);
                return true;
            case R.id.menu_settings:
                ActivityLauncher.openSettings(this, false);
                return true;
            case R.id.recalculate:
                DataManager.recalculateAll(this);
                return true;
            case R.id.menu_info:
                ActivityLauncher.openInfo(this);
                return true;
            case R.id.menu_overview:
                ActivityLauncher.openGeneralSituation(this);
                return true;
            case R.id.menuIcon:
                ActivityLauncher.openProfileConfig(this);
                return true;
            case R.id.error_reporting:
                SystemUtils.sendErrorReport(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The summary toggle is hidden while the navigation drawer is open.
        boolean drawerOpen = drawerLayout.isDrawerOpen(navigationList);
        menu.findItem(R.id.toggle_summary).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, including a return from another activity, so the summary visibility
        // and the list reflect the current stored state. Failures are printed and the screen keeps
        // its previous content.
        try {
            updateSummaryVisibility();
            loadShoppingList();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }
}
