/*
 * Converts a typed amount from one currency of the app's list to another, and can rebuild the
 * stored rates. onCreate binds the views, fills both spinners from the same array and gives each
 * button a listener that receives this activity. It also adds the summary fragment and sets up the
 * side drawer with its toggle, which onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected call, so they depend on onCreate having finished. The summary box's
 * visibility is kept in PreferenceStore and shared with the other screens.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.data.CurrencyConverter;
import app.data.DataManager;
import app.data.Statistics;
import app.listeners.CurrencyConverterClickListener;
import app.listeners.CurrencyConverterDrawerToggle;
import app.listeners.CurrencyUpdateClickListener;
import app.listeners.SettingsSummaryFragment;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

/**
 * Converts an amount between two currencies of the app's currency list, and rebuilds the stored
 * rates on request. It has the same drawer, summary box and menu as the tools screen.
 */
public class CurrencyConverterActivity extends FragmentActivity
{
    /**
     * Stays null when the window has no action bar; onCreate then skips its setup.
     */
    private ActionBar actionBar;

    private DrawerLayout drawerLayout;

    private ListView drawerList;

    private CurrencyConverterDrawerToggle drawerToggle;

    private LinearLayout summaryBox;

    private EditText amountField;

    private Spinner fromSpinner, toSpinner;

    private TextView resultText;

    /**
     * Lets code outside the activity reach the action bar saved in onCreate, which may be null.
     */
    public static ActionBar getActionBarOf(CurrencyConverterActivity activity)
    { return activity.actionBar; }

    /**
     * A text that is not a number shows the same notice as the VAT screen and keeps the old result.
     */
    public void convert()
    {
        try
        {
            // An empty field, or a comma decimal such as 2,5, throws NumberFormatException here,
            // before any conversion runs.
            double amount = Double.parseDouble(amountField.getText().toString());
            String from = fromSpinner.getSelectedItem().toString();
            String to = toSpinner.getSelectedItem().toString();
            double result = CurrencyConverter.convert(this, amount, from, to);

            // Shows the value after Statistics.roundHalfUp(result, 2), then a space and the code
            // that CurrencyConverter.extractCode takes from the target's full name.
            resultText.setText(Statistics.roundHalfUp(result, 2) + " " + CurrencyConverter.extractCode(to));
            // Reached only when parsing succeeded, so after an error the keyboard stays as it was
            // while the user corrects the text.
            SystemUtils.toggleKeyboard(this);
        }
        catch (NumberFormatException e)
        {
            DialogHelper.showNoticeN(this);
            e.printStackTrace();
        }
    }

    /**
     * The choice is saved, so the other screens open with the box in the same state.
     */
    private void setSummaryVisible(boolean visible)
    {
        summaryBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Every call saves the value, including the one onStart makes from the stored value, so
        // the preference always matches what this screen shows.
        PreferenceStore.setSummaryVisible(this, visible);
    }

    private void setupDrawerList()
    {
        // Runs after drawerLayout has been found in onCreate, because the click listener is built
        // with it.
        drawerList = findViewById(R.id.currency_converter_drawer_list);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.splash));
        drawerList.setAdapter(MenuFactory.buildMenu(this, true));
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forwarded to the drawer toggle; without this call the toggle would not see the
        // configuration changes the activity handles itself.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.currency_converter);

        actionBar = getActionBar();

        // getActionBar returns null when the theme has no action bar, so the setup is guarded; the
        // title is hidden and the home and logo display are kept.
        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false); }

        drawerLayout = findViewById(R.id.currency_converter_drawer_layout);

        amountField = findViewById(R.id.amount_field);
        resultText = findViewById(R.id.result_text);

        // Both spinners list the full currency names, which CurrencyConverter reduces to codes.
        fromSpinner = findViewById(R.id.from_currency_spinner);
        fromSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.currencies_full, R.layout.item_spinner));
        toSpinner = findViewById(R.id.to_currency_spinner);
        toSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.currencies_full, R.layout.item_spinner));

        Button convertButton = findViewById(R.id.convert_button);
        convertButton.setOnClickListener(new CurrencyConverterClickListener(this));

        Button updateButton = findViewById(R.id.update_rates_button);
        updateButton.setOnClickListener(new CurrencyUpdateClickListener(this));

        /* SUMMARY FRAGMENT */
        summaryBox = findViewById(R.id.currency_converter_summary_box);

        // The fragment manager restores its fragments when the activity is recreated, so adding
        // SummaryBox again on a restore would put a second copy in the box.
        if (savedInstanceState == null) {
            FragmentTransaction summaryTransaction = getSupportFragmentManager().beginTransaction();
            summaryTransaction.add(R.id.currency_converter_summary_box, new SettingsSummaryFragment(), "SummaryBox");
            summaryTransaction.commit();
        }

        /* SIDE MENU */
        try
        { drawerLayout.setDrawerShadow(R.drawable.menu_shadow, Gravity.START); }
        catch (RuntimeException e)
        { e.printStackTrace(); }

        // Reached even when setDrawerShadow threw, because that failure is only printed.
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.background));
        setupDrawerList();

        // Created last and registered as the drawer's listener; the lifecycle and menu methods
        // below call it, so they need onCreate to have reached this point.
        drawerToggle = new CurrencyConverterDrawerToggle(this, this, drawerLayout);
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The tools screen's menu, since this screen is one of its tools.
        getMenuInflater().inflate(R.menu.activity_tools, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // The drawer toggle is asked first; an item it handles stops here and never reaches the
        // switch.
        if ( drawerToggle.onOptionsItemSelected(item) )
            return true;

        switch (item.getItemId())
        {
            case R.id.action_toggle_summary_box:
                setSummaryVisible(summaryBox.getVisibility() != View.VISIBLE);
                return true;

            case R.id.action_menu:
                ActivityLauncher.openTools(this);
                return true;

            case R.id.action_home:
                ActivityLauncher.openHome(this);
                return true;

            // The info and the about items both open the same info screen.
            case R.id.action_info:
            case R.id.action_about:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.action_settings:
                ActivityLauncher.openSettings(this, false);
                return true;

            case R.id.action_restore_backup:
                DataManager.recalculateAll(this);
                return true;

            case R.id.action_send_error_report:
                SystemUtils.sendErrorReport(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Called once onCreate has finished restoring state, so the toggle can match whether the
        // drawer is open or closed.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // While the drawer is open, the summary toggle is hidden from the action bar; this is
        // decided again each time the menu is prepared.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);

        menu.findItem(R.id.action_toggle_summary_box).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Read on every start, not only in onCreate, so a change made on another screen shows when
        // the user comes back here.
        setSummaryVisible(PreferenceStore.isSummaryVisible(this));
    }
}
