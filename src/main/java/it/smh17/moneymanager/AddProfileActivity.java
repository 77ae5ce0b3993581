/*
 * Form screen for adding or editing a user profile's name, country and currency. onCreate reads
 * ActionParams and, in EDIT mode, the selected profile, then binds the fields, currency spinner,
 * action bar and navigation drawer; onResume fills the form from that profile once. The save menu
 * item runs saveProfile. It builds a new User from the form and from settings in PreferenceStore,
 * keeps the old profile's categories, shopping list and accounts in EDIT mode, stores the result
 * through DataManager and returns to the profiles list.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.AddProfileDrawerToggle;
import app.listeners.AddProfileSpinnerListener;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.entity.ShoppingItem;
import it.smh17.moneymanager.entity.User;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddProfileActivity extends FragmentActivity {

    private EditText nameField;
    private EditText countryField;
    private Spinner currencySpinner;

    /**
     * Filled in onCreate from the launching intent; selectedProfile is set only when EDIT supplies
     * a bundle.
     */
    private String actionParams; // ADD, EDIT
    private User selectedProfile;
    /**
     * True once the form holds loadProfile's values, or when the activity was restored from saved
     * state, so that onResume does not overwrite restored or typed input.
     */
    private boolean profileLoaded;

    // NAVIGATION //
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private AddProfileDrawerToggle drawerToggle;
    private ActionBar actionBarRef;
    // ---------- //

    public static ActionBar getActionBarRef(AddProfileActivity activity){
        // Returns the action bar reference to code that holds the activity; it is null when the
        // activity has no action bar.
        return activity.actionBarRef;
    }

    /**
     * Empties only the name and country fields; the currency spinner keeps its selection.
     */
    private void clearFields(){
        nameField.setText("");
        countryField.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_profile);
        // A non-null savedInstanceState means the framework restores the views' own saved state,
        // such as EditText contents, so the profile counts as already loaded and is not written
        // over that state.
        profileLoaded = savedInstanceState != null;

        actionParams = getIntent().getStringExtra("ActionParams");

        // In ADD mode, or when the value is missing, selectedProfile stays null; only EDIT reads
        // the profile from the extras.
        if(actionParams != null){
            if(actionParams.equals("EDIT")){
                final Bundle bundle = getIntent().getExtras();

                if(bundle != null){
                    selectedProfile = bundle.getParcelable("SelectedProfile");
                }
            }
        }

        nameField = (EditText) findViewById(R.id.edit_name);
        countryField = (EditText) findViewById(R.id.edit_country);

        currencySpinner = (Spinner) findViewById(R.id.currency_spinner);
        currencySpinner.setOnItemSelectedListener(new AddProfileSpinnerListener(this));

        // The spinner lists currency_symbols_array, and loadProfile looks up the stored currency
        // in that same array.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.currency_symbols_array, R.layout.spinner_item);
        currencySpinner.setAdapter(adapter);

        // Action bar
        // *********** //
        actionBarRef = getActionBar();

        if (actionBarRef != null) {
            actionBarRef.setDisplayHomeAsUpEnabled(true);
            actionBarRef.setDisplayShowHomeEnabled(true);
            actionBarRef.setDisplayUseLogoEnabled(true);
            actionBarRef.setHomeButtonEnabled(true);
            actionBarRef.setDisplayShowTitleEnabled(false);
        }
        // Navigation //
        // ********** //
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        try{
            drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
        }
        catch(RuntimeException rex){
            rex.printStackTrace();
        }

        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_layout_color));

        setupDrawerList();

        try{

            drawerToggle = new AddProfileDrawerToggle(this, this, drawerLayout);

        }catch(RuntimeException rex){

            System.out.println("UNKNOWN ERROR: \n");
            rex.printStackTrace();

        }

        drawerLayout.setDrawerListener(drawerToggle);

    }

    private void setupDrawerList(){

        MenuAdapter menu = MenuFactory.buildMenu(this, true);

        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_list_color));

        if (drawerList != null) {
            drawerList.setAdapter(menu);
        }

        if (drawerList != null) {
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
        }

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the toggle's indicator with the drawer's open or closed state once the activity's
        // state has been restored.
        drawerToggle.syncState();

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        drawerLayout.isDrawerOpen(drawerList);
        // The lock, clear and save items are made visible every time the menu is prepared,
        // whatever state the shared menu resource leaves them in.
        MenuItem encryptItem = menu.findItem(R.id.lock);
        encryptItem.setVisible(true);
        MenuItem clearItem = menu.findItem(R.id.clear_notes);
        clearItem.setVisible(true);
        MenuItem editItem = menu.findItem(R.id.save);
        editItem.setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_profile_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle gets the first look at every item, so the home/up button opens or
        // closes the drawer before the switch is reached.
        if (drawerToggle.onOptionsItemSelected(item)) {

            return true;

        }

        int id = item.getItemId();

        switch (id) {

            case R.id.home:
                ActivityLauncher.openHome(this);
                return true;

            case R.id.settings:
                ActivityLauncher.openSettings(this, false);
                return true;

            case R.id.send_error_report:
                SystemUtils.sendErrorReport(this);
                return true;

            case R.id.clear_notes:
                clearFields();
                return true;

            case R.id.help:
                ActivityLauncher.openHelp(this);
                return true;

            case R.id.lock:
                ActivityLauncher.openCheckAccess(this);
                return true;

            case R.id.save:
                saveProfile();
                return true;

            case R.id.informations:
                ActivityLauncher.openInfo(this);
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    // Adds or modifies a profile
    private void saveProfile(){
        try{

            String name = nameField.getText().toString();
            // In both ADD and EDIT mode the password comes from PreferenceStore and the pin is
            // empty; neither is read from the old profile.
            String password = PreferenceStore.getPasswdNV(this);
            String pin = "";
            String country = countryField.getText().toString();
            String currency = currencySpinner.getSelectedItem().toString();

            // "Default" resolves to the stored default currency; the text is saved as it stands,
            // without the extractCode step that the investment form applies.
            if(currency.trim().equals("Default")){
                currency = PreferenceStore.getDefaultCurrency(this);
            }

            // The encryption and password-check flags are copied from preferences at the moment of
            // saving.
            boolean encryptionEnabled = PreferenceStore.isEncryptionEnabled(this);
            boolean passwordCheckEnabled = PreferenceStore.isPasswordCheckEnabled(this);
            ArrayList<Cash> cashAccountsList = new ArrayList<>();
            ArrayList<BankAccount> bankAccountsList = new ArrayList<>();
            ArrayList<CreditCard> creditCardsList = new ArrayList<>();
            ArrayList<Investment> investmentsList = new ArrayList<>();
            // The creation date is set to the current time on every save, EDIT included.
            long creationDate = CalendarManager.currentTimeMillis();
            // ADD-mode defaults: expense categories come from expense_categories, earn categories
            // from payment_type, and the shopping list and all account lists start empty.
            ArrayList<String> expenseCategoriesList = new ArrayList<>(Arrays.asList(getResources().
                    getStringArray(R.array.expense_categories)));
            ArrayList<String> earnCategoriesList = new ArrayList<>(Arrays.asList(getResources().
                    getStringArray(R.array.payment_type)));
            ArrayList<ShoppingItem> shoppingList = new ArrayList<>();

            // EDIT mode carries over the existing lists from selectedProfile, so changing the
            // name, country or currency keeps the accounts, categories and shopping items.
            if(actionParams.equals("EDIT")){
                expenseCategoriesList = selectedProfile.getExpenseCategories(); // fetching categories from existing user
                earnCategoriesList = selectedProfile.getEarnCategories(); // fetching categories from existing user
                shoppingList = selectedProfile.getShoppingList();
                cashAccountsList = selectedProfile.getCashAccountList();
                bankAccountsList = selectedProfile.getBankAccountsList();
                creditCardsList = selectedProfile.getCreditCardsList();
                investmentsList = selectedProfile.getInvestmentsList();
            }

            User profile = new User(name, password, pin, country, currency, encryptionEnabled, passwordCheckEnabled,
                    expenseCategoriesList, earnCategoriesList, shoppingList,
                    cashAccountsList, bankAccountsList, creditCardsList, investmentsList, creationDate, creationDate);

            if(actionParams.equals("EDIT")){
                // Both the old and the new User are handed to DataManager in EDIT mode; in ADD
                // mode only the new one is.
                DataManager.replaceUser(this, selectedProfile, profile);
            }
            else{
                DataManager.addUser(this, profile);
            }

            System.out.println("ADDED USER: " + profile);

            // return to the profiles activity
            ActivityLauncher.openProfiles(this);
        }
        catch(RuntimeException rex){
            // On any RuntimeException a notice is shown, and the screen stays open instead of
            // going to the profiles list.
            DialogHelper.showNoticeN(this);
        }
    }

    // Loads a profile
    private void loadProfile(){
        // Fills the name and country fields, then selects the spinner entry equal to the stored
        // currency; indexOf finds only an exact string match with an array entry.
        nameField.setText(selectedProfile.getName());
        countryField.setText(selectedProfile.getCountry());

        String[] codes = getResources().getStringArray(R.array.currency_symbols_array);
        List<String> codesList = Arrays.asList(codes);
        int selectedIndex = codesList.indexOf(selectedProfile.getCurrency());

        currencySpinner.setSelection(selectedIndex);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored profile is loaded into the form only once, so returning to this screen keeps
        // the user's input.
        try{
            if(!profileLoaded && actionParams.equals("EDIT")){
                // The profile is loaded here, after onCreate has bound the views and read
                // selectedProfile. A RuntimeException is discarded with profileLoaded still false,
                // so the next onResume tries again.
                loadProfile();
                profileLoaded = true;
            }
        }catch(RuntimeException rex){}
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
