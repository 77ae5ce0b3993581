package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.InfoViewerDrawerToggle;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

/**
 * Shows the info or help page from the app's assets in a WebView, picked by the "FileID" intent
 * extra, which defaults to 0 when absent. fileId is static, so onStart of any instance reads the
 * value set by the most recent onCreate.
 */
public class InfoViewerActivity extends FragmentActivity {
	// Identifier for information page
		private static final int INFO_ID = 0;
		// Identifier for help page
		private static final int HELP_ID = 1;
		// Page being viewed
		private static int fileId;
		// Action bar
		private ActionBar actionBar;
		// Webviews
		private WebView webView;
		// Navigation drawer
		private DrawerLayout drawerLayout;
		// Navigation drawer list
		private ListView drawerList;
		// Navigation drawer toggle listener
		private InfoViewerDrawerToggle drawerToggle;
		// xml layouts
		private LinearLayout mainContent;
		private RelativeLayout contentLayout;
		// TextViews
		private TextView titleText;
		
		// Action bar getter
		public static ActionBar actionBarOf(InfoViewerActivity activity) {
			return activity.actionBar;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			// setContentView must run before the findViewById calls below, or the lookups return
			// null.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_info_viewer);
			
			PreferenceStore.getCurrentUser(this);
			
			// Check extra from intent for file identifier. If none is passed, use default value
			fileId = this.getIntent().getIntExtra("FileID", 0);
			
			// Use actionbar
			actionBar = getActionBar();
			if (actionBar != null) {
			   actionBar.setDisplayHomeAsUpEnabled(true);
			   actionBar.setDisplayShowHomeEnabled(true);
			   actionBar.setDisplayUseLogoEnabled(true);
			   actionBar.setHomeButtonEnabled(true);
			   actionBar.setDisplayShowTitleEnabled(false);
			}
			
			// Nav drawer
			drawerLayout = findViewById(R.id.drawer_layout);
			
			// layout views
			contentLayout = findViewById(R.id.main_grid);
			mainContent = findViewById(R.id.main_content);
			titleText = findViewById(R.id.title_text);
			webView = findViewById(R.id.webView);
			
			// Set shadow for drawers
			try {
				// A RuntimeException here is only logged, so creation continues without the drawer
				// shadow.
				drawerLayout.setDrawerShadow(R.drawable.ic_drawer, GravityCompat.START);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			
			// Set drawer background color
			drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
			
			// Instantiate drawer list
			setupDrawerList();
			
			// Set drawer toggle listener
			try {
				// A failure building the toggle is logged and onCreate carries on.
				drawerToggle = new InfoViewerDrawerToggle(this, this, drawerLayout);
			} catch (RuntimeException e) {
				System.out.println("UNKNOWN ERROR: \n");
				e.printStackTrace();
			}
			
			// Set listener for drawer toggle
			drawerLayout.setDrawerListener(drawerToggle);
		}

		// Display help and info pages
		private void loadInfoPage() {
			// Page title contingent on which item was invoked
			String sectionTitle = "";
			// URL target based whether information or help page was requested
			String targetUrl;
			
			// Set categories based on what link was clicked
			switch (fileId) {
				case INFO_ID:
				sectionTitle = getResources().getString(R.string.info_desc);
				targetUrl = getResources().getString(R.string.info_file);
				webView.loadUrl("file:///android_asset/" + targetUrl);
				break;
				
				case HELP_ID:
					sectionTitle = getResources().getString(R.string.help_desc);
					targetUrl = getResources().getString(R.string.help_file);
					webView.loadUrl("file:///android_asset/" + targetUrl);
				break;
			}
			
			// For a fileId other than INFO_ID or HELP_ID, nothing is loaded and the title is set
			// to an empty string.
			titleText.setText(sectionTitle);
		}
		
		// Setup navigation drawer ListView
		private void setupDrawerList() {
			// Build drawer menu items
			MenuAdapter itemAdapter = MenuFactory.buildMenu(this, true);
			
			// Set drawer list ID
			drawerList = findViewById(R.id.drawer);
			// Set drawer list background color
			drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_black));
			
			// Set drawer list adapter
			if (drawerList != null) {
				drawerList.setAdapter(itemAdapter);
			}
			
			// Set the list's click listener
			if (drawerList != null) {
				drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
			}
		}

		// Synchronize Toggle Drawer indicators
		@Override
		public void onPostCreate(Bundle savedInstanceState) {
			super.onPostCreate(savedInstanceState);
			drawerToggle.syncState();
		}

		// On configuration change listener
		@Override
		public void onConfigurationChanged(@NonNull Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			drawerToggle.onConfigurationChanged(newConfig);
		}
		
		// Set context menu
		@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.info_viewer, menu);
	        return super.onCreateOptionsMenu(menu);
		}

		// Open activity based on which menu item was selected
		@Override
		public boolean onOptionsItemSelected(@NonNull MenuItem item) {
			// Pass the event to ActionBarDrawerToggle, if it returns
			// true, then it has handled the app icon touch event
			if (drawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
			
			// Every handled item returns true to consume the tap; unknown ids fall through to
			// super.
			switch (item.getItemId()) {
				case R.id.report_button:
					SystemUtils.sendErrorReport(this);
					return true;
				case R.id.homebutton:
					// Home opens only when isConfiguredValue returns true; the tap is consumed
					// either way.
					if (PreferenceStore.isConfiguredValue(this)) {
						ActivityLauncher.openHome(this);
					}
					return true;
				case R.id.sitbutton:
					ActivityLauncher.openGeneralSituation(this);
					return true;
				case R.id.settingsButton:
					ActivityLauncher.openSettings(this, false);
					return true;
		    	case R.id.infoButton:
		    		ActivityLauncher.openInfo(this);
		    		return true;
		    	case R.id.recalcButton:
		    		DataManager.recalculateAll(this);
		    		return true;
		    	case R.id.quitbutton:
					ActivityLauncher.exitApp(this);
		    		return true;
		    	default:
		    		return super.onOptionsItemSelected(item);
	    	}
	    	
		}

		// Check the navigation drawer state when the menu is prepared
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			drawerLayout.isDrawerOpen(drawerList);
			return super.onPrepareOptionsMenu(menu);
		}

		@Override
		public void onResume() {
			super.onResume();
		}
		
		// Display info page
		@Override
		public void onStart() {
			super.onStart();
			try {
				// Loading in onStart rather than onCreate reloads the page each time the activity
				// becomes visible; a RuntimeException is only logged.
				loadInfoPage();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onPause() {
			super.onPause();
			
		}
		
}
