/*
 * Runs a form screen that either creates a new credit card or edits one passed in the launching
 * intent, depending on the "ActionParams" extra. onCreate binds every view, hides the optional
 * sections and attaches a click listener to each section checkbox. In EDIT mode onStart then fills
 * the form once from the stored card. The save menu action reads the checkboxes to decide which
 * fields count, builds a CreditCard, converts its amounts to the default currency, stores it
 * through DataManager and opens the next screen. loadCardIntoForm and saveCard share placeholder
 * values ("n.d.", zero, a far-future expiration) that mark a section as unused.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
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
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.AddCreditCardCheckBoxListener;
import app.listeners.AddCreditCardCheckListener;
import app.listeners.AddCreditCardDrawerToggle;
import app.listeners.AddCreditCardLinkedAccountListener;
import app.listeners.AddCreditCardProviderListener;
import app.listeners.AddCreditCardCurrencyListener;
import app.listeners.CreditCardCheckboxClickListener;
import app.listeners.CreditCardDetailsToggleListener;
import app.listeners.CreditCardExtraToggleListener;
import app.listeners.CreditCardNotesToggleListener;
import app.listeners.CreditCardReminderToggleListener;
import app.listeners.CreditCardSecondaryToggleListener;

import app.data.CurrencyConverter;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;

import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AddCreditCardActivity extends FragmentActivity {
    /**
     * These values belong to each instance. onCreate fills them from the launching intent, and
     * saveCard and onStart read them back.
     */
    private String actionType;
    /**
     * Passed back to ActivityLauncher after saving, but only when the action is
     * "ADD_FOR_TRANSACTION".
     */
    private String transactionParams;
    /**
     * Read from the "SourceAccount" extra whenever the intent has extras, whatever the action.
     */
    private MoneyAccount sourceAccount;
    // Whether the form has already been filled from the stored card.
    private boolean cardLoaded;
    private ActionBar toolbar;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private AddCreditCardDrawerToggle drawerToggle;

    private ScrollView scrollView;
    private RelativeLayout rootLayout;
    private LinearLayout detailsLayout;
    private LinearLayout bankLayout;
    private LinearLayout extraLayout;
    private LinearLayout feesLayout;
    private LinearLayout openingLayout;
    private LinearLayout expirationLayout;
    private LinearLayout limitsLayout;

    private CheckBox prepaidCheck;
    private CheckBox daysCheck;
    private CheckBox detailsCheck;
    private CheckBox limitsCheck;
    private CheckBox feesCheck;
    private CheckBox countryCheck;
    private CheckBox openingCheck;
    private CheckBox expirationCheck;

    private Spinner linkedAccountSpinner;
    private Spinner providerSpinner;
    private Spinner currencySpinner;
    private DatePicker openingDatePicker;
    private DatePicker expirationDatePicker;

    private EditText nameField;
    private EditText amountField;
    private EditText daysField;
    private EditText panField;
    private EditText securityCodeField;
    private EditText ceilingField;
    private EditText maxPayLimitField;
    private EditText maxDepositLimitField;
    private EditText annualFeesField;
    private EditText overLimitFeeField;
    private EditText countryField;
    private EditText descriptionField;

    /**
     * Set only when the intent carries extras and the action is "EDIT".
     */
    private CreditCard editedCard;

    /**
     * Each static accessor takes an activity instance and returns the view that its onCreate
     * assigned, so it returns null if called before onCreate has run.
     */
    public static CheckBox getPrepaidCheck(AddCreditCardActivity activity) {
        return activity.prepaidCheck;
    }

    public static EditText getAmountField(AddCreditCardActivity activity) {
        return activity.amountField;
    }

    public static CheckBox getFeesCheck(AddCreditCardActivity activity) {
        return activity.feesCheck;
    }

    public static LinearLayout getFeesLayout(AddCreditCardActivity activity) {
        return activity.feesLayout;
    }

    public static CheckBox getCountryCheck(AddCreditCardActivity activity) {
        return activity.countryCheck;
    }

    public static LinearLayout getExtraLayout(AddCreditCardActivity activity) {
        return activity.extraLayout;
    }

    public static CheckBox getOpeningCheck(AddCreditCardActivity activity) {
        return activity.openingCheck;
    }

    public static LinearLayout getOpeningLayout(AddCreditCardActivity activity) {
        return activity.openingLayout;
    }

    public static CheckBox getExpirationCheck(AddCreditCardActivity activity) {
        return activity.expirationCheck;
    }

    public static LinearLayout getExpirationLayout(AddCreditCardActivity activity) {
        return activity.expirationLayout;
    }

    public static ActionBar getToolbar(AddCreditCardActivity activity) {
        return activity.toolbar;
    }

    public static LinearLayout getBankLayout(AddCreditCardActivity activity) {
        return activity.bankLayout;
    }

    public static CheckBox getDaysCheck(AddCreditCardActivity activity) {
        return activity.daysCheck;
    }

    public static EditText getDaysField(AddCreditCardActivity activity) {
        return activity.daysField;
    }

    public static Spinner getLinkedAccountSpinner(AddCreditCardActivity activity) {
        return activity.linkedAccountSpinner;
    }

    public static CheckBox getDetailsCheck(AddCreditCardActivity activity) {
        return activity.detailsCheck;
    }

    public static LinearLayout getDetailsLayout(AddCreditCardActivity activity) {
        return activity.detailsLayout;
    }

    public static CheckBox getLimitsCheck(AddCreditCardActivity activity) {
        return activity.limitsCheck;
    }

    public static LinearLayout getLimitsLayout(AddCreditCardActivity activity) {
        return activity.limitsLayout;
    }

    /**
     * Converts every money amount from the card's current currency to newCurrency, and does
     * nothing when they already match. The currency is set last because each conversion reads
     * card.getCurrency() as its source. Setting it first would turn the later conversions into
     * no-ops.
     */
    private void convertCurrency(CreditCard card, String newCurrency){
        if(!card.getCurrency().equals(newCurrency)){
            card.setInitialBalance(CurrencyConverter.convert(this, card.getInitialBalance(), card.getCurrency(), newCurrency));
            card.setCurrentBalance(CurrencyConverter.convert(this, card.getCurrentBalance(), card.getCurrency(), newCurrency));
            card.setAnnualFees(CurrencyConverter.convert(this, card.getAnnualFees(), card.getCurrency(), newCurrency));
            card.setOverLimitFee(CurrencyConverter.convert(this, card.getOverLimitFee(), card.getCurrency(), newCurrency));
            card.setCeiling(CurrencyConverter.convert(this, card.getCeiling(), card.getCurrency(), newCurrency));
            card.setMaxPayLimit(CurrencyConverter.convert(this, card.getMaxPayLimit(), card.getCurrency(), newCurrency));
            card.setMaxDepositLimit(CurrencyConverter.convert(this, card.getMaxDepositLimit(), card.getCurrency(), newCurrency));
            card.setCurrency(newCurrency);
        }
    }

    /**
     * Empties only the text fields. Checkbox states, spinner selections, date pickers and section
     * visibility are left as they are.
     */
    private void clearFields(){
        nameField.setText("");
        amountField.setText("");
        panField.setText("");
        securityCodeField.setText("");
        ceilingField.setText("");
        maxPayLimitField.setText("");
        maxDepositLimitField.setText("");
        annualFeesField.setText("");
        overLimitFeeField.setText("");
        daysField.setText("");
        countryField.setText("");
        descriptionField.setText("");
    }
    
    /**
     * DatePicker months are zero-based like Calendar's, so they pass straight through. The result
     * is midnight local time of the picked day.
     */
    private GregorianCalendar getExpirationCalendar(){
        int year = expirationDatePicker.getYear();
        int month = expirationDatePicker.getMonth();
        int day = expirationDatePicker.getDayOfMonth();
        return new GregorianCalendar(year,month,day,0,0);
    }
    
    /**
     * Same construction as the expiration calendar, read from the opening picker.
     */
    private GregorianCalendar getOpeningCalendar(){
        int year = openingDatePicker.getYear();
        int month = openingDatePicker.getMonth();
        int day = openingDatePicker.getDayOfMonth();
        return new GregorianCalendar(year,month,day,0,0);
    }
    
    /**
     * Depends on drawerLayout being assigned already, because the item click listener is built
     * with it. onCreate calls this only after looking up the drawer layout.
     */
    private void setupDrawerList(){
        MenuAdapter menuAdapter = MenuFactory.buildMenu(this,true);
        drawerList = findViewById(R.id.left_drawer);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.menu_panel));
        if(drawerList != null) drawerList.setAdapter(menuAdapter);
        if(drawerList != null){
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this,drawerLayout,drawerList));
        }
    }
    
    /**
     * Builds a card from the form and stores it. Each optional section contributes its fields only
     * when its checkbox is checked, and falls back to placeholders otherwise. Any
     * RuntimeException, such as a parse failure, stops the method at that point and shows the
     * invalid-input dialog.
     */
    private void saveCard(){
        try{
	    String name = nameField.getText().toString();
            String vendorName = providerSpinner.getSelectedItem().toString();
            String description = descriptionField.getText().toString();

            double initialBalance, annualFees, overLimitFee, currentBalance, maxPayLimit, maxDepositLimit, ceiling;
            String code, linkedAccount, country, currency, PAN, securityCode;
            int daysToPayOff;
            boolean prepaid = false;
            
            long openingDate;
            long expirationDate;
	    long creationDate = CalendarManager.currentTimeMillis();
            
            String selectedCurrency = currencySpinner.getSelectedItem().toString();
            // With the country checkbox unchecked, the stored preference country is used and the
            // text field is ignored.
            country = !countryCheck.isChecked() ? PreferenceStore.getDefaultCountry(this) : countryField.getText().toString();
            // The spinner's "Default" entry is swapped for the preferred currency before the code
            // is extracted.
            code = CurrencyConverter.extractCode(selectedCurrency.trim().equals("Default") ? PreferenceStore.getDefaultCurrency(this) : selectedCurrency);

            // Non-prepaid cards always start from a zero balance. Only the prepaid branch reads an
            // amount.
            initialBalance = 0;
            currentBalance = 0;
            daysToPayOff = 0;
            linkedAccount = "";

            if(prepaidCheck.isChecked()) {
                prepaid = true;
                // Throws NumberFormatException on an empty or non-numeric amount, for example
                // "12,5", which sends control to the catch block before anything is stored.
                initialBalance = Double.parseDouble(amountField.getText().toString());
                currentBalance = initialBalance;
            }else {
                linkedAccount = linkedAccountSpinner.getSelectedItem().toString();
                currentBalance = initialBalance;
                // Days to pay off stays 0 unless the checkbox is checked. loadCardIntoForm reads 0
                // as "not set".
                if(daysCheck.isChecked()) daysToPayOff = Integer.parseInt(daysField.getText().toString());
            }

            if(detailsCheck.isChecked()){
                PAN = panField.getText().toString();
                securityCode = securityCodeField.getText().toString();
            }else {
                // "n.d." is the placeholder that loadCardIntoForm checks to decide whether to show
                // the details section.
                PAN = "n.d.";
                securityCode = "n.d.";
            }

            if(limitsCheck.isChecked()){
                maxPayLimit = Double.parseDouble(maxPayLimitField.getText().toString());
                maxDepositLimit = Double.parseDouble(maxDepositLimitField.getText().toString());
                ceiling = Double.parseDouble(ceilingField.getText().toString());
            }else {
                // All three limits are zero when the section is off. loadCardIntoForm shows the
                // section again only if at least one of them is non-zero.
                maxPayLimit = 0;
                maxDepositLimit = 0;
                ceiling = 0;
            }

            if(feesCheck.isChecked()){
                overLimitFee = Double.parseDouble(overLimitFeeField.getText().toString());
                annualFees = Double.parseDouble(annualFeesField.getText().toString());
            }else {
                overLimitFee = 0;
                annualFees = 0;
            }

            // Without a chosen opening date, the opening date equals the creation date (the stored
            // one in EDIT mode). loadCardIntoForm shows the opening section only when the two
            // differ, so a card saved this way reopens with the section hidden.
            if (openingCheck.isChecked()) {
                openingDate = getOpeningCalendar().getTimeInMillis();
            } else {
                openingDate = actionType.equals("EDIT") ? editedCard.getCreationDate() : creationDate;
            }
            
            if (expirationCheck.isChecked()) {
                expirationDate = getExpirationCalendar().getTimeInMillis();
            } else {
                // Sentinel for "no expiration". Day 0 of January 2100 resolves leniently to 31
                // December 2099 at 23:59. loadCardIntoForm compares against this same value.
                expirationDate = new GregorianCalendar(2100, 0, 0, 23, 59).getTimeInMillis();
            }

            // Marks the card as expired at save time when its expiration instant is already in the
            // past.
            boolean isExpired = expirationDate != 0 && CalendarManager.isPast((GregorianCalendar)CalendarManager.calendarFromMillis(expirationDate));
            ArrayList<Transaction> transactions = new ArrayList<>();

            // In EDIT mode the linked account, current balance, transactions and creation date
            // come from the stored card, so the spinner choice and the zero balance set above are
            // overridden.
            if(actionType.equals("EDIT")){
                linkedAccount = editedCard.getLinkedBankAccount();
                currentBalance = editedCard.getCurrentBalance();
                transactions = editedCard.getTransactions();
                creationDate = editedCard.getCreationDate();
            }

            // creationDate is passed as both of the last two constructor arguments. The amounts
            // here are still in the selected card currency.
            CreditCard updatedCard = new CreditCard(name, description, PAN, securityCode, vendorName, linkedAccount, prepaid, isExpired, initialBalance, currentBalance, 0.0, annualFees,
                    overLimitFee, maxPayLimit, maxDepositLimit, ceiling, daysToPayOff, country, code, transactions, openingDate, expirationDate, creationDate, creationDate);

            String mainCurrency = CurrencyConverter.extractCode(PreferenceStore.getDefaultCurrency(this));
            if(actionType.equals("EDIT")){
                // The conversion runs first, so the change below is taken between initial balances
                // in the main currency, the currency of the stored current balance.
                convertCurrency(updatedCard, mainCurrency);
                // carry the change of the initial balance over to the current balance
                double previousCardBalance = editedCard.getInitialBalance();
                // Moves the change in initial balance into the current balance. For example, an
                // initial balance going from 100 to 150 adds 50, and going from -100 to -150
                // subtracts 50.
                double transactionAmount = updatedCard.getInitialBalance() - previousCardBalance;
                updatedCard.setCurrentBalance(editedCard.getCurrentBalance() + transactionAmount);
                DataManager.replaceCreditCard(this, editedCard, updatedCard, true);
            }else {
                // New cards are stored in the main currency too, and their current balance equals
                // the converted initial balance.
                convertCurrency(updatedCard, mainCurrency);
                DataManager.saveCreditCard(this, updatedCard);
            }

            // A card added from within a transaction returns to that transaction along with its
            // source account; every other case opens the credit card list.
            if(actionType.equals("ADD_FOR_TRANSACTION")){
                ActivityLauncher.openCreditCardsForDestination(this,transactionParams, sourceAccount);
            }else {
                ActivityLauncher.openCreditCardAccounts(this);
            }
        }catch (RuntimeException ex){
            ex.printStackTrace();
            DialogHelper.showInvalidInputDialog(this);
        }
    }
    
    /**
     * init with a null listener sets the date without registering any change callback.
     */
    private void setExpirationDate(GregorianCalendar expirationCalendar){
        int year = expirationCalendar.get(Calendar.YEAR);
        int month = expirationCalendar.get(Calendar.MONTH);
        int day = expirationCalendar.get(Calendar.DAY_OF_MONTH);
        expirationDatePicker.init(year, month, day, null);
    }
    
    /**
     * Same as setExpirationDate, applied to the opening picker.
     */
    private void setOpeningDate(GregorianCalendar openingCalendar){
        int year = openingCalendar.get(Calendar.YEAR);
        int month = openingCalendar.get(Calendar.MONTH);
        int day = openingCalendar.get(Calendar.DAY_OF_MONTH);
        openingDatePicker.init(year, month, day, null);
    }
    
    /**
     * Reverses saveCard: each optional section is checked and shown only when the stored values
     * differ from the placeholders saveCard writes for an unused section. Sections whose values
     * match the placeholders stay in the hidden state that onCreate set.
     */
    private void loadCardIntoForm(){
        String name = editedCard.getName();
        String description = editedCard.getDescription();
        String cardPAN = editedCard.getPAN();
        String cardCVC = editedCard.getSecurityCode();
        String cardProvider = editedCard.getCardProvider();
        String linkedBankAccountName = editedCard.getLinkedBankAccount();
        String cardCountry = editedCard.getCountry();
        String cardCurrency = editedCard.getCurrency();

        GregorianCalendar openingCalendar = (GregorianCalendar)CalendarManager.calendarFromMillis(editedCard.getOpeningDate());
        GregorianCalendar expirationCalendar = (GregorianCalendar)CalendarManager.calendarFromMillis(editedCard.getExpirationDate());
        GregorianCalendar creationCalendar = (GregorianCalendar)CalendarManager.calendarFromMillis(editedCard.getCreationDate());

        int cardDaysToPayOff = editedCard.getDaysToPayOff();
        double cardInitialBalance = editedCard.getInitialBalance();
        double cardAnnualFees = editedCard.getAnnualFees();
        double cardOverLimitFee = editedCard.getOverLimitFee();
        double cardMaxPayLimit = editedCard.getMaxPayLimit();
        double cardMaxDepositLimit = editedCard.getMaxDepositLimit();
        double cardceiling = editedCard.getCeiling();
        boolean prepaidCard = editedCard.isPrepaidCard();

        nameField.setText(name);
       
        countryField.setText(cardCountry);
        // A country other than the preference default means the user set one explicitly, so the
        // country checkbox and its layout are turned on.
        if(!PreferenceStore.getDefaultCountry(this).equals(cardCountry)){
            countryCheck.setChecked(true);
            extraLayout.setVisibility(View.VISIBLE);
        }
        // The linked-account section is always hidden when editing, because saveCard takes the
        // linked account from the stored card in EDIT mode.
        bankLayout.setVisibility(View.GONE);
        
        String[] vendorNames = getResources().getStringArray(R.array.vendor_names_array);
        ArrayList<String> vendorNamesList = new ArrayList<>(Arrays.asList(vendorNames));
        int selectedVendorIndex = vendorNamesList.indexOf(cardProvider);
        // The provider is matched by its text against the same resource array that fills the
        // spinner.
        providerSpinner.setSelection(selectedVendorIndex);

        String[] currencyCodes = getResources().getStringArray(R.array.currency_codes);
        int currencyIndex = CurrencyConverter.findCodeIndex(currencyCodes,cardCurrency);
        currencySpinner.setSelection(currencyIndex);

        if(!prepaidCard){
            if(cardDaysToPayOff != 0){
                daysCheck.setChecked(true);
                daysField.setVisibility(View.VISIBLE);
                // Only a non-prepaid card with a non-zero day count shows the days field. A
                // prepaid card also forces it off.
                daysField.setText(cardDaysToPayOff+"");
            }
        }else {
            prepaidCheck.setChecked(true);
            // The amount is written with Java's double formatting, so 100 becomes "100.0", which
            // parses back to the same value on save.
            amountField.setText(cardInitialBalance+"");
            amountField.setVisibility(View.VISIBLE);
            daysCheck.setChecked(false);
            daysField.setVisibility(View.GONE);
        }

        // One non-zero limit is enough to show all three, and the zero ones are filled in as
        // "0.0".
        if(cardMaxPayLimit != 0 || cardMaxDepositLimit != 0 || cardceiling != 0){
            limitsCheck.setChecked(true);
            limitsLayout.setVisibility(View.VISIBLE);
            maxPayLimitField.setText(cardMaxPayLimit+"");
            ceilingField.setText(cardceiling+"");
            maxDepositLimitField.setText(cardMaxDepositLimit+"");
        }

        if(cardAnnualFees != 0 || cardOverLimitFee != 0){
            feesCheck.setChecked(true);
            feesLayout.setVisibility(View.VISIBLE);
            annualFeesField.setText(cardAnnualFees+"");
            overLimitFeeField.setText(cardOverLimitFee+"");
        }

        // The details section shows if either value differs from "n.d.", and both fields are then
        // filled, possibly with "n.d.".
        boolean detailsFlag = !cardPAN.equals("n.d.") || !cardCVC.equals("n.d.");
        if(detailsFlag){
            detailsCheck.setChecked(true);
            detailsLayout.setVisibility(View.VISIBLE);
            panField.setText(cardPAN);
            securityCodeField.setText(cardCVC);
        }

        // The opening picker is set only when the opening date differs from the creation date.
        // Otherwise it keeps its default date.
        if(!creationCalendar.equals(openingCalendar)){
            openingCheck.setChecked(true);
            openingLayout.setVisibility(View.VISIBLE);
            setOpeningDate(openingCalendar);
        }

        // The expiration section is shown for any date other than the "no expiration" sentinel
        // that saveCard writes.
        if(expirationCalendar != null && editedCard.getExpirationDate() != new GregorianCalendar(2100, 0, 0, 23, 59).getTimeInMillis()){
            expirationCheck.setChecked(true);
            expirationLayout.setVisibility(View.VISIBLE);
            setExpirationDate(expirationCalendar);
        }

        descriptionField.setText(description);
    }
    
    @Override
    public void onConfigurationChanged(@NonNull  Configuration newConfig) {
        // Forwarded so the drawer toggle can adjust its state to the new configuration.
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_credit_card_activity);

        // The action is expected to be "EDIT", "ADD_FOR_TRANSACTION" or another add mode. saveCard
        // and onStart call equals on it.
        actionType = getIntent().getStringExtra("ActionParams");
        transactionParams = getIntent().getStringExtra("TransactionParams");

        Bundle attachedData = getIntent().getExtras();
        if(attachedData != null){
            sourceAccount = attachedData.getParcelable("SourceAccount");
            // The card to edit is read only when extras exist and the action is EDIT. Otherwise
            // editedCard stays null.
            if(actionType.equals("EDIT")){
                editedCard = attachedData.getParcelable("OpenedCreditCard");
            }
        }

        // The platform action bar may be absent, in which case these display options are skipped.
        toolbar = getActionBar();

        if(toolbar != null){
            toolbar.setDisplayHomeAsUpEnabled(true);
            toolbar.setDisplayShowHomeEnabled(true);
            toolbar.setDisplayUseLogoEnabled(true);
            toolbar.setHomeButtonEnabled(true);
            toolbar.setDisplayShowTitleEnabled(false);
        }
        
        drawerLayout = findViewById(R.id.drawer_layout);
        rootLayout = findViewById(R.id.added_credit_card_container);
        scrollView = findViewById(R.id.add_credit_card_form);
        detailsLayout = findViewById(R.id.card_details_layout);
        // Every optional section starts hidden. The checkbox listeners and loadCardIntoForm make
        // them visible later.
        detailsLayout.setVisibility(View.GONE);
        bankLayout = findViewById(R.id.linked_account_layout);
        feesLayout = findViewById(R.id.limits_checkbox_layout);
        feesLayout.setVisibility(View.GONE);
        extraLayout = findViewById(R.id.limits_layout);
        extraLayout.setVisibility(View.GONE);
        openingLayout = findViewById(R.id.opening_layout);
        openingLayout.setVisibility(View.GONE);
        expirationLayout = findViewById(R.id.expiration_layout);
        expirationLayout.setVisibility(View.GONE);
        limitsLayout = findViewById(R.id.transaction_limits_layout);
        limitsLayout.setVisibility(View.GONE);

        nameField = findViewById(R.id.card_name_field);
        amountField = findViewById(R.id.account_initial_balance_field);
        amountField.setVisibility(View.GONE);
        daysField = findViewById(R.id.card_days_to_pay_off_field);
        daysField.setVisibility(View.GONE);
        panField = findViewById(R.id.card_PAN_field);
        securityCodeField = findViewById(R.id.card_CVV_field);
        ceilingField = findViewById(R.id.card_ceiling_field);
        maxPayLimitField = findViewById(R.id.card_max_pay_limit_field);
        maxDepositLimitField = findViewById(R.id.card_max_deposit_limit_field);
        annualFeesField = findViewById(R.id.add_card_annual_fees_field);
        overLimitFeeField = findViewById(R.id.card_over_limit_fee_field);
        countryField = findViewById(R.id.card_add_country_field);
        descriptionField = findViewById(R.id.card_description_field);

        openingDatePicker = findViewById(R.id.card_opening_date_picker);
        expirationDatePicker = findViewById(R.id.card_expiration_date_picker);

        prepaidCheck = findViewById(R.id.prepaid_card_checkbox);
        // Each checkbox gets its own listener built with this activity.
        prepaidCheck.setOnClickListener(new AddCreditCardCheckListener(this));
        daysCheck = findViewById(R.id.card_pay_days_checkbox);
        daysCheck.setOnClickListener(new CreditCardCheckboxClickListener(this));
        detailsCheck = findViewById(R.id.add_card_details_checkbox);
        detailsCheck.setOnClickListener(new CreditCardDetailsToggleListener(this));
        limitsCheck = findViewById(R.id.transaction_limits_checkbox);
        limitsCheck.setOnClickListener(new CreditCardReminderToggleListener(this));
        feesCheck = findViewById(R.id.card_fees_checkbox);
        feesCheck.setOnClickListener(new CreditCardNotesToggleListener(this));
        countryCheck = findViewById(R.id.add_card_country_checkbox);
        countryCheck.setOnClickListener(new CreditCardExtraToggleListener(this));
        openingCheck = findViewById(R.id.card_opening_date_checkbox);
        openingCheck.setOnClickListener(new AddCreditCardCheckBoxListener(this));
        expirationCheck = findViewById(R.id.card_expiration_date_checkbox);
        expirationCheck.setOnClickListener(new CreditCardSecondaryToggleListener(this));

        linkedAccountSpinner = findViewById(R.id.linked_account_spinner);
        linkedAccountSpinner.setOnItemSelectedListener(new AddCreditCardLinkedAccountListener(this));
        ArrayList<String> accountNames = DataManager.getBankAccountNames(this);
        // With no bank accounts to link, the linked-account section and days checkbox are hidden
        // and the amount field is shown instead.
        if(accountNames.size() > 0){
            ArrayAdapter<String> accountsAdapter = new ArrayAdapter<>(this,R.layout.item_spinner,accountNames);
            linkedAccountSpinner.setAdapter(accountsAdapter);
        }else {
            bankLayout.setVisibility(View.GONE);
            amountField.setVisibility(View.VISIBLE);
            daysCheck.setVisibility(View.GONE);
        }
        providerSpinner = findViewById(R.id.card_provider_spinner);
        providerSpinner.setOnItemSelectedListener(new AddCreditCardProviderListener(this));
        // The provider and currency spinners use the same resource arrays that loadCardIntoForm
        // searches when it restores a selection.
        ArrayAdapter<CharSequence> providersAdapter = ArrayAdapter.createFromResource(this,R.array.vendor_names_array,R.layout.item_spinner);
        providerSpinner.setAdapter(providersAdapter);
        currencySpinner = findViewById(R.id.add_card_currency_spinner);
        currencySpinner.setOnItemSelectedListener(new AddCreditCardCurrencyListener(this));
        ArrayAdapter<CharSequence> currencyAdapter = ArrayAdapter.createFromResource(this, R.array.currency_codes, R.layout.item_spinner);
        currencySpinner.setAdapter(currencyAdapter);
        
        //Setup drawer
        try{
            // A failure to set the drawer shadow is logged and setup continues.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_right, GravityCompat.START);
        }catch (RuntimeException ex){
            ex.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.menu_button));
        setupDrawerList();
        try{
            // A failed toggle construction is only logged, leaving drawerToggle null when it is
            // registered below.
            drawerToggle = new AddCreditCardDrawerToggle(this,this,drawerLayout);
        } catch (RuntimeException ex){
            System.out.println("UNKNOWN ERROR: \n");
            ex.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_credit_card_actions,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle handles its own home/drawer taps first. Only unhandled items reach the
        // menu switch.
        boolean drawerOptionSelected = drawerToggle.onOptionsItemSelected(item);
        if(drawerOptionSelected) return true;
        switch (item.getItemId()){
            case R.id.add_card_clear_fields_action:
                clearFields();
                return true;
            case R.id.add_card_save_action:
                saveCard();
                return true;
            case R.id.add_credit_card_view_credit_card_list_action:
                ActivityLauncher.openCreditCardAccounts(this);
                return true;
            case R.id.add_credit_card_view_online_accounts_action:
                ActivityLauncher.openBankAccounts(this);
                return true;
            case R.id.add_credit_card_view_categories_action:
                ActivityLauncher.addTransaction(this, "CUSTOM_TRANSACTION", null, null);
                return true;
            case R.id.add_credit_card_view_transactions_action:
                ActivityLauncher.openTransactions(this, "ALL", new ArrayList<>());
                return true;
            // The cards-under-expiration action opens the same credit card list as the list
            // action.
            case R.id.add_credit_card_view_cards_under_expiration_action:
                ActivityLauncher.openCreditCardAccounts(this);
                return true;
            case R.id.add_new_bank_account_action:
                ActivityLauncher.addBankAccount(this);
                return true;
            case R.id.credit_card_view_settings_action:
                ActivityLauncher.openSettings(this, false);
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
        // Syncs the toggle after the activity's state is restored, so its indicator matches
        // whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean drawerIsOpen = drawerLayout.isDrawerOpen(drawerList);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
  
    @Override
    public void onStart() {
        super.onStart();
        //load card data if it's an edit
        try{
            // In EDIT mode the form is filled from the stored card on the first start only, so
            // unsaved edits survive later starts. Any exception during loading is only logged.
            if (actionType.equals("EDIT") && !cardLoaded) {
                loadCardIntoForm();
                cardLoaded = true;
            }
        }catch (RuntimeException ex){
            ex.printStackTrace();
        }
    }
}
