/*
 * Shows the user's credit cards in a sortable list with a navigation drawer, an optional summary
 * box and an options menu for export, search, refresh and navigation. onCreate stores the
 * launching intent's extras in static fields and wires the views, onStart applies the saved
 * summary visibility and loads the cards, onPostCreate syncs the drawer toggle, and onResume
 * reacts to an empty list recorded by loading. The card list, intent parameters, source account
 * and empty flag are static, so the listener classes handed this activity can read or replace them
 * through the public static accessors. Sorting follows the order spinner, whose positions match
 * the constants at the end of the class.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.CreditCardDialogCancelListener;
import app.listeners.CreditCardItemClickListener;
import app.listeners.CreditCardSearchDialogListener;
import app.listeners.CreditCardsDrawerToggle;
import app.listeners.CreditCardsExportTask;
import app.listeners.CreditCardsSpinnerListener;
import app.listeners.SettingsSummaryFragment;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.billing.BillingManager;
import app.ui.adapter.animated.CreditCardAdapter;
import app.ui.adapter.animated.ScrollSpeedListener;

import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.MoneyAccount;

import java.util.ArrayList;

public class CreditCardsActivity extends FragmentActivity
{

	/**
	 * Rebuilt on every load from the current card list, so it always wraps the same list object as
	 * creditCards.
	 */
	private CreditCardAdapter cardsAdapter;
	/**
	 * Static and shared: loadCards replaces it, setCreditCards lets other code install a list, and
	 * context menu positions index into it directly.
	 */
	private static ArrayList<CreditCard> creditCards;
	private FragmentManager fragmentManager;
	private ActionBar actionBar;
	private DrawerLayout drawerLayout;
	private ListView listView;
	private CreditCardsDrawerToggle drawerToggle;
	/**
	 * Written only by toggleSummaryBox; the shown visibility is decided by the stored preference
	 * instead.
	 */
	private static boolean summaryBoxVisible = true;
	private RelativeLayout contentLayout;
	private LinearLayout summaryBox;
	/**
	 * Set by loadCards and read by onResume to decide whether to offer adding a card.
	 */
	private static boolean cardListEmpty;
	private static String transactionParams;
	private static MoneyAccount sourceAccount;
	private static String actionParams;
	private ListView cardsListView;
	private Spinner orderSpinner;
	private ScrollSpeedListener scrollListener;

	// Methods
	public static String getActionParams()
	{
		return actionParams;
	}

	public static ActionBar getActionBarFor(CreditCardsActivity ui)
	{
		return ui.actionBar;
	}

	public static ArrayList getCreditCards()
	{
		return creditCards;
	}

	/**
	 * Installs a list that a later loadCards(true) shows as given, without re-sorting.
	 */
	public static ArrayList setCreditCards(ArrayList<CreditCard> cards)
	{
		CreditCardsActivity.creditCards = cards;
		return cards;
	}

	public static MoneyAccount getSourceAccount()
	{
		return sourceAccount;
	}

	public static String getTransactionParams()
	{
		return transactionParams;
	}

	/**
	 * Gives listener classes access to the private loader; pass true to keep the currently
	 * installed list.
	 */
	public static void reloadCards(CreditCardsActivity ui, boolean keepOrder)
	{
		ui.loadCards(keepOrder);
	}

	/**
	 * Applies the stored preference, which the show and hide methods write back unchanged.
	 */
	private void updateSummaryVisibility()
	{
		boolean visible = PreferenceStore.isSummaryVisible(this);

		if(visible)
			showSummaryBox();
		else
			hideSummaryBox();
	}

	/**
	 * Runs CreditCardsExportTask built with this activity as its argument.
	 */
	private void runDataTask()
	{
		CreditCardsExportTask dataExportTask = new CreditCardsExportTask(this);
		dataExportTask.execute();
	}

	private void hideSummaryBox()
	{
		summaryBox.setVisibility(View.GONE);
		// The list's margins are adjusted together with the box so the two stay in step.
		RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) cardsListView.getLayoutParams();
		// Converting 0 dp gives 0 px, so the list loses both margins once the box is gone.
		int margin = SystemUtils.dpToPx(this, 0);
		rllp.setMargins(0, margin, 0, margin);
		cardsListView.setLayoutParams(rllp);

		PreferenceStore.setSummaryVisible(this, false);
	}

	// Reloads the cards in the order chosen in the spinner, unless keepOrder is set
	private void loadCards(boolean keepOrder)
	{
		try
		{
			// Spinner positions 1 to 18 each pick one sort key and direction; position 0 or any
			// other value loads the cards unsorted. For example, position 4 asks DataManager for
			// BY_INITIAL_BALANCE_DESCENDING, and position 17 asks for BY_CREATION_DATE_ASCENDING.
			int selectedValue = orderSpinner.getSelectedItemPosition();
			System.out.println("SELECTED ORDER PARAM: " + selectedValue);
			// When keepOrder is true, the list already held in creditCards is shown as it is.
			if(!keepOrder)
			{
				ArrayList<CreditCard> cards;
				switch(selectedValue)
				{
					case 1:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_NAME_ASCENDING);
						break;
					case 2:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_NAME_DESCENDING);
						break;
					case 3:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_INITIAL_BALANCE_ASCENDING);
						break;
					case 4:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_INITIAL_BALANCE_DESCENDING);
						break;
					case 5:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_CURRENT_BALANCE_ASCENDING);
						break;
					case 6:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_CURRENT_BALANCE_DESCENDING);
						break;
					case 7:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_CARD_PROVIDER_ASCENDING);
						break;
					case 8:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_CARD_PROVIDER_DESCENDING);
						break;
					case 9:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_COUNTRY_ASCENDING);
						break;
					case 10:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_COUNTRY_DESCENDING);
						break;
					case 11:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_CURRENCY_ASCENDING);
						break;
					case 12:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_CURRENCY_DESCENDING);
						break;
					case 13:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_OPENING_DATE_ASCENDING);
						break;
					case 14:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_OPENING_DATE_DESCENDING);
						break;
					case 15:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_EXPIRATION_DATE_ASCENDING);
						break;
					case 16:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_EXPIRATION_DATE_DESCENDING);
						break;
					case 17:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_CREATION_DATE_ASCENDING);
						break;
					case 18:
						cards = DataManager.getSortedCreditCards(this, DataManager.BY_CREATION_DATE_DESCENDING);
						break;
					default:
						cards = DataManager.getCreditCards(this);
						break;
				}
				creditCards = cards;
			}

			// With a single card as destination, go on with the transaction directly
			if(creditCards.size() == 1 && actionParams.equals("FOR_TRANSACTION_DESTINATION") && !transactionParams.equals("TRANSFER_TRANSACTION_FROM"))
			{
				CreditCard card = creditCards.get(0);
				ActivityLauncher.addTransaction(this, transactionParams, sourceAccount, card);
			}
			// Reset on each load so a list that has gained cards no longer counts as empty on the
			// next onResume.
			cardListEmpty = false;
			// The same scroll listener goes to both the list view and the adapter, so the adapter
			// can react to how fast the list scrolls.
			scrollListener = new ScrollSpeedListener();
			cardsListView.setOnScrollListener(scrollListener);
			cardsAdapter = new CreditCardAdapter(getApplicationContext(), scrollListener, creditCards);
			cardsListView.setAdapter(cardsAdapter);
			cardsListView.setOnItemClickListener(new CreditCardItemClickListener(this));
			// The empty flag is set only after the adapter is attached, so an empty list still
			// replaces any earlier adapter.
			if(creditCards.size() <= 0)
				cardListEmpty = true;
		}
		catch (RuntimeException e)
		{
			// errors while loading are ignored
		}
	}

	private void setupListView()
	{
		// The second argument to buildMenu is true here; the resulting adapter fills the drawer
		// list.
		MenuAdapter menuAdapter = MenuFactory.buildMenu(this, true);
		listView = (ListView) findViewById(R.id.left_drawer);
		listView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.black_alpha));
		if(listView != null)
			listView.setAdapter(menuAdapter);

		if(listView != null)
			listView.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, listView));
	}

	private void showInputDialog()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.search);
		alert.setMessage(R.string.enter_search_name);

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		// The EditText is wrapped in a vertical LinearLayout that becomes the dialog's view; the
		// search listener gets the EditText itself so it can read the typed text.
		LinearLayout dialogLayout = new LinearLayout(this);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.addView(input);

		alert.setView(dialogLayout);
		alert.setPositiveButton(R.string.search, new CreditCardSearchDialogListener(this, input));
		alert.setNegativeButton(R.string.cancel, new CreditCardDialogCancelListener(this));

		alert.show();
	}

	private void showSummaryBox()
	{
		summaryBox.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) cardsListView.getLayoutParams();
		// Keeps a 110 dp bottom margin on the list while the summary box is visible; the top
		// margin stays 0.
		rllp.setMargins(0, SystemUtils.dpToPx(this, 0), 0, SystemUtils.dpToPx(this, 110));
		cardsListView.setLayoutParams(rllp);

		PreferenceStore.setSummaryVisible(this, true);
	}

	private void toggleSummaryBox()
	{
		try
		{
			// The choice comes from the stored preference rather than summaryBoxVisible, and the
			// called method writes the opposite value back.
			if(PreferenceStore.isSummaryVisible(this))
			{
				hideSummaryBox();
				summaryBoxVisible = false;
			}
			else
			{
				showSummaryBox();
				summaryBoxVisible = true;
			}
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Forwarded so the drawer indicator follows orientation and other configuration changes.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The position matches an index in creditCards because the adapter was built from that
		// same list.
		int listPosition = info.position;
		CreditCard card;
		switch(item.getItemId())
		{
			case R.id.edit_account_item:
				try
				{
					card = creditCards.get(listPosition);
					ActivityLauncher.editCreditCard(this, card);
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
				return true;
			case R.id.delete_account_item:
				try
				{
					card = creditCards.get(listPosition);
					// After the card goes to DataManager.updateCreditCard, the list is reloaded in
					// spinner order. When no cards are left, the credit card accounts screen
					// opens.
					DataManager.updateCreditCard(this, card);
					loadCards(false);
					if(creditCards.size() == 0)
						ActivityLauncher.openCreditCardAccounts(this);
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
				return true;
			default:
				return false;
		}
	}

	// Lifecycle
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu_cardstab);
		// These extras are stored in static fields so listeners and later lifecycle calls can read
		// them. sourceAccount keeps its earlier value when the intent has no extras.
		actionParams = getIntent().getStringExtra("ActionParams");
		transactionParams = getIntent().getStringExtra("TransactionParams");
		Bundle data = getIntent().getExtras();
		if(data != null)
		{
			MoneyAccount sourceAccount = data.getParcelable("SourceAccount");
			// Assigns the static field, even though it is written through this.
			this.sourceAccount = sourceAccount;
		}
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
		summaryBox = (LinearLayout) findViewById(R.id.summary_fragment_container);
		// After recreation the FragmentManager restores the summary fragment itself, so adding it
		// again would create a second copy in the container.
		if (savedInstanceState == null) {
			FragmentTransaction t = fragmentManager.beginTransaction();
			t.add(R.id.summary_fragment_container, new SettingsSummaryFragment(), "SummaryBox");
			t.commit();
		}
		cardsListView = ((ListView) findViewById(R.id.cardsList));
		// Long presses on the card list open the context menu built in onCreateContextMenu.
		registerForContextMenu(cardsListView);
		orderSpinner = ((Spinner) findViewById(R.id.list_order_choice));
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.order_resource_array, R.layout.statement_date_spinner_item);
		orderSpinner.setAdapter(adapter);
		// Changing the spinner selection goes through CreditCardsSpinnerListener, which receives
		// this activity.
		orderSpinner.setOnItemSelectedListener(new CreditCardsSpinnerListener(this));

		try
		{
			// shadow drawn over the content when the drawer opens
			drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.lightgray));
		setupListView();

		try
		{
			// If the constructor throws, drawerToggle stays null when it is registered below and
			// used in later lifecycle calls.
			drawerToggle = new CreditCardsDrawerToggle(this, this, drawerLayout);
		}
		catch (RuntimeException e)
		{
			System.out.println("UNKNOWN ERROR: \n");
			e.printStackTrace();
		}
		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// Only the card list gets the accounts menu, whose edit and delete items are handled in
		// onContextItemSelected.
		if(v.getId() == R.id.cardsList)
		{
			super.onCreateContextMenu(menu, v, menuInfo);
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.accounts_menu, menu);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item)
	{
		// The drawer toggle handles its own items first.
		if(drawerToggle.onOptionsItemSelected(item))
			return true;
		switch(item.getItemId())
		{
			case R.id.exportToCsv:
				// Export runs only when BillingManager reports the pro version; otherwise a dialog
				// is shown.
				if(!BillingManager.hasPro(this))
					DialogHelper.showActionDialog(this);
				else
					runDataTask();
				return true;
			case R.id.search_item:
				showInputDialog();
				return true;
			case R.id.refresh_item:
				// Recalculates stored data but does not reload the list shown here.
				DataManager.recalculateAll(this);
				return true;
			case R.id.show_hide_summary:
				toggleSummaryBox();
				return true;
			case R.id.add_card_item:
				ActivityLauncher.addCreditCard(this);
				return true;
            case R.id.go_home_item:
                ActivityLauncher.openHome(this);
                return true;
			case R.id.go_accounts_item:
				ActivityLauncher.openGeneralSituation(this);
				return true;
			case R.id.go_settings_item:
				ActivityLauncher.openSettings(this, false);
				return true;
			case R.id.go_to_default_item:
				ActivityLauncher.openHome(this);
				return true;
			case R.id.send_error_item:
				SystemUtils.sendErrorReport(this);
				return true;
			case R.id.go_info_item:
				ActivityLauncher.openInfo(this);
				return true;
			default:
				// Not handled here, let the superclass handle it.
				return super.onOptionsItemSelected(item);
		}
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
		// Called after onRestoreInstanceState so the indicator matches whether the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Hide the summary toggle depending on the navigation drawer state
		boolean drawerOpen = drawerLayout.isDrawerOpen(listView);
		// Hidden while the drawer covers the content; refreshing the menu again shows it once the
		// drawer closes.
		menu.findItem(R.id.show_hide_summary).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// When a transaction destination is being picked, an empty list leads to
			// offerAddCreditCardForTransaction with the pending transaction data instead of the
			// generic empty-list dialog.
			if(cardListEmpty && actionParams.equals("FOR_TRANSACTION_DESTINATION"))
				DialogHelper.offerAddCreditCardForTransaction(this, transactionParams, sourceAccount);
			else if(cardListEmpty)
				DialogHelper.offerAddCreditCard(this);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		try
		{
			// Runs on every start, so the summary box and the list pick up changes made in other
			// screens before returning here.
			updateSummaryVisibility();
			loadCards(false);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	// Members
	public static final int DEFAULT_ID = 0,
			ASCENDING_NAME_ID = 1,
			DESCENDING_NAME_ID = 2,
			ASCENDING_INITIAL_BALANCE_ID = 3,
			DESCENDING_INITIAL_BALANCE_ID = 4,
			ASCENDING_CURRENT_BALANCE_ID = 5,
			DESCENDING_CURRENT_BALANCE_ID = 6,
			ASCENDING_CARD_PROVIDER_ID = 7,
			DESCENDING_CARD_PROVIDER_ID = 8,
			ASCENDING_COUNTRY_ID = 9,
			DESCENDING_COUNTRY_ID = 10,
			ASCENDING_CURRENCY_ID = 11,
			DESCENDING_CURRENCY_ID = 12,
			ASCENDING_OPENING_DATE_ID = 13,
			DESCENDING_OPENING_DATE_ID = 14,
			ASCENDING_EXPIRATION_DATE_ID = 15,
			DESCENDING_EXPIRATION_DATE_ID = 16,
			ASCENDING_CREATION_DATE = 17,
			DESCENDING_CREATION_DATE = 18;
}
