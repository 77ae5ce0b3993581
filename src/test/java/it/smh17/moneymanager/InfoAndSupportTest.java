/*
 * Checks the menu items that lead from Home to the error report, the info and help pages, the
 * store and support intents, the welcome notice and the exit items. Most checks read the next
 * intent an activity started through next(), which first drains older ones. Pages opened with
 * AppFlow.open are checked for their title and the asset they load. BillingClient.OWNED is cleared
 * after each test because one test adds a purchase.
 */
package it.smh17.moneymanager;

import static it.smh17.moneymanager.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.StorageUtils;
import app.settings.SystemUtils;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Error report, info and help, store and support links, welcome, exit. */
@RunWith(RobolectricTestRunner.class)
public class InfoAndSupportTest {

	@After
	public void unpaid() {
		BillingClient.OWNED.clear();
	}

	@Test
	public void theErrorReportMailsTheDeviceInfoAndTheLogThenClearsIt() {
		Activity home = ready(home());
		// The logged text shows up in the report's body, and error_log.txt is empty afterwards.
		SystemUtils.logError("Test", "boom\n");
		Intent chooser = next(home, R.id.sReport);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("errors@app.example", mail.getData().getSchemeSpecificPart());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(string(R.string.device)));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
		assertEquals("", StorageUtils.readTextFromAppDir("error_log.txt", "UTF-8"));
	}

	@Test
	public void infoAndHelpPagesLoadFromTheAssetsWithTheirTitles() throws Exception {
		Activity home = ready(home());
		// Each page loads its asset into the WebView. page() also opens the asset, so a missing
		// file fails the test.
		page(open(next(home, R.id.iApp)), R.string.info_desc, "info.html");
		page(open(next(home, R.id.FAQs)), R.string.help_desc, "help.html");
	}

	@Test
	public void rateMoreAppsSupportAndAboutSendWhatTheirItemsName() {
		Activity home = ready(home());
		assertEquals("market://details?id=ExampleDeveloper", next(home, R.id.MarketP).getDataString());
		menu(home, R.id.rApp);
		// Rating first asks with dialog_1, and only its positive button sends the store intent.
		assertEquals(string(R.string.dialog_1), dialogMessage());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=it.smh17.moneymanager", shadowOf(home).getNextStartedActivity().getDataString());
		Activity billing = open(next(home, R.id.bOpt));
		Intent support = next(billing, R.id.menuSupport);
		assertEquals(InfoViewerActivity.class.getName(), support.getComponent().getClassName());
		// Support and About both open InfoViewerActivity and are told apart by FileID, 1 and 0.
		assertEquals(1, support.getIntExtra("FileID", -1));
		assertEquals(0, next(billing, R.id.menuAbout).getIntExtra("FileID", -1));
	}

	@Test
	public void theWelcomeNoticeShowsUntilDontShowAgainIsTicked() {
		ready(home());
		// On a first Home start, the welcome notice is the newest dialog.
		AlertDialog welcome = dialog();
		assertEquals("Info", shadowOf(welcome).getTitle());
		// The notice's view holds a box with the privacy text first and the checkbox second.
		ViewGroup box = (ViewGroup) ((ViewGroup) shadowOf(welcome).getView()).getChildAt(0);
		assertEquals(string(R.string.PrivacyPolicy), ((TextView) box.getChildAt(0)).getText().toString());
		((CheckBox) box.getChildAt(1)).setChecked(true);
		welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("Welcome", false));
		// Once Welcome is stored, the newest dialog on the next start is the ProgressDialog
		// instead.
		ready(launch());
		assertTrue(dialog() instanceof ProgressDialog);
	}

	@Test
	public void exitFinishesTheInfoAndInflationScreens() {
		// Owning mm_pro lets the utility list open a calculator. Unpaid, a tap shows the dialog_10
		// upsell, as LicenceTest checks.
		BillingClient.OWNED.add(new a0("mm_pro", 1));
		Activity home = ready(home());
		Activity info = open(next(home, R.id.iApp));
		menu(info, R.id.quitbutton);
		assertTrue(info.isFinishing());
		click(home, R.id.ActionSixRow);
		Activity tools = follow(home);
		click(tools, R.id.financial_tools_button);
		FinancialUtilitiesActivity utilities = (FinancialUtilitiesActivity) follow(tools);
		int inflation = 0;
		// The inflation entry is found by its id 5 rather than by a fixed row, so the list's order
		// does not matter.
		while (FinancialUtilitiesActivity.getFunctions(utilities).get(inflation).getId() != 5) {
			inflation++;
		}
		((ListView) utilities.findViewById(R.id.lv_Functions)).performItemClick(null, inflation, 0);
		Activity calculator = follow(utilities);
		assertEquals(InflationCalculatorActivity.class, calculator.getClass());
		menu(calculator, R.id.quitbutton);
		assertTrue(calculator.isFinishing());
	}

	/** The intent the menu item sends (earlier ones dropped). */
	private static Intent next(Activity activity, int itemId) {
		// Drains older intents, so the one returned comes from this menu item.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		menu(activity, itemId);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	private static void page(Activity viewer, int title, String file) throws Exception {
		assertEquals(string(title), ((TextView) viewer.findViewById(R.id.title_text)).getText().toString());
		assertEquals("file:///android_asset/" + file,
				shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());
		// open throws if the asset is absent, and the stream is closed at once.
		viewer.getAssets().open(file).close();
	}

	/** Home once its start-up recalculation, which rewrites the users file, has finished. */
	private static Activity ready(Activity home) {
		while (HomeActivity.isBusy((HomeActivity) home)) {
			idle();
		}
		return home;
	}
}
