/*
 * Form screen that creates a new investment or edits an existing one. onCreate reads the launch
 * mode from ActionParams ("EDIT", "ADD_FOR_TRANSACTION" or another value), the source account and,
 * in EDIT mode, the investment to change. It then binds the views, hides the optional sections,
 * and wires the checkboxes, currency spinner and navigation drawer. onStart fills the form from
 * that investment once per instance. The save menu item runs saveInvestment, which builds a new
 * Investment from the fields, converts its amounts to the default currency, stores it through
 * DataManager and leaves for a list screen chosen by the launch mode.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.AddInvestmentDrawerToggle;
import app.listeners.AddInvestmentFeesCheckListener;
import app.listeners.AddInvestmentCountryCheckListener;
import app.listeners.AddInvestmentSpinnerListener;
import app.listeners.AddInvestmentOpeningDateCheckListener;
import app.listeners.InvestmentVisibilityListener;
import app.data.CurrencyConverter;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AddInvestmentActivity extends FragmentActivity {

    private RelativeLayout rootLayout;
    private ScrollView scrollView;

    private EditText nameField;
    private EditText initialBalanceField;
    private EditText interestRateField;
    private EditText annualFeesField;
    private EditText countryField;
    private EditText descriptionField;
    private DatePicker expirationDatePicker;
    private DatePicker openingDatePicker;

    /**
     * Each checkbox decides whether saveInvestment reads its optional value from the form or
     * writes a fallback instead: the default country, zero fees, the creation time as opening
     * date, or a far-off expiration date.
     */
    private CheckBox feesCheckBox;
    private CheckBox countryCheckBox;
    private CheckBox openingDateCheckBox;
    private CheckBox expirationCheckBox;

    // OPTIONAL FIELDS //
    private LinearLayout feesLayout;
    /**
     * These sections are hidden in onCreate and shown by loadInvestment only when the stored value
     * differs from the fallback that saveInvestment writes for an unticked box.
     */
    private LinearLayout countryLayout;
    private LinearLayout openingDateLayout;
    private LinearLayout expirationLayout;
    // --------------- //

    private Spinner currencySpinner;

    // FROM INTENT //
    private String actionParams;
    /**
     * These fields belong to each instance and are filled in its own onCreate;
     * openedInvestment is replaced only in EDIT mode.
     */
    private String transactionParams;
    private Investment openedInvestment;
    /**
     * Used only after a successful save in ADD_FOR_TRANSACTION mode, when it is passed on to the
     * investments list together with transactionParams.
     */
    private MoneyAccount sourceAccount;
    // Whether the form has already been loaded from openedInvestment.
    private boolean investmentLoaded;
    // ----------- //

    // NAVIGATION //
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private AddInvestmentDrawerToggle drawerToggle;
    /**
     * Null when the activity has no action bar, which is why onCreate checks it before configuring
     * it.
     */
    private ActionBar actionBarRef;
    // ---------- //

    public static CheckBox getFeesCheckBox(AddInvestmentActivity activity){
        // These static accessors, here and below, return this activity's private checkbox, layout
        // and action bar references to any code that holds the activity, such as the listeners
        // built with this activity in onCreate.
        return activity.feesCheckBox;
    }

    public static LinearLayout getFeesLayout(AddInvestmentActivity activity){
        return activity.feesLayout;
    }

    public static CheckBox getCountryCheckBox(AddInvestmentActivity activity){
        return activity.countryCheckBox;
    }

    public static LinearLayout getCountryLayout(AddInvestmentActivity activity){
        return activity.countryLayout;
    }

    public static CheckBox getOpeningDateCheckBox(AddInvestmentActivity activity){
        return activity.openingDateCheckBox;
    }

    public static LinearLayout getOpeningDateLayout(AddInvestmentActivity activity){
        return activity.openingDateLayout;
    }

    public static CheckBox getExpirationCheckBox(AddInvestmentActivity activity){
        return activity.expirationCheckBox;
    }

    public static LinearLayout getExpirationLayout(AddInvestmentActivity activity){
        return activity.expirationLayout;
    }

    public static ActionBar getActionBarRef(AddInvestmentActivity activity){
        return activity.actionBarRef;
    }

    /* CONVERT INFO OF AN INVESTMENT BETWEEN CURRENCIES, IF THE CURRENCY OF INITIAL BALANCE IS DIFFERENT FROM DEFAULT =>
     * IS CONVERTED TO DEFAULT CURRENCY */
    private void convertInvestmentCurrency(Investment investment, String preferredCurrency){

        // Each convert call uses the investment's current currency as its source, so setCurrency
        // must stay last; changing it earlier would make the later calls convert from the target
        // currency. When the currencies already match, nothing changes.
        if(!investment.getCurrency().equals(preferredCurrency)){
            double convertedInb = CurrencyConverter.convert(this, investment.getInitialBalance(), investment.getCurrency(), preferredCurrency);
            investment.setInitialBalance(convertedInb);

            double convertedCurrentB = CurrencyConverter.convert(this, investment.getCurrentBalance(), investment.getCurrency(), preferredCurrency);
            investment.setCurrentBalance(convertedCurrentB);

            double convertedAf = CurrencyConverter.convert(this, investment.getAnnualFees(), investment.getCurrency(), preferredCurrency);
            investment.setAnnualFees(convertedAf);
            investment.setCurrency(preferredCurrency);
        }
    }

    /**
     * Only the text fields are emptied; the checkboxes, date pickers, currency spinner and section
     * visibility keep their state.
     */
    private void clearFields(){
        nameField.setText("");
        initialBalanceField.setText("");
        interestRateField.setText("");
        annualFeesField.setText("");
        countryField.setText("");
        descriptionField.setText("");
    }

    private GregorianCalendar getExpirationDate(){
        int year = expirationDatePicker.getYear();
        int month = expirationDatePicker.getMonth();
        int day = expirationDatePicker.getDayOfMonth();
        // DatePicker months are zero-based like GregorianCalendar's, so they pass straight
        // through; the time is fixed at midnight in the default time zone.
        return new GregorianCalendar(year, month, day, 00, 00);
    }

    private GregorianCalendar getOpeningDate(){
        int year = openingDatePicker.getYear();
        int month = openingDatePicker.getMonth();
        int day = openingDatePicker.getDayOfMonth();
        // Same conversion as getExpirationDate, read from the opening-date picker.
        return new GregorianCalendar(year, month, day, 00, 00);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_investment);

        // Callers must supply ActionParams: it is compared with equals in onCreate, onStart and
        // saveInvestment.
        actionParams = getIntent().getStringExtra("ActionParams");
        transactionParams = getIntent().getStringExtra("TransactionParams");
        final Bundle bundle = getIntent().getExtras();

        if(bundle != null){
            sourceAccount = bundle.getParcelable("SourceAccount");

            if(actionParams.equals("EDIT")){
                // In other modes openedInvestment stays null, and the other methods read it only
                // after checking for EDIT mode.
                openedInvestment = bundle.getParcelable("OpenedInvestment");
            }
        }
        // Action bar //
        actionBarRef = getActionBar();

        if (actionBarRef != null) {
            actionBarRef.setDisplayHomeAsUpEnabled(true);
            actionBarRef.setDisplayShowHomeEnabled(true);
            actionBarRef.setDisplayUseLogoEnabled(true);
            actionBarRef.setHomeButtonEnabled(true);
            actionBarRef.setDisplayShowTitleEnabled(false);
        }
        // Navigation //
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rootLayout = findViewById(R.id.rootRL);
        scrollView = findViewById(R.id.scrollView);

        feesLayout = findViewById(R.id.feesLayout);
        // All optional sections start hidden; loadInvestment makes visible those that hold
        // user-set values.
        feesLayout.setVisibility(View.GONE); // gone by default

        countryLayout = findViewById(R.id.countryLayout);
        countryLayout.setVisibility(View.GONE); // gone by default

        openingDateLayout = findViewById(R.id.openingDateLayout);
        openingDateLayout.setVisibility(View.GONE); // gone by default

        expirationLayout = findViewById(R.id.expirationLayout);
        expirationLayout.setVisibility(View.GONE);

        nameField = (EditText) findViewById(R.id.edit_name);
        initialBalanceField = (EditText) findViewById(R.id.edit_initial_balance);
        interestRateField = (EditText) findViewById(R.id.edit_interest);
        annualFeesField = (EditText) findViewById(R.id.edit_fees);
        countryField = (EditText) findViewById(R.id.edit_country);
        descriptionField = (EditText) findViewById(R.id.edit_description);
        openingDatePicker = (DatePicker) findViewById(R.id.opening_date);
        expirationDatePicker = (DatePicker) findViewById(R.id.expiration_date);

        feesCheckBox = (CheckBox) findViewById(R.id.show_fees_checkbox);
        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // in loadInvestment do not reach it; that is why loadInvestment shows the layouts itself.
        feesCheckBox.setOnClickListener(new AddInvestmentFeesCheckListener(this));

        countryCheckBox = (CheckBox) findViewById(R.id.show_country_checkbox);
        countryCheckBox.setOnClickListener(new AddInvestmentCountryCheckListener(this));

        openingDateCheckBox = (CheckBox) findViewById(R.id.show_opening_date_checkbox);
        openingDateCheckBox.setOnClickListener(new AddInvestmentOpeningDateCheckListener(this));

        expirationCheckBox = (CheckBox) findViewById(R.id.show_expiration_checkbox);
        expirationCheckBox.setOnClickListener(new InvestmentVisibilityListener(this));

        currencySpinner = (Spinner) findViewById(R.id.currency_spinner);
        currencySpinner.setOnItemSelectedListener(new AddInvestmentSpinnerListener(this));

        // The spinner lists currency_symbols_array. saveInvestment reduces the chosen entry with
        // CurrencyConverter.extractCode, and loadInvestment maps a stored currency back to a
        // position in the same array.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.currency_symbols_array, R.layout.spinner_item);
        currencySpinner.setAdapter(adapter);

        try{
            drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
        }
        catch(RuntimeException rex){
            rex.printStackTrace();
        }

        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_layout_color));

        setupDrawerList();

        try{

            drawerToggle = new AddInvestmentDrawerToggle(this, this, drawerLayout);

        }catch(RuntimeException rex){

            System.out.println("UNKNOWN ERROR: \n");
            rex.printStackTrace();

        }

        // Sets the action bar drawer buttons
        drawerLayout.setDrawerListener(drawerToggle);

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

    /* -------------------------- */

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        drawerLayout.isDrawerOpen(drawerList);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The add_profile_menu resource is shared with the profile form; here its save item leads
        // to saveInvestment.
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
        // Action bar items //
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
                // Clears only the text fields, so ticked sections stay visible but empty.
                clearFields();
                return true;

            case R.id.help:
                ActivityLauncher.openHelp(this);
                return true;

            case R.id.lock:
                ActivityLauncher.openCheckAccess(this);
                return true;

            case R.id.save:
                saveInvestment();
                return true;

            case R.id.recalculate:
                DataManager.recalculateAll(this);
                return true;

            case R.id.informations:
                ActivityLauncher.openInfo(this);
                return true;

        }
        return super.onOptionsItemSelected(item);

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

    // Inserts the new investment (or modifies) into the database
    private void saveInvestment(){

        // Every parse or lookup failure below is a RuntimeException caught at the end. For
        // example, an empty initial balance or interest rate makes Double.parseDouble throw
        // NumberFormatException, so nothing is stored, a notice dialog appears and the form stays
        // open.
        try{

            String name = nameField.getText().toString();
            double initialBalance = Double.parseDouble(initialBalanceField.getText().toString());
            String description = descriptionField.getText().toString();
            String currency = currencySpinner.getSelectedItem().toString();

            String country;

            // When the box is unticked, the hidden country field is ignored and the default
            // country from preferences is used; loadInvestment later ticks the box only when the
            // stored country differs from that default.
            if(countryCheckBox.isChecked() == false){
                country = PreferenceStore.getDefaultCountry(this);
            }
            else{
                country = countryField.getText().toString();
            }

            // The "Default" entry stands for the currency kept in preferences; in both cases the
            // value returned by extractCode is what the investment stores and what
            // convertInvestmentCurrency compares.
            if(currency.trim().equals("Default")){
                currency = PreferenceStore.getDefaultCurrency(this);
            }

            currency = CurrencyConverter.extractCode(currency);
            long lastModify = CalendarManager.currentTimeMillis();
            double interestRate = Double.parseDouble(interestRateField.getText().toString());

            double fees;

            // Unticked fees are stored as 0.0, whose text "0.0" tells loadInvestment to keep the
            // fees section hidden.
            if(feesCheckBox.isChecked() == false){
                fees = 0.0;
            }
            else{
                fees = Double.parseDouble(annualFeesField.getText().toString());
            }

            GregorianCalendar calendar;

            // day 0 of January 2100, i.e. 31-12-2099
            if(expirationCheckBox.isChecked() == false){
                // loadInvestment rebuilds this same calendar to recognise the fallback, so the two
                // constructions must stay identical.
                calendar = new GregorianCalendar(2100, 0, 0, 23, 59);
            }
            else{
                calendar = getExpirationDate();
            }

            long expirationDate = calendar.getTimeInMillis();
            long openingDate;

            if(openingDateCheckBox.isChecked() == false){
                // In EDIT mode the original creation date is kept; in ADD mode lastModify is used,
                // which below also becomes creationDate. Either way the opening date equals the
                // creation date, and loadInvestment reads that as "not set by the user".
                openingDate = actionParams.equals("EDIT") ? openedInvestment.getCreationDate() : lastModify;
            }
            else{
                // A picked date is taken at midnight. For example, picking the creation day still
                // differs from a creation time of 14:30, so the box is ticked again on reload.
                openingDate = getOpeningDate().getTimeInMillis();
            }

            boolean expired = false;
            GregorianCalendar dateToCheck;

            // The expired flag is set only when CalendarManager.isPast reports the expiration
            // moment as already gone; the far-off fallback date leaves it false until that date is
            // reached.
            if(expirationDate != 0){
                dateToCheck = (GregorianCalendar) CalendarManager.calendarFromMillis(expirationDate);

                if(CalendarManager.isPast(dateToCheck)){
                    expired = true;
                }
            }
            else{
                expired = false;
            }

            // By default a new investment starts with its current balance equal to its initial
            // balance and with an empty transaction list.
            long creationDate = lastModify;
            ArrayList<Transaction> transactionsList = new ArrayList<>();
            double currentBalance = initialBalance;

            if(actionParams.equals("EDIT")){
                // extracting the old values from the existing investment
                currentBalance = openedInvestment.getCurrentBalance();
                creationDate = openedInvestment.getCreationDate(); // we preserve the original value from existing (old)
                // investment
                transactionsList = openedInvestment.getTransactions();
            }

            Investment investment = new Investment(name, description, initialBalance, currentBalance, interestRate, fees, expired, country, currency,
                    transactionsList, openingDate, expirationDate, creationDate, creationDate);

            // Amounts are stored in the default currency. An investment entered in another
            // currency is saved with its balances and fees converted and its currency set to the
            // default.
            String defaultCurrency = CurrencyConverter.extractCode(PreferenceStore.getDefaultCurrency(this));

            if(actionParams.equals("EDIT")){

                // Conversion runs first, so the delta is taken between initial balances in the
                // default currency, like the stored current balance.
                convertInvestmentCurrency(investment, defaultCurrency);
                // The initial-balance change is carried into the current balance. Example: old
                // initial 100, new 150, current 120 gives delta 50 and current 170. The delta is
                // signed: old -100, new -150 gives -50.
                double deltaInb = investment.getInitialBalance() - openedInvestment.getInitialBalance();

                investment.setCurrentBalance(openedInvestment.getCurrentBalance() + deltaInb);
                DataManager.replaceInvestment(this, openedInvestment, investment, true);
            }
            else{
                convertInvestmentCurrency(investment, defaultCurrency);
                // In ADD mode the initial and current balance are equal before conversion, and
                // both go through the same conversion, so they stay equal after it.
                DataManager.saveInvestment(this, investment);
            }

            // ADD_FOR_TRANSACTION returns to the investments list, carrying the transaction
            // parameters and source account received at launch; every other mode opens the
            // investment accounts list.
            if(actionParams.equals("ADD_FOR_TRANSACTION")){
                ActivityLauncher.openInvestments(this, transactionParams, sourceAccount);
            }
            else{
                ActivityLauncher.openInvestmentAccounts(this);
            }

        }
        catch(RuntimeException rex){
            rex.printStackTrace();
            DialogHelper.showNoticeN(this);
        }
    }

    private void setExpirationDate(GregorianCalendar calendar){
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Calling init with a null listener moves the picker to the date without attaching a
        // date-change callback.
        expirationDatePicker.init(year, month, dayOfMonth, null);
    }

    private void setOpeningDate(GregorianCalendar calendar){
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        openingDatePicker.init(year, month, dayOfMonth, null);
    }

    // Loads an existing investment
    private void loadInvestment(){
        // Reverses the fallbacks that saveInvestment writes: each optional section is ticked and
        // shown only when its stored value differs from what an unticked box would have saved.
        nameField.setText(openedInvestment.getName());
        // String concatenation gives Java's double text, so a balance of 100 appears as "100.0".
        initialBalanceField.setText(openedInvestment.getInitialBalance() + "");
        countryField.setText(openedInvestment.getCountry());
        if(!PreferenceStore.getDefaultCountry(this).equals(openedInvestment.getCountry())){
            // setChecked does not fire the click listener, so the layout is made visible here by
            // hand; the same holds for the sections below.
            countryCheckBox.setChecked(true);
            countryLayout.setVisibility(View.VISIBLE);
        }

        String interestRate = "" + openedInvestment.getInterestRate();
        String fees = "" + openedInvestment.getAnnualFees();

        GregorianCalendar openingDate = (GregorianCalendar)
                CalendarManager.calendarFromMillis(openedInvestment.getOpeningDate());

        GregorianCalendar expirationDate = (GregorianCalendar)
                CalendarManager.calendarFromMillis(openedInvestment.getExpirationDate());

        GregorianCalendar creationDate = (GregorianCalendar)
                CalendarManager.calendarFromMillis(openedInvestment.getCreationDate());

        String[] codes = getResources().getStringArray(R.array.currency_symbols_array);
        // The stored currency is mapped to its position in currency_symbols_array, so the spinner
        // shows the currency the stored amounts are in.
        int index = CurrencyConverter.findCodeIndex(codes, openedInvestment.getCurrency());
        currencySpinner.setSelection(index);

        interestRateField.setText(interestRate);

        if(!fees.equals("0.0")){ // if fees has been added by user
            // For example, fees of 2.5 give "2.5" and reveal the section, while fees saved from an
            // unticked box are 0.0 and stay hidden; a fee typed in as 0 also reads as unset.
            feesCheckBox.setChecked(true);
            feesLayout.setVisibility(View.VISIBLE);
            annualFeesField.setText(fees);
        }

        if(!creationDate.equals(openingDate)){ // if opening date is different from creationDate, than opening date has
            // been added by user
            openingDateCheckBox.setChecked(true);
            // An unticked save stores the same millis for the opening and creation dates, so this
            // branch runs for a picked date such as a midnight opening against a creation time of
            // 14:30.
            openingDateLayout.setVisibility(View.VISIBLE);
            setOpeningDate(openingDate);
        }

        if(openedInvestment.getExpirationDate() != 0 && openedInvestment.getExpirationDate()
                != new GregorianCalendar(2100, 0, 0, 23, 59).getTimeInMillis()){ // if expiration date has been added by user
            // An expiration of zero and the far-off fallback calendar built in saveInvestment both
            // count as no expiration; any other value ticks the box and moves the picker.
            expirationCheckBox.setChecked(true);
            expirationLayout.setVisibility(View.VISIBLE);
            setExpirationDate(expirationDate);
        }

        descriptionField.setText(openedInvestment.getDescription());
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onStart() {

        super.onStart();

        try{
            // The form is loaded from openedInvestment on the first start only, so unsaved edits
            // survive later starts.
            if(actionParams.equals("EDIT") && !investmentLoaded){
                // If loadInvestment throws, the exception is discarded and investmentLoaded stays
                // false, so the next onStart tries again.
                loadInvestment(); // edit mode, loading values of the investment to edit
                investmentLoaded = true;
            }
        }
        catch(RuntimeException rex){}


    }

}
