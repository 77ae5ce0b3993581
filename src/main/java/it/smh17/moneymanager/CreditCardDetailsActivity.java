/*
 * Shows one credit card's details and fee figures, alongside a navigation drawer, a collapsible
 * summary fragment and a set of menu actions. The card arrives as a Parcelable intent extra in
 * onCreate and is kept in a static field, which getOpenedCard exposes to other classes. onStart
 * then fills every view from that card and applies the stored summary-visibility preference, so
 * onCreate must look up all views first. Showing or hiding the summary changes the scroll view's
 * margins and writes the preference back, so the choice persists. Pro users can refresh through a
 * background export task; others get a dialog.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.CreditCardDetailsTransactionsClickListener;
import app.listeners.CreditCardDetailsDrawerToggle;
import app.listeners.CreditCardDetailsExportClickListener;
import app.listeners.CreditCardDetailsExportTask;
import app.listeners.SettingsSummaryFragment;
import app.data.CreditCardOps;
import app.data.CurrencyConverter;
import app.data.DataManager;
import app.data.Statistics;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.billing.BillingManager;

import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.GregorianCalendar;

/* Credit card details activity */
public class CreditCardDetailsActivity extends FragmentActivity {

    private DrawerLayout drawerLayout;
    private ListView listView;

    private CreditCardDetailsDrawerToggle drawerToggle;

    private ActionBar actionBar;

    private RelativeLayout contentLayout;

    private FragmentManager fragmentManager;

    private ScrollView scrollView;

    private LinearLayout summaryBox;
    private LinearLayout prepaidLayout;
    private LinearLayout creditLayout;
    private LinearLayout balanceLayout;
    private LinearLayout transactionsButton;
    private LinearLayout chartsButton;

    private ImageView providerLogo;

    private TextView cardName;
    private TextView daysToPayOff;
    private TextView linkedAccount;
    private TextView cardType;
    private TextView panView;
    private TextView securityCodeView;
    private TextView countryView;
    private TextView expirationDate;
    private TextView openingDate;
    private TextView creationDate;
    private TextView ceiling;
    private TextView ceilingCurrency;
    private TextView maxDeposit;
    private TextView maxDepositCurrency;
    private TextView maxPay;
    private TextView maxPayCurrency;
    private TextView initialBalance;
    private TextView initialCurrency;
    private TextView currentBalance;
    private TextView currentCurrency;
    private TextView overLimitFee;
    private TextView overLimitFeeCurrency;
    private TextView annualFees;
    private TextView annualFeesCurrency;
    private TextView totalFees;
    private TextView totalFeesCurrency;
    private TextView transactionCount;
    private TextView earned;
    private TextView spent;
    private TextView earnedCurrency;
    private TextView spentCurrency;
    private TextView description;

    /**
     * Static, so the card outlives any single instance; a launch whose intent has no extras at all
     * keeps the card from an earlier launch.
     */
    private static CreditCard openedCard;

    /**
     * Set by toggleSummary after each toggle; the visibility actually applied is always read from
     * PreferenceStore.
     */
    private static boolean summaryVisible = true;

    public static CreditCard getOpenedCard() {
        return openedCard;
    }

    public static ActionBar getActionBarInstance(CreditCardDetailsActivity activity) {
        return activity.actionBar;
    }

    /* Show or hide summary if user changes preference */
    private void refreshSummaryVisibility() {
        
        // Read again on every start, so a preference change made elsewhere takes effect when this
        // screen comes back.
        boolean newSummaryVisible = PreferenceStore.isSummaryVisible(this);

        if(newSummaryVisible) {

            showSummary();
        } else {

            hideSummary();
        }
    }

    /* Start CreditCardDetailsExportTask */
    private void reloadData() {

        // A new task object is built for each call, and execute starts it with this activity.
        CreditCardDetailsExportTask exportTask = new CreditCardDetailsExportTask(this);

        exportTask.execute();
    }

