/*
 * Collects a new profile's name, password, confirmation, note, currency and two options, builds a
 * User with empty account lists plus the expense categories and payment types from resources,
 * stores it with DataManager and then opens home. onCreate binds every widget and builds the
 * drawer, navigation list and drawer toggle. onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected use that toggle, so they rely on onCreate having run first. Static getters
 * hand the action bar, the show-password box and both password fields to other classes, such as
 * the click listener attached to the show-password box.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.ProfileConfigCheckListener;
import app.listeners.ProfileConfigDrawerToggle;
import app.listeners.ProfileConfigSpinnerListener;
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
import java.util.Locale;

public class ProfileConfigActivity extends FragmentActivity {

    // Components
    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private ProfileConfigDrawerToggle drawerToggle;
    private ListView navigationList;
    private EditText nameEdit;
    private EditText passwordEdit;

    private EditText confirmPasswordEdit;
    private EditText noteEdit;
    private CheckBox optionCheckBox;
    private CheckBox defaultCheckBox;

    /**
     * Its selected item's text becomes the currency symbol passed to User in saveProfile.
     */
    private Spinner currencySpinner;

    /**
     * Clicks on this box go to clickListener, which can reach the password fields through the
     * static getters below.
     */
    private CheckBox showPasswordCheckBox;


    /**
     * Created once per activity instance with a reference to this activity; onCreate attaches it
     * to the show-password box.
     */
    private final View.OnClickListener clickListener = new ProfileConfigCheckListener(this);


    // Getters
    public static ActionBar getActionBarOf(ProfileConfigActivity a) {
        // This and the three getters below are static accessors that let classes in other packages
        // read private widgets of a given instance. Each returns null until onCreate has bound the
        // field.
        return a.actionBar;
    }

    public static CheckBox getShowPasswordCheckBoxOf(ProfileConfigActivity a) {
        return a.showPasswordCheckBox;
    }

    public static EditText getPasswordEditOf(ProfileConfigActivity a) {
        return a.passwordEdit;
    }

    public static EditText getConfirmPasswordEditOf(ProfileConfigActivity a) {
        return a.confirmPasswordEdit;
    }


    /**
     * Empties only the four text fields; both check boxes and the currency choice keep their
     * state.
     */
    private void clearFields() {
        nameEdit.setText("");
        passwordEdit.setText("");
        confirmPasswordEdit.setText("");
        noteEdit.setText("");
    }

    private void setupNavigationList() {
        // Builds the drawer menu with flag false, whereas ProfilesActivity and ROCEActivity pass
        // true.
        MenuAdapter drawerAdapter = MenuFactory.buildMenu(this, false);

        navigationList = findViewById(R.id.drawer_list);
        navigationList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.menu_color));

        if(navigationList != null) {
            navigationList.setAdapter(drawerAdapter);
        }

        if(navigationList != null) {
            navigationList.setOnItemClickListener(
                    new DrawerItemClickListener(this, drawerLayout,
                            navigationList, true));
        }
    }

    /*
     * Send data to DataManager, add user and set summary widget visibility.
     */
    private void saveProfile() {
        // Every failure path shows a dialog and leaves this screen open; only a successful addUser
        // leads to openHome. The outer catch covers errors while reading the widgets, for example
        // a null selected item on an empty spinner, whose toString throws.
        try {
            String name = nameEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            String confirmPassword = confirmPasswordEdit.getText().toString();
            String note = noteEdit.getText().toString();
            String currencySymbol = currencySpinner.getSelectedItem().toString();

            // Check data correctness
            final boolean emptyName = name.isEmpty();
            final boolean emptyPassword = password.isEmpty();
            // Only name and password are required; an empty note passes. An empty confirmation
            // with password "abc" passes this check but then fails the equality check below.
            if(emptyName
                    || emptyPassword) {
                DialogHelper.showEmptyFieldsDialog(this);
                return;
            }

            // Check same password
            if(!password.equals(confirmPassword)) {
                // Reached when equals fails; the comparison is exact, so "abc" against "abc " or
                // "ABC" shows the mismatch dialog.
                DialogHelper.showPasswordMismatchDialog(this);
                return;
            }

            // The first box is passed to User as the secured-page flag, the second as the
            // hidden-summary flag.
            boolean securedPage = optionCheckBox.isChecked();
            boolean hiddenSummary = defaultCheckBox.isChecked();

            // Create lists
            ArrayList<Cash> cashes = new ArrayList<>();
            // These four lists start empty, so a new profile has no cashes, bank accounts, credit
            // cards or investments.
            ArrayList<BankAccount> bankAccounts = new ArrayList<>();
            ArrayList<CreditCard> creditCards = new ArrayList<>();
            ArrayList<Investment> investments = new ArrayList<>();

            // The same timestamp is passed twice to the User constructor, so both date arguments
            // start equal.
            long profileCreationDate = CalendarManager.currentTimeMillis();

            // The arrays are copied into ArrayList because Arrays.asList is fixed-size; the lists
            // given to User then accept add and remove.
            ArrayList<String> expenseCategories = new ArrayList<>(
                    Arrays.asList(
                            getResources()
                                    .getStringArray(R.array.expense_categories)));
            ArrayList<String> payment = new ArrayList<>(
                    Arrays.asList(
                            getResources()
                                    .getStringArray(R.array.payment_type)));

            // List of shopping items
            ArrayList<ShoppingItem> shoppingItems = new ArrayList<>();

            Configuration config = getResources().getConfiguration();
            Locale locale = config.locale;

            // Create user object
            User user;
            // Construction failures are caught on their own so that nothing is stored when the
            // User cannot be built.
            try {
                user = new User(name, password, "",
                        note, currencySymbol, securedPage, hiddenSummary,
                        expenseCategories, payment, shoppingItems,
                        cashes, bankAccounts, creditCards, investments,
                        profileCreationDate, profileCreationDate);
            }
            catch(RuntimeException ex) {
                DialogHelper.showErrorDialog(this);
                ex.printStackTrace();
                return;
            }

            // Add profile
            try {
                // openHome runs only after addUser returns. The widget preference is the inverse
                // of hiddenSummary: a checked box stores false.
                DataManager.addUser(this, user);
                System.out.println("CONFIGURED USER: " + user);

                PreferenceStore.setWidgetSummaryEnabled(this, !hiddenSummary);

                ActivityLauncher.openHome(this);  // Return to home activity
            }
            catch(RuntimeException ex) {
                DialogHelper.showErrorDialog(this);
                ex.printStackTrace();
            }
        }
        catch(RuntimeException e) {
            DialogHelper.showErrorDialog(this);
            e.printStackTrace();
        }
    }

    /**
     * Passes the new configuration on to drawerToggle, which onCreate must already have built.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.profile_config_activity);

        nameEdit = findViewById(R.id.name_edit);
        passwordEdit = findViewById(R.id.password_edit);
        confirmPasswordEdit = findViewById(R.id.confirm_password_edit);
        noteEdit = findViewById(R.id.note_edit);

        showPasswordCheckBox = findViewById(R.id.show_password_check_box);
        // From here on, clicks are handled by the shared clickListener rather than by this
        // activity.
        showPasswordCheckBox.setOnClickListener(clickListener);

        optionCheckBox = findViewById(R.id.option_check_box);
        defaultCheckBox = findViewById(R.id.default_check_box);

        currencySpinner = findViewById(R.id.currency_spinner);

        // Spinner entries come from the currency_symbols_array resource, each one drawn with the
        // spinner_element layout.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter
                .createFromResource(this, R.array.currency_symbols_array,
                        R.layout.spinner_element);
        currencySpinner.setAdapter(spinnerAdapter);

        currencySpinner.setSelection(150);
        currencySpinner.setOnItemSelectedListener(new ProfileConfigSpinnerListener(this));

        // Title is not needed in ActionBar
        actionBar = getActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Vertical drawer on the left
        drawerLayout = findViewById(R.id.drawer_layout);

        // A failure while setting the shadow is only logged, so the rest of the screen is still
        // built.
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

        // Must follow the drawerLayout lookup, because the drawer item listener is given
        // drawerLayout.
        setupNavigationList();


        try {
            drawerToggle = new ProfileConfigDrawerToggle(this, this,
                    drawerLayout);
        }
        catch (RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }

        // Registers the toggle so that drawer open, close and slide events reach it.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the ActionBar if it is present.
        getMenuInflater().inflate(R.menu.profile_config_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Into navigation up button?
        if(drawerToggle.onOptionsItemSelected(item))
            return true;

        // Returning true marks the item as handled; any other id falls through to the superclass.
        switch(item.getItemId()) {
            // ActionBar buttons
            case R.id.action_clear_all:
                clearFields();
                return true;

            case R.id.action_save:
                saveProfile();
                return true;

            // Report item
            case R.id.report_item:
                SystemUtils.sendErrorReport(this);
                return true;

            // Menu items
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
    }

    @Override
    public void onPause() {
        // Call the superclass method first
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator with the drawer state once restoration is done; this needs
        // the toggle from onCreate.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        drawerLayout.isDrawerOpen(navigationList);
        // Exit, clear and save are forced visible each time the menu is prepared, whether or not
        // the drawer is open.
        menu.findItem(R.id.item_exit).setVisible(true);

        menu.findItem(R.id.action_clear_all).setVisible(true);
        menu.findItem(R.id.action_save).setVisible(true);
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
    }
}
