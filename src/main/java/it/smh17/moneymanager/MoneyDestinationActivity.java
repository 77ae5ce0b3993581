/*
 * Lets the user choose which kind of account receives a transaction through four tappable options,
 * each wired in onCreate to its own listener, next to the same navigation drawer and show/hide
 * summary box used by the investments screen. onCreate copies the TransactionParams extra and the
 * SourceAccount parcelable into static fields, which other classes can read back through
 * getTransactionParams and getSourceAccount. When the transaction is TRANSFER_TRANSACTION_FROM, it
 * also relabels the four options. onStart only re-applies the stored summary-box preference, since
 * this screen has no list to load.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.MoneyDestinationBankListener;
import app.listeners.MoneyDestinationCardListener;
import app.listeners.MoneyDestinationCashListener;
import app.listeners.MoneyDestinationInvestmentListener;
import app.listeners.MoneyDestinationDrawerToggle;
import app.listeners.SettingsSummaryFragment;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.MenuFactory;
import app.navigation.MenuAdapter;
import app.navigation.DrawerItemClickListener;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.MoneyAccount;

/**
 * MoneyDestinationActivity shows the destination options for a transaction.
 *
 */

public class MoneyDestinationActivity extends FragmentActivity {
    private MoneyDestinationDrawerToggle drawerToggle;
    private ListView sideList;
    private LinearLayout summaryBox;
    private RelativeLayout contentLayout;
    private RelativeLayout bankOption;
    private TextView bankLabel;
    private RelativeLayout cashOption;
    private TextView cashLabel;
    private RelativeLayout cardOption;
    private TextView cardLabel;
    private RelativeLayout investmentOption;
    private TextView investmentLabel;
    /**
     * The layout container whose margins change when the summary box is shown or hidden.
     */
    private LinearLayout contentBox;
    private DrawerLayout drawerLayout;
    /**
     * Pairing is by field: bankClickListener goes on the bank option, cashClickListener on the
     * cash option, cardClickListener on the card option, and investmentClickListener on the
     * investment option. All four are attached in onCreate.
     */
    private final View.OnClickListener bankClickListener = new MoneyDestinationBankListener(this);
    private final View.OnClickListener cardClickListener = new MoneyDestinationCardListener(this);
    private final View.OnClickListener cashClickListener = new MoneyDestinationCashListener(this);
    private final View.OnClickListener investmentClickListener = new MoneyDestinationInvestmentListener(this);
    private static boolean summaryBoxVisible = true;
    private ActionBar actionBar;
    private FragmentManager fragmentManager;
    /**
     * Static intent data shared with other classes; each launch of this activity overwrites it for
     * every reader.
     */
    private static String transactionParams;
    /**
     * Set only when the intent carries extras, so a launch without extras keeps the account from
     * an earlier launch.
     */
    private static MoneyAccount sourceAccount;

    /**
     * Gives code that holds an instance access to its private action bar, which is null if
     * getActionBar returned null.
     */
    public static ActionBar getActionBarOf(MoneyDestinationActivity activity) {
        return activity.actionBar;
    }

    public static String getTransactionParams() {
        return transactionParams;
    }

    public static MoneyAccount getSourceAccount () {
        return sourceAccount;
    }

    /**
     * Shows or hides summary box based on user preferences.
     */
    private void updateSummaryBox() {
        // The stored preference decides, so a choice made on another screen that writes the same
        // preference also applies here on onStart.
        boolean preferenceVisible = PreferenceStore.isSummaryVisible(this);
        if (preferenceVisible) {
            showSummaryBox();
        } else {
            hideSummaryBox();
        }
    }

    /**
     * Hides the summary box and adjusts the layout.
     */
    private void hideSummaryBox() {
        // Unlike the investments screen, hiding keeps a 20 dp margin above and below the content
        // box, each converted to pixels by SystemUtils.dpToPx.
        summaryBox.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentBox.getLayoutParams();
        final int mSide = SystemUtils.dpToPx(this, 20);
        params.setMargins(0, mSide, 0, mSide);
        contentBox.setLayoutParams(params);
        // Storing false means the next onStart and toggle see the box as hidden.
        PreferenceStore.setSummaryVisible(this, false);
    }