    /* Hide summary */
    private void hideSummary() {
        
        summaryBox.setVisibility(View.GONE);
        
        // The cast requires the scroll view's parent to be a RelativeLayout; any other parent
        // raises ClassCastException.
        RelativeLayout.LayoutParams paramsSC = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();

        // With the summary hidden, both top and bottom margins use the same 20 dp conversion;
        // showSummary uses 110 dp for the bottom instead, which is the only margin that differs
        // between the two states.
        int topFrameMargin = SystemUtils.dpToPx(this, 20);
        int bottomFrameMargin = topFrameMargin;
        paramsSC.setMargins(0, topFrameMargin, 0, bottomFrameMargin);

        scrollView.setLayoutParams(paramsSC);
        
        // Storing false makes later starts of this screen hide the summary too.
        PreferenceStore.setSummaryVisible(this, false);
    }

    /* Show data on the activity */
    private void fillCardDetails() {

        // A switch on a String throws NullPointerException if the provider is null.
        String type = openedCard.getCardProvider();
        String currency = CurrencyConverter.extractCode(openedCard.getCurrency());

        String pan = openedCard.getPAN();
        String securCode = openedCard.getSecurityCode();
        
        int resId;
        // Only exact, case-sensitive matches pick a specific logo; any other name, such as "visa"
        // in lowercase, falls to the generic logo.
        switch(type) {
            
            case "Maestro":
                resId = R.drawable.maestro_logo;
                break;

            case "Mastercard":
                resId = R.drawable.mastercard_logo;
                break;

            case "Visa":
                resId = R.drawable.visa_logo;
                break;

            case "American Express":
                resId = R.drawable.american_express_logo;
                break;

            case "Capital One":
                resId = R.drawable.capital_one_logo;
                break;

            case "Chase":
                resId = R.drawable.chase_logo;
                break;

            case "Citi Cards":
                resId = R.drawable.citi_cards_logo;
                break;

            case "Diners Club":
                resId = R.drawable.diners_club_logo;
                break;

            case "Discover Cards":
                resId = R.drawable.discover_cards_logo;
                break;

            case "Entrust Bankcard":
                resId = R.drawable.entrust_bankcard_logo;
                break;

            case "First Premier Bank":
                resId = R.drawable.first_premier_bank_logo;
                break;

            case "JCB":
                resId = R.drawable.jcb_logo;
                break;

            case "Pentagon Federal":
                resId = R.drawable.pentagon_federal_logo;
                break;

            case "Union Pay":
                resId = R.drawable.union_pay_logo;
                break;

            case "Simmons First National":
                resId = R.drawable.simmons_first_national_logo;
                break;

            default:
                resId = R.drawable.generic_card_logo;
                break;
        }

        providerLogo.setImageResource(resId);
        cardName.setText(openedCard.getName());
        linkedAccount.setText(openedCard.getLinkedBankAccount());
        // Adding "" turns the int into text; passing the bare int to setText would treat it as a
        // string resource id.
        daysToPayOff.setText(openedCard.getDaysToPayOff() + "");

        String tag;
        // Prepaid cards hide the prepaid layout, and credit cards hide both the balance and credit
        // layouts. Nothing here sets them visible again, so a hidden layout stays hidden for the
        // life of these views.
        if(openedCard.isPrepaidCard()) {

            tag = this.getResources().getString(R.string.prepaid);
            this.prepaidLayout.setVisibility(View.GONE);
        } else {

            tag = this.getResources().getString(R.string.credit_card);
            this.balanceLayout.setVisibility(View.GONE);
            this.creditLayout.setVisibility(View.GONE);
        }
        cardType.setText(tag);

        // Each amount goes through Statistics.roundHalfUp with 2 and is paired with the currency
        // code extracted once above.
        initialBalance.setText(Statistics.roundHalfUp(openedCard.getInitialBalance(), 2) + "");
        initialCurrency.setText(currency);
        currentBalance.setText(Statistics.roundHalfUp(openedCard.getCurrentBalance(), 2) + "");
        currentCurrency.setText(currency);

        // When the PAN or the code is empty, its view keeps the text it got from the layout.
        if(!pan.isEmpty()) {

            panView.setText(pan);
        }
        if(!securCode.isEmpty()) {

            securityCodeView.setText(securCode);
        }
        countryView.setText(openedCard.getCountry());
        expirationDate.setText(CalendarManager.formatMillis(openedCard.getExpirationDate()));
        openingDate.setText(CalendarManager.formatMillis(openedCard.getOpeningDate()));
        // Whole years since the opening date; used below to derive the total fees.
        int yearsPassed = CalendarManager.yearsSinceNow((GregorianCalendar) CalendarManager.calendarFromMillis(openedCard.getOpeningDate()));
        creationDate.setText(CalendarManager.formatMillis(openedCard.getCreationDate()));
        ceiling.setText(Statistics.roundHalfUp(openedCard.getCeiling(), 2) + "");
        ceilingCurrency.setText(currency);
        maxDeposit.setText(Statistics.roundHalfUp(openedCard.getMaxDepositLimit(), 2) + "");
        maxDepositCurrency.setText(currency);
        maxPay.setText(Statistics.roundHalfUp(openedCard.getMaxPayLimit(), 2) + "");
        maxPayCurrency.setText(currency);
        overLimitFee.setText(Statistics.roundHalfUp(openedCard.getOverLimitFee(), 2) + "");
        overLimitFeeCurrency.setText(currency);
        annualFees.setText(Statistics.roundHalfUp(openedCard.getAnnualFees(), 2) + "");
        annualFeesCurrency.setText(currency);
        // Total fees are the annual fees times those years: annual fees of 30 over 3 years give 90
        // before rounding.
        totalFees.setText(Statistics.roundHalfUp(openedCard.getAnnualFees() * yearsPassed, 2) + "");
        totalFeesCurrency.setText(currency);
        // Counts every entry in the card's transaction list.
        transactionCount.setText(openedCard.getTransactions().size() + "");
        // The earned view shows the card balance and the spent view shows the credit balance, both
        // computed by CreditCardOps from the opened card.
        earned.setText(Statistics.roundHalfUp(CreditCardOps.computeCardBalance(openedCard), 2) + "");
        spent.setText(Statistics.roundHalfUp(CreditCardOps.computeCardCreditBalance(openedCard), 2) + "");
        earnedCurrency.setText(currency);
        spentCurrency.setText(currency);
        description.setText(openedCard.getDescription());
    }

