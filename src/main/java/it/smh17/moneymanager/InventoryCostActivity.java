/*
 * Collects price and quantity cohorts through an input dialog, then shows FIFO and LIFO summaries
 * of them as text. onCreate binds the views, adds the summary fragment and wires the navigation
 * drawer. onStart applies the saved summary-box preference and reopens the input dialog. The
 * price/quantity adapter, the period and the mode are not set inside this class: other classes set
 * them through the static accessors at the bottom. computeCosts reads whatever adapter was set
 * through setCostModel and passes the static period to both Finance summaries.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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

import app.listeners.InventoryCostDialogListener;
import app.listeners.InventoryCostCancelListener;
import app.listeners.InventoryCostDrawerToggle;
import app.data.DataManager;
import app.data.Finance;
import app.data.Statistics;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.ui.adapter.animated.PriceQuantityAdapter;

import app.common.FragmentHelper;

public class InventoryCostActivity extends FragmentActivity {

    /**
     * Static fields are shared by every instance and outlive a recreated activity. period is
     * passed to both Finance summaries in computeCosts; mode is only set and read through the
     * static accessors.
     */
    private static int mode, period;
    /**
     * Overwritten on every onCreate from the launching intent.
     */
    private static boolean openedFromWidget = false;
    /**
     * Written by toggleSummaryBox only; the box's actual visibility comes from PreferenceStore.
     */
    private static boolean summaryVisible=true;

    private ActionBar actionBar;
    private FragmentManager fragmentManager;

    //layouts
    private RelativeLayout contentLayout;
    /**
     * mainLayout's bottom margin is changed by show/hideSummaryBox so it doesn't sit under the
     * summary box.
     */
    private LinearLayout mainLayout, inputForm, resultLayout, summaryBox;
    private ScrollView scrollView;

    //labels
    private TextView resultText, subtitleText, titleText;

    //Fields
    private ListView itemList;

    //Menu
    private DrawerLayout drawerLayout;
    /**
     * Receives the drawer's open/close events and the lifecycle, configuration and menu calls
     * forwarded below.
     */
    private InventoryCostDrawerToggle drawerToggle;
    private ListView drawerList;

    //Models
    private PriceQuantityAdapter costModel;

    /**
     * Holds the most recently shown input dialog so onStart can tell whether one is already on
     * screen.
     */
    private AlertDialog inputDialog;

    @Override
    public void onCreate( Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventorycost);

        // Set widget flag
        Intent dataincoming = getIntent();
        // The default false applies when the intent carries no "WidgetInvoker" extra.
        openedFromWidget = dataincoming.getBooleanExtra("WidgetInvoker", false);

        // Action bar
        actionBar = getActionBar();
        // getActivity's action bar can be null, for example under a theme without one, so every
        // setup call is guarded.
        if (actionBar!= null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Menu
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        //Layouts
        fragmentManager = getSupportFragmentManager();
        contentLayout = (RelativeLayout) findViewById(R.id.baseLayout);
        mainLayout = (LinearLayout) findViewById(R.id.itemForm);
        inputForm = (LinearLayout) findViewById(R.id.inputForm);
        itemList = (ListView) findViewById(R.id.itemList);
        resultLayout = (LinearLayout) findViewById(R.id.showResult);
        subtitleText = (TextView) findViewById(R.id.TextSubtitle);
        titleText = (TextView) findViewById(R.id.TextTitle);
        resultText = (TextView) findViewById(R.id.Result);
        summaryBox = (LinearLayout) findViewById(R.id.SummaryBox);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.SummaryBox, "SummaryBox");

        try {

            // A failure here is only logged so the rest of onCreate still runs.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        int color =  ContextCompat.getColor(getApplicationContext(), R.color.mainbackground);
        drawerLayout.setBackgroundColor(color);

        // The drawer list must exist before the toggle and listener are attached to the same
        // drawer.
        setupDrawerList();

        try {
            drawerToggle = new InventoryCostDrawerToggle(
                    this,
                    this,
                    drawerLayout);
        } catch (RuntimeException e) {

            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }

        // The drawer reports open/close events to the toggle, which keeps the home indicator in
        // step.
        drawerLayout.setDrawerListener(drawerToggle);

    }

    //sets up the navigation drawer list
    private void setupDrawerList(){

        // The adapter is built before the list view is looked up; the list's item clicks go to a
        // listener that gets both the drawer and the list.
        MenuAdapter mainAdapter = MenuFactory.buildMenu(this, true);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        int color =  ContextCompat.getColor(getApplicationContext(), R.color.drawerlistbackground);
        drawerList.setBackgroundColor(color);

        if (drawerList != null)
            drawerList.setAdapter(mainAdapter);

        if (drawerList != null)
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
    }


    @Override
    public void onStart(){

        super.onStart();

        // onStart runs every time the screen becomes visible, so the input dialog reopens after
        // returning from settings or help unless it is still open. Runtime exceptions are logged,
        // not rethrown.
        try {

            // The preference is applied on every return to the screen, so a change made elsewhere
            // takes effect here.
            syncSummaryBox();
            if (inputDialog == null || !inputDialog.isShowing())
                showInputDialog();
        } catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResume(){

        super.onResume();
    }

    @Override
    public void onPause(){

        super.onPause();
    }

    /**
     * LOGIC FOR MENU ITEMS
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu){

        getMenuInflater().inflate(R.menu.menu_compute_liquidation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {

        // Runs whenever the menu is prepared or invalidated; the summary action is hidden while
        // the drawer covers the screen.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);

        menu.findItem(R.id.action_showsummary).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // Called after onCreate's state restore so the drawer indicator matches whether the drawer
        // is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged( @NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected( @NonNull MenuItem item ) {

        // The toggle gets first refusal so a tap on the home icon opens or closes the drawer
        // instead of reaching the switch.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_showsummary:

                toggleSummaryBox();
                return true;

            case R.id.action_computereset:

                resetInputs();
                return true;

            case R.id.action_computecost:

                computeCosts();
                return true;

            case R.id.action_nativecopy:

                copyResult();
                return true;

            case R.id.action_help:

                ActivityLauncher.openInfo(this);

                return true;

            case R.id.action_settings:

                ActivityLauncher.openSettings(this, false);
                return true;

            case R.id.action_home:

                ActivityLauncher.openHome(this);
                return true;

            case R.id.action_recalculate:

                DataManager.recalculateAll(this);
                return true;

            case R.id.action_feedbackonline:

                SystemUtils.openMarketApp(this, SystemUtils.APP_PACKAGE);
                return true;

            case R.id.action_support:

                SystemUtils.openSupport(this);
                return true;

            case R.id.action_errorreport:

                SystemUtils.sendErrorReport(this);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Gets the adapter's data as an Object array holding double[] prices at index 0 and int[]
     * quantities at index 1. Each array of prices and quantities is summarized in forward order
     * for FIFO and reversed order for LIFO. Each summary returns four values: quantity sold, total
     * quantity, profit and a percentage. Only profit and percentage are rounded to two decimals. A
     * RuntimeException inside the try shows a notice dialog and leaves both the form and the
     * result hidden.
     */
    private void computeCosts() {

        // Focus moves to the form first, which takes it away from any field still being edited.
        inputForm.requestFocus();
        double[] price;
        int[] quantity;
        Object[] values = costModel.getData();
        price = (double[])values[0];
        quantity = (int[])values[1];

        try {

            // The form is hidden before the math runs; the result layout becomes visible only if
            // both summaries succeed.
            inputForm.setVisibility(View.GONE );
            double[] fifovalues = Finance.summarizeCohorts(price, quantity, period);
            double[] lifovalues = Finance.summarizeCohortsReversed(price, quantity, period);
            resultLayout.setVisibility(View.VISIBLE );
            // Quantities at indexes 0 and 1 print as raw doubles, while profit and percentage at
            // indexes 2 and 3 print rounded.
            resultText.setText("FIFO:\n"+getResources().getString(R.string.cpt_totalquantitysold)+": "+fifovalues[0]+"\n"+getResources().getString(R.string.cpt_totalquantity)+": "+fifovalues[1]+"\n"+getResources().getString(R.string.cpt_totalprofit)+": "+Statistics.roundHalfUp(fifovalues[2], 2)+"\n"+getResources().getString(R.string.cpt_agropercentage)+": "+Statistics.roundHalfUp(fifovalues[3], 2)+"\n\nLIFO:\n"+getResources().getString(R.string.cpt_totalquantitysold)+": "+lifovalues[0]+"\n"+getResources().getString(R.string.cpt_totalquantity)+": "+lifovalues[1]+"\n"+getResources().getString(R.string.cpt_totalprofit)+": "+Statistics.roundHalfUp(lifovalues[2], 2)+"\n"+getResources().getString(R.string.cpt_agropercentage)+": "+Statistics.roundHalfUp(lifovalues[3], 2));
        } catch (RuntimeException e) {

            DialogHelper.showNoticeN(this);
            e.printStackTrace();
        }

    }

    //show or hide the summary according to the saved preference
    private void syncSummaryBox() {

        //Show or hide summary
        boolean showsummary = PreferenceStore.isSummaryVisible(this);
        // Keeps the box in line with the stored preference; both branches also write the
        // preference back.
        if(showsummary)

            showSummaryBox();

        else

            hideSummaryBox();
    }


    /**
     * Reads the stored preference rather than summaryVisible, and show/hide rewrite it, so each
     * call flips the state.
     */
    private void toggleSummaryBox() {

        if(PreferenceStore.isSummaryVisible(this)) {
            hideSummaryBox();
            summaryVisible=false;
        }
        else {
            showSummaryBox();
            summaryVisible=true;
        }
    }

    private void showSummaryBox() {
        summaryBox.setVisibility(View.VISIBLE );

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        // With the summary shown, the bottom margin is 110dp, so the summary box has room below
        // the content; hiding it drops that margin to 20dp. dpToPx scales both values to the
        // screen density.
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
        mainLayout.setLayoutParams(params);

        // Persisting here lets syncSummaryBox restore the same state on the next onStart.
        PreferenceStore.setSummaryVisible(this, true);
    }

    //hide summary box
    private void hideSummaryBox() {
        summaryBox.setVisibility(View.GONE );

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 20));
        mainLayout.setLayoutParams(params);

        PreferenceStore.setSummaryVisible(this, false);
    }



    /**
     * Copies whatever the result label holds, which is "..." after a reset.
     */
    private void copyResult(){

        SystemUtils.copyToClipboard(this,resultText.getText().toString());
    }

    /**
     * Returns the screen to its empty state: form and result hidden, a placeholder in the label,
     * then a fresh input dialog.
     */
    private void resetInputs() {

        inputForm.setVisibility(View.GONE);
        resultText.setText("...");
        resultLayout.setVisibility(View.GONE);
        showInputDialog();
    }

    /**
     * Each call builds and shows a new dialog and replaces inputDialog. The positive listener
     * receives both fields and this activity to read the entries; the negative listener gets only
     * the activity.
     */
    private void showInputDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.insertdata));
        builder.setIcon(android.R.drawable.ic_dialog_info);

        TextView priceTitle = new TextView(this);
        priceTitle.setText(" "+getResources().getString(R.string.price));
        TextView quantityTitle = new TextView(this);
        quantityTitle.setText(" "+getResources().getString(R.string.quantity));

        final EditText priceText = new EditText(this);
        // TYPE_CLASS_NUMBER without decimal or signed flags gives a digits-only keypad, so no
        // decimal point or minus sign can be typed; the quantity field below gets the same type.
        priceText.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText quantityText = new EditText(this);
        quantityText.setInputType(InputType.TYPE_CLASS_NUMBER);


        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(priceTitle);
        layout.addView(priceText);
        layout.addView(quantityTitle);
        layout.addView(quantityText);

        builder.setView(layout);
        builder.setPositiveButton("ok", new InventoryCostDialogListener(this,priceText,quantityText));
        builder.setNegativeButton(R.string.cancel, new InventoryCostCancelListener(this));

        // show() both creates and displays the dialog and returns it, so inputDialog points at the
        // visible one.
        inputDialog = builder.show();

    }



    //accessors for external classes
    public static int getMode(){

        // The static accessors take the activity as a parameter so listener classes can reach its
        // private fields.
        return mode;
    }

    public static PriceQuantityAdapter getCostModel(InventoryCostActivity a){

        return a.costModel;
    }

    /**
     * The value set here is the period that computeCosts passes to both Finance summaries; the
     * argument is returned unchanged.
     */
    public static int setPeriod(int i){

        period=i;
        return i;
    }

    /**
     * Installs the adapter that computeCosts reads its prices and quantities from; returns the
     * same adapter.
     */
    public static PriceQuantityAdapter setCostModel(InventoryCostActivity a, PriceQuantityAdapter adapter){

        a.costModel=adapter;
        return adapter;
    }

    public static ListView getItemList(InventoryCostActivity a){

        return a.itemList;
    }

    public static LinearLayout getInputForm(InventoryCostActivity a){

        return a.inputForm;
    }

    public static ActionBar getActionBarOf(InventoryCostActivity a){

        return a.actionBar;
    }

    /**
     * Writes the static mode that getMode returns and echoes the value back.
     */
    public static int setMode(int mode){
        InventoryCostActivity.mode = mode;
        return mode;
    }
}