    /**
     * Sets the side list.
     */
    private void setupListView() {
        // Builds the drawer menu
        MenuAdapter adapter = MenuFactory.buildMenu(this, true);
        // drawerLayout must already be assigned, because the drawer click listener receives it.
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
     * Shows the summary box and adjusts the layout.
     */
    private void showSummaryBox() {
        // Showing the box sets a 20 dp top margin and a 110 dp bottom margin on the content box.
        summaryBox.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentBox.getLayoutParams();
        final int mTop = 20;
        final int mBottom = 110;
        params.setMargins(0, SystemUtils.dpToPx(this, mTop), 0, SystemUtils.dpToPx(this, mBottom));
        contentBox.setLayoutParams(params);
        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Toggles summary box visibility.
     */
    private void toggleSummaryBox() {
        // The toggle reads the stored preference rather than summaryBoxVisible, so it stays
        // correct after recreation.
        if (PreferenceStore.isSummaryVisible(this)) {
            hideSummaryBox();
            summaryBoxVisible = false;
        } else {
            showSummaryBox();
            summaryBoxVisible = true;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded so the drawer toggle keeps its indicator in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_destination);

        Intent intent = getIntent();
        // TransactionParams is later compared with equals in onCreate, so this screen expects the
        // extra to be present.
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

        // Each option is looked up by layout ID and wired to the listener of the same name. The
        // view IDs do not follow the field names: cash is destination_transfer, and investment is
        // destination_bank.
        contentBox = (LinearLayout) findViewById(R.id.content_box);
        bankOption = (RelativeLayout) findViewById(R.id.destination_account);
        bankOption.setOnClickListener(bankClickListener);
        bankLabel = (TextView) findViewById(R.id.destination_label_1);
        cashOption = (RelativeLayout) findViewById(R.id.destination_transfer);
        cashOption.setOnClickListener(cashClickListener);
        cashLabel = (TextView) findViewById(R.id.destination_label_2);
        cardOption = (RelativeLayout) findViewById(R.id.destination_card);
        cardOption.setOnClickListener(cardClickListener);
        cardLabel = (TextView) findViewById(R.id.destination_label_3);
        investmentOption = (RelativeLayout) findViewById(R.id.destination_bank);
        investmentOption.setOnClickListener(investmentClickListener);
        investmentLabel = (TextView) findViewById(R.id.destination_label_4);
        summaryBox = (LinearLayout) findViewById(R.id.summary_box);
        // The summary fragment is added only on a fresh start; after recreation the
        // FragmentManager restores the existing fragment into the summary box.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SettingsSummaryFragment settingsSummaryFragment  = new SettingsSummaryFragment();
            // Adds the fragment to the layout.
            String INVESTMENTS_SUMMARY_TAG = "SummaryBox";
            fragmentTransaction.add(R.id.summary_box, settingsSummaryFragment, INVESTMENTS_SUMMARY_TAG);
            fragmentTransaction.commit();
        }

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
            // If construction throws, drawerToggle stays null and setDrawerListener receives that
            // null.
            drawerToggle = new MoneyDestinationDrawerToggle(this, this, drawerLayout);
        } catch (RuntimeException e) //catches RuntimeException eg. NullPointException
        {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);

        // Only for TRANSFER_TRANSACTION_FROM are the four labels replaced with the sq1 to sq4
        // strings; any other value keeps the texts from the layout.
        if (transactionParams.equals("TRANSFER_TRANSACTION_FROM")) {
            bankLabel.setText(getResources().getString(R.string.sq1));
            cashLabel.setText(getResources().getString(R.string.sq2));
            cardLabel.setText(getResources().getString(R.string.sq3));
            investmentLabel.setText(getResources().getString(R.string.sq4));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // The options menu comes from R.menu.destination_accounts, which must contain
        // menu_toggle_summary for onPrepareOptionsMenu to find it.
        inflater.inflate(R.menu.destination_accounts, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //Listen to drawer event clicks
        if(drawerToggle.onOptionsItemSelected(item)){
            return true;
        }

        // The drawer toggle has already had its chance to consume the home icon. The remaining
        // items open other screens or act directly, and any unmatched item falls back to the
        // default handling.
        switch(item.getItemId())
        {
            case R.id.menu_toggle_summary:
                toggleSummaryBox();
                return true;
            case R.id.menu_settings:
                ActivityLauncher.openSettings(this,false);
                return true;
            case R.id.menu_help:
                ActivityLauncher.openHelp(this);
                return true;
            case R.id.menu_bug:
                SystemUtils.sendErrorReport(this);
                return true;
            // Recalculation runs directly through DataManager, and nothing on this screen is
            // refreshed afterwards.
            case R.id.menu_recalculate:
                DataManager.recalculateAll(this);
                return true;
            case R.id.menu_all_accounts:
                ActivityLauncher.openHome(this);
                return true;
            case R.id.menu_about:
                ActivityLauncher.openInfo(this);
                return true;
            case R.id.menu_info:
                ActivityLauncher.openInfo(this);
                return true;
        }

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
        // The summary toggle is hidden while the navigation drawer is open and shown again once it
        // closes.
        menu.findItem(R.id.menu_toggle_summary).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the summary box is refreshed on start; a runtime failure is printed and the screen
        // stays as it was.
        try {
            updateSummaryBox();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

}