    /* Menu list config */
    private void setupList() {

        // This screen builds its drawer menu with true, where the password screen passes false.
        MenuAdapter adapter = MenuFactory.buildMenu(this, true);

        listView = findViewById(R.id.menuList);
        listView.setBackgroundColor(ContextCompat.getColor( getApplicationContext(), R.color.drawerListBackColor));
        if(listView != null) {

            listView.setAdapter(adapter);
        }
        if(listView != null) {

            listView.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, listView));
        }
    }

    /* Show summary box */
    private void showSummary() {

        summaryBox.setVisibility(View.VISIBLE);
        
        RelativeLayout.LayoutParams paramsSC = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();

        int topFrameMargin = SystemUtils.dpToPx(this, 20);
        // The 110 dp bottom margin, against 20 dp when hidden, is what changes when the summary
        // box is shown.
        int bottomFrameMargin = SystemUtils.dpToPx(this, 110);
        paramsSC.setMargins(0, topFrameMargin, 0, bottomFrameMargin);

        scrollView.setLayoutParams(paramsSC);

        PreferenceStore.setSummaryVisible(this, true);
    }

    /* Toggle summary visibility */
    private void toggleSummary() {

        try {

            // Decides from the stored preference rather than the static flag; each branch flips
            // the views and writes the new preference, and the flag is updated only when that call
            // returns.
            if (PreferenceStore.isSummaryVisible(this)) {

                hideSummary();

                summaryVisible = false;
            } else {

                showSummary();

                summaryVisible = true;
            }
        } catch (RuntimeException ex) {

            // A failure is printed, and the menu action still reports the item as handled.
            ex.printStackTrace();
        }
    }

    /* App config changed */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    /* Activity creation */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_credit_card_details);

        Bundle extras = getIntent().getExtras();
        // openedCard is replaced only when the intent has extras; getParcelable yields null if
        // those extras lack the key.
        if(extras != null) {

            openedCard = extras.getParcelable("OpenedCreditCard");
        }

        //setup action bar
        this.actionBar = getActionBar();

        if(actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        //get reference to the drawer
        this.drawerLayout = findViewById(R.id.drawerLayout);

        //get reference to FragmentManager
        fragmentManager = getSupportFragmentManager();

        //get reference to views inside the content layout
        contentLayout = findViewById(R.id.contentLayout);
        scrollView = findViewById(R.id.scrollView);
        
        prepaidLayout = findViewById(R.id.prepaidLayout);
        balanceLayout = findViewById(R.id.balanceLayout);
        creditLayout = findViewById(R.id.creditLayout);

        // The transactions button uses id chooseBank and the charts button id editCard; the
        // listeners attached here decide what each one does.
        transactionsButton = findViewById(R.id.chooseBank);
        transactionsButton.setOnClickListener(new CreditCardDetailsTransactionsClickListener(this));

        chartsButton = findViewById(R.id.editCard);
        chartsButton.setOnClickListener(new CreditCardDetailsExportClickListener(this));

        //add summary fragment to the linear layout
        summaryBox = findViewById(R.id.settingsSummaryBox);

        // The summary fragment is added only on a fresh create; after recreation the fragment
        // manager restores the existing one, so adding it again would stack a duplicate in the
        // box.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            //add fragment to the container defined in the layout, and set tag
            fragmentTransaction.add(R.id.settingsSummaryBox, new SettingsSummaryFragment(), "SummaryBox");
            fragmentTransaction.commit();
        }

        // Every detail view is looked up here so that fillCardDetails, which onStart calls after
        // onCreate, can set them.
        providerLogo = findViewById(R.id.cardProviderLogo);
        cardName = findViewById(R.id.cardNameView);
        linkedAccount = findViewById(R.id.linkedBankAccount);
        daysToPayOff = findViewById(R.id.daysToPayOff);
        cardType = findViewById(R.id.creditCardType);
        panView = findViewById(R.id.cardPANView);
        securityCodeView = findViewById(R.id.cardSecurityCodeView);
        countryView = findViewById(R.id.countryView);
        expirationDate = findViewById(R.id.expirationDate);
        openingDate = findViewById(R.id.openingDate);
        creationDate = findViewById(R.id.creationDate);
        ceiling = findViewById(R.id.ceilingView);
        ceilingCurrency = findViewById(R.id.ceilingCurrency);
        maxDeposit = findViewById(R.id.maxDepositView);
        maxDepositCurrency = findViewById(R.id.maxDepositCurrency);
        maxPay = findViewById(R.id.maxPayView);
        maxPayCurrency = findViewById(R.id.maxPayCurrency);
        initialBalance = findViewById(R.id.initialBalance);
        initialCurrency = findViewById(R.id.initialCurrency);
        currentBalance = findViewById(R.id.currentBalance);
        currentCurrency = findViewById(R.id.currentBalanceCurrency);
        overLimitFee = findViewById(R.id.overLimitFeeView);
        overLimitFeeCurrency = findViewById(R.id.overLimitFeeCurrency);
        annualFees = findViewById(R.id.annualFeesView);
        annualFeesCurrency = findViewById(R.id.annualFeesCurrency);
        totalFees = findViewById(R.id.totalFeesView);
        totalFeesCurrency = findViewById(R.id.totalFeesCurrency);
        transactionCount = findViewById(R.id.transactionCountView);
        earned = findViewById(R.id.earnedView);
        spent = findViewById(R.id.spentView);
        earnedCurrency = findViewById(R.id.earnedCurrency);
        spentCurrency = findViewById(R.id.spentCurrency);
        description = findViewById(R.id.descriptionView);

        try {

            drawerLayout.setDrawerShadow(R.drawable.french_border_gradient, GravityCompat.START);
        } catch(RuntimeException ex) {

            ex.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor( getApplicationContext(), R.color.drawerBackColor));

        //setup the list
        setupList();

        try {

            // Any RuntimeException from building the toggle is printed rather than rethrown.
            drawerToggle = new CreditCardDetailsDrawerToggle(this, this, drawerLayout);
        } catch(RuntimeException ex) {

            System.out.println("UNKNOWN ERROR: " + "\n");
            ex.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /* Setup menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater alphaMenuInflater = getMenuInflater();

        // Inflates the home menu resource, which supplies the summary toggle, refresh and edit
        // items handled below.
        alphaMenuInflater.inflate(R.menu.activity_home, menu);

        return super.onCreateOptionsMenu(menu);    //return true to display items
    }

    /* Menu items */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        //pass the event to the drawer toggle
        //if it returns true, then it has handled the app icon, so just return true
        if(drawerToggle.onOptionsItemSelected(item)) {

            return true;
        }

        switch(item.getItemId()) {

            case R.id.homeInfo:

                ActivityLauncher.openInfo(this);

                return true;

            case R.id.emailHomeError:

                SystemUtils.sendErrorReport(this);

                return true;

            case R.id.homeOverview:

                // Unlike the password screen, this opens the general situation directly without
                // asking for the password again.
                ActivityLauncher.openGeneralSituation(this);

                return true;

            case R.id.homeSettings:

                // Both the settings and the config entries open settings with false here.
                ActivityLauncher.openSettings(this, false);

                return true;

            case R.id.homeConfig:

                ActivityLauncher.openSettings(this, false);

                return true;

            case R.id.toggleSummary:

                toggleSummary();

                return true;

            case R.id.recalculateAll:

                DataManager.recalculateAll(this);

                return true;

            case R.id.addCard:

                // The add-card item leads to the home screen.
                ActivityLauncher.openHome(this);

                return true;

            case R.id.editCardOption:

                // Edits the card held in the static field, that is, the one this screen is
                // showing.
                ActivityLauncher.editCreditCard(this, openedCard);

                return true;

            case R.id.refreshCard:

                // Without pro, the refresh is replaced by a dialog; with pro, the export task
                // starts.
                if(!BillingManager.hasPro(this)) {

                    DialogHelper.showActionDialog(this);
                } else {

                    reloadData();
                }
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /* App paused */
    @Override
    public void onPause() {
        super.onPause();
    }

    /* Called after onStart() to sync the toggle with the drawer state */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        drawerToggle.syncState(); //synchronize the indicator with the state of the linked DrawerLayout and it is recommended this method be called in this activity's onPostCreate(android.os.Bundle) method
    }

    /* Called when invalidateOptionsMenu() is triggered */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // While the drawer holding the menu list is open, the summary toggle is hidden from the
        // action bar.
        boolean drawerOpen = drawerLayout.isDrawerOpen(listView);

        //hide and show items from action bar on drawer open/close, making the action specific to the content view
        menu.findItem(R.id.toggleSummary).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    /* App resumed */
    @Override
    public void onResume() {

        super.onResume();
    }

    /* Activity start */
    @Override
    public void onStart() {

        super.onStart();

        // Runs on every start, including returns from other screens, and shows whatever card
        // openedCard holds at that moment.
        fillCardDetails();

        try {

            // A failure while applying the summary preference is printed so that the filled
            // details still show.
            refreshSummaryVisibility();
        } catch(RuntimeException ex) {

            ex.printStackTrace();
        }
    }
}
