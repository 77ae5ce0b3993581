/*
 * Works out a VAT-adjusted amount from an amount, a rate and a mode spinner, either adding the
 * rate to the amount or taking it out. The result is shown rounded to two decimals in a box that
 * can be copied or cleared. The action bar carries these actions along with links to other
 * screens. The screen shares the side drawer and the summary box with the transactions screen, and
 * the box's stored visibility is re-applied on each start.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.SettingsSummaryFragment;
import app.listeners.VatDrawerToggle;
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

public class VATActivity extends FragmentActivity
{
	/**
	 * Positions in the mode spinner's list; any position other than INCLUDE_ID takes the extract
	 * branch.
	 */
	public static final int INCLUDE_ID = 0;
	public static final int EXTRACT_ID = 1;
	private EditText amountField, rateField;
	private Spinner modeSpinner;
	private LinearLayout resultBox;
	private TextView resultText;
	private static boolean summaryShown = true;
	private LinearLayout summaryBox;
	private RelativeLayout contentLayout;
	private VatDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private LinearLayout summaryContainer;
	private ScrollView scrollView;
	private ListView drawerList;
	private ActionBar actionBar;
	private FragmentManager fragmentManager;
	/**
	 * Set from the "WidgetInvoker" intent extra, and false when the extra is absent.
	 */
	private static boolean widgetInvoked = false;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vat_layout);
		widgetInvoked = getIntent().getBooleanExtra("WidgetInvoker", false);
		actionBar = getActionBar();
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		fragmentManager = getSupportFragmentManager();
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		summaryContainer = (LinearLayout) findViewById(R.id.summary_box_top_container);
		scrollView = (ScrollView) findViewById(R.id.vat_scroller);
		amountField = (EditText) findViewById(R.id.find_vat_value_text_field);
		rateField = (EditText) findViewById(R.id.vat_rate_text_field);
		modeSpinner = (Spinner) findViewById(R.id.vat_translation_mode_spinner);
		resultBox = (LinearLayout) findViewById(R.id.result_box_container);
		resultText = (TextView) findViewById(R.id.vat_calc);
		summaryBox = (LinearLayout) findViewById(R.id.summary_box_container);
		// Added only on a fresh start, since after recreation the fragment manager restores the
		// summary fragment already added.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.summary_box_container, new SettingsSummaryFragment(), "SummaryBox");
			transaction.commit();
		}
		try
		{
			drawerLayout.setDrawerShadow(R.drawable.ic_drawer, Gravity.START);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.main_background_color));
		setupDrawerList();
		try
		{
			drawerToggle = new VatDrawerToggle(this, this, drawerLayout);
		}
		catch(RuntimeException e)
		{
			System.out.println("UNKNOWN ERROR: \n");
			e.printStackTrace();
		}
		drawerLayout.setDrawerListener(drawerToggle);
	}
	private void updateSummaryState()
	{
		boolean s = PreferenceStore.isSummaryVisible(this);
		if( s ) showSummary();
		else hideSummary();
	} 
	/**
	 * Resets to the empty state: "..." as a placeholder and the result box hidden until the next
	 * calculation.
	 */
	private void clearFields()
	{
		amountField.setText("");
		rateField.setText("");
		resultText.setText("...");
		resultBox.setVisibility(View.GONE);
	}
	/**
	 * Both fields are parsed as doubles. Empty or non-numeric text throws NumberFormatException, a
	 * RuntimeException, so the catch shows a notice and the previous result stays on screen.
	 */
	private void calculateVat()
	{
		int modeIndex = modeSpinner.getSelectedItemPosition();
		try
		{
			double cleanValue = Double.parseDouble(amountField.getText().toString());
			double vatRate = Double.parseDouble(rateField.getText().toString());
			double newValue;
			switch(modeIndex)
			{
			case INCLUDE_ID:
			{
				newValue = Finance.increaseByPercent(cleanValue, vatRate);
				break;
			}
			// Extract is also the fallback for any other position, such as -1 when nothing is
			// selected.
			case EXTRACT_ID:
			default:
			{
				newValue = Finance.removePercentIncrease(cleanValue, vatRate);
				break;
			}
			}
			// The box is made visible before the scroll to the bottom, so the scroll is aimed at
			// the result; the keyboard toggle comes in between.
			resultBox.setVisibility(View.VISIBLE);
			resultText.setText(Statistics.roundHalfUp(newValue, 2)+"");
			SystemUtils.toggleKeyboard(this);
			scrollView.fullScroll(View.FOCUS_DOWN);
		}
		catch(RuntimeException r)
		{
			DialogHelper.showNoticeN(this);
			r.printStackTrace();
		}
	}
	/**
	 * Copies whatever text is shown, including the "..." placeholder after a clear.
	 */
	private void copyResult()
	{
		SystemUtils.copyToClipboard(this, resultText.getText().toString());
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.vat_calc_actionbar_menu, menu);
    	return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	// The summary toggle is hidden while the drawer is open.
    	boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
    	menu.findItem(R.id.show_summary).setVisible(!drawerOpen);
    	return super.onPrepareOptionsMenu(menu);
    }
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item)
	{
		// The drawer toggle sees each item first, so the home button works the drawer before the
		// switch is reached.
		if(drawerToggle.onOptionsItemSelected(item))
			return true;
		switch(item.getItemId())
		{
		case R.id.action_home:
		{
			ActivityLauncher.openHome(this);
			return true;
		}
        case R.id.action_preference:
        {
            ActivityLauncher.openSettings(this, false);
            return true;
        }
        case R.id.action_settings:
        {
        	ActivityLauncher.openSettings(this, false);
            return true;
        }
		case R.id.action_overview:
		{
			ActivityLauncher.openGeneralSituation(this);
			return true;
		}
		case R.id.action_info:
		{
			ActivityLauncher.openInfo(this);
			return true;
		}
		case R.id.action_recalculate:
		{
			DataManager.recalculateAll(this);
			return true;
		}
		case R.id.vat_calc_perform:
		{
			calculateVat();
			return true;
		}
		case R.id.vat_calc_copy:
		{
			copyResult();
			return true;
		}
		case R.id.vat_calc_clear:
		{
			clearFields();
			return true;
		}
        case R.id.show_summary:
        {
        	toggleSummary();
        	return true;
        }
        case R.id.error_report:
        {
        	SystemUtils.sendErrorReport(this);
        	return true;
        }
		default:
		{
            return super.onOptionsItemSelected(item);
		}
		}
	}
	private void setupDrawerList()
	{
		MenuAdapter adapter = MenuFactory.buildMenu(this, true);
		drawerList = (ListView) findViewById(R.id.drawer_list);
		drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.background_color_one));
		if(drawerList != null)
			drawerList.setAdapter(adapter);
		if(drawerList != null)
			drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
	}
	/**
	 * Unlike the transactions screen, the margins go on the top summary container: 20 dp above and
	 * 110 dp below when shown, 20 dp on both sides when hidden. Each state is saved to
	 * preferences.
	 */
	public void showSummary()
	{
		summaryBox.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
		params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
		summaryContainer.setLayoutParams(params);
		PreferenceStore.setSummaryVisible(this, true);
	}
	public void hideSummary()
	{
		summaryBox.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
		int dp = SystemUtils.dpToPx(this, 20);
		params.setMargins(0, dp, 0, dp);
		summaryContainer.setLayoutParams(params);
		PreferenceStore.setSummaryVisible(this, false);
	}
	/**
	 * Decides from the stored preference rather than from summaryShown.
	 */
	public void toggleSummary()
	{
		if(PreferenceStore.isSummaryVisible(this))
		{
			hideSummary();
			summaryShown = false;
		}
		else
		{
			showSummary();
			summaryShown = true;
		}
	}
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);    
    }
    @Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Called after restoration so the toggle icon matches whether the drawer is open.
		drawerToggle.syncState();
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
	@Override
	public void onStart()
	{
		// Re-applies the stored visibility on every start, so a change made on another screen
		// shows here on return.
		super.onStart();
		try
		{
			updateSummaryState();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Gives other classes this activity's action bar, which is null when getActionBar returned
	 * null in onCreate.
	 */
	public static ActionBar actionBarOf(VATActivity activity)
	{
		return activity.actionBar;
	}
}
