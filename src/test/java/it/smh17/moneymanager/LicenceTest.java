/*
 * Drives the licence through BillingClient's static OWNED and ASKED lists. Tests put products in
 * OWNED before Home starts and read ASKED to see which product each purchase button requested.
 * BillingManager's flags and the billing screen's status texts are then checked against them. The
 * ad mode set by the basicField toggle, and the interstitials it gives Home, Tools and the
 * utilities, are checked too. Both lists are static, so they are cleared after every test.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.billing.BillingManager;
import app.settings.PreferenceStore;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;
import it.smh17.moneymanager.homewidget.WidgetProvider;

/** The billing screen, the licence check, ads and analytics. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

	@After
	public void clearBilling() {
		BillingClient.OWNED.clear();
		BillingClient.ASKED.clear();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Activity billingScreen(Activity home) {
		// The bOpt menu item opens BillingOptionsActivity.
		AppFlow.menu(home, R.id.bOpt);
		return AppFlow.follow(home);
	}

	/** Home -> Tools -> Financial utilities, then one calculator tapped. */
	private static Activity tapCalculator(Activity home) {
		AppFlow.click(home, R.id.ActionSixRow);
		Activity tools = AppFlow.follow(home);
		AppFlow.click(tools, R.id.financial_tools_button);
		Activity utilities = AppFlow.follow(tools);
		// Row 0 of the utilities list opens BreakEvenActivity when nothing blocks it, as the last
		// test shows.
		shadowOf((ListView) utilities.findViewById(R.id.lv_Functions)).performItemClick(0);
		AppFlow.idle();
		return utilities;
	}

	@Test
	public void unpaidTheUpsellOpensTheBillingScreenWhereEachPurchaseIsRefused() {
		Activity home = AppFlow.home();
		assertTrue(BillingManager.isFree(home));
		Activity utilities = tapCalculator(home);
		// Unpaid, the tap shows dialog_10, whose positive button opens the billing screen.
		assertEquals(AppFlow.string(R.string.dialog_10), AppFlow.dialogMessage());
		AppFlow.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity billing = AppFlow.follow(utilities);
		assertEquals(BillingOptionsActivity.class, billing.getClass());
		for (int id : new int[] {R.id.basicStatusText, R.id.proButtonStatusText, R.id.premiumStatusText,
				R.id.royalStatusText}) {
			assertEquals(AppFlow.string(R.string.not_subscribed_text), text(billing, id));
		}
		// royalField and royalButton both request mm_royal, so ASKED fills with four entries in
		// button order.
		int[] buttons = {R.id.proField, R.id.premiumField, R.id.royalField, R.id.royalButton};
		String[] products = {"mm_pro", "mm_premium", "mm_royal", "mm_royal"};
		for (int n = 0; n < 4; n++) {
			AppFlow.click(billing, buttons[n]);
			assertEquals(products[n], BillingClient.ASKED.get(n));
			// Each request ends in this error dialog, and nothing is bought, so the licence is
			// still free afterwards.
			assertEquals("Error: Cannot complete query operation. Error code: 3", AppFlow.dialogMessage());
		}
		assertTrue(BillingManager.isFree(billing));
	}

	@Test
	public void theAdModeToggleSwitchesAdsOnAndOff() {
		Activity billing = billingScreen(AppFlow.home());
		assertEquals(AppFlow.string(R.string.basic_action), text(billing, R.id.proStatusText));
		// No INTERNET permission: the ad-blocker probes are skipped and find none.
		AppFlow.click(billing, R.id.basicField);
		assertTrue(BillingManager.isBlocked(billing));
		assertEquals(AppFlow.string(R.string.enable_ads_text), text(billing, R.id.proStatusText));
		// The second tap turns ad mode off, and the text becomes report_disabled_ads.
		AppFlow.click(billing, R.id.basicField);
		assertFalse(PreferenceStore.isAdModeEnabled(billing));
		assertEquals(AppFlow.string(R.string.report_disabled_ads), text(billing, R.id.proStatusText));
	}

	@Test
	public void eachProductUnlocksItsEditionsAtHomeStartAndOnTheBillingScreen() {
		String[] products = {"mm_basic", "mm_pro", "mm_premium", "mm_royal"};
		int[] statuses = {R.id.basicStatusText, R.id.proButtonStatusText, R.id.premiumStatusText,
				R.id.royalStatusText};
		// The first home() sets the app up. Each round then relaunches, so Home reads that round's
		// OWNED list.
		AppFlow.home();
		Activity home = null;
		for (int n = 0; n < 4; n++) {
			BillingClient.OWNED.clear();
			// Clearing first leaves exactly one product owned per round.
			BillingClient.OWNED.add(new a0(products[n], 1));
			home = AppFlow.launch();
			assertFalse(BillingManager.isFree(home));
			// Editions stack: product n unlocks itself and every lower one. For n = 2
			// (mm_premium), hasPro and hasPremium are true and hasRoyal is false. Statuses 0 to 2
			// then read subscribed, and the royal status reads not subscribed.
			assertEquals(n >= 1, BillingManager.hasPro(home));
			assertEquals(n >= 2, BillingManager.hasPremium(home));
			assertEquals(n >= 3, BillingManager.hasRoyal(home));
			assertEquals(n >= 3, PreferenceStore.isRoyalEditionEnabled(home));
			Activity billing = billingScreen(home);
			for (int k = 0; k < 4; k++) {
				assertEquals(AppFlow.string(k <= n ? R.string.subscribed_text : R.string.not_subscribed_text),
						text(billing, statuses[k]));
			}
		}
		// The royal edition gives the widget its royal layout.
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(home));
		// home comes from the last round, mm_royal, so the widget built here uses the royal
		// layout.
		int id = host.createWidget(WidgetProvider.class, R.layout.widget_layout);
		assertEquals(R.layout.royal_widget_layout,
				((WidgetProvider) host.getAppWidgetProviderFor(id)).views.getLayoutId());
	}

	/** Home's start also turns analytics on through the stand-in, which records nothing. */
	@Test
	public void inAdModeHomeToolsAndUtilitiesAskForAnAdAndGoOnAtOnce() {
		Activity billing = billingScreen(AppFlow.home());
		// One basicField tap sets ad mode before Home is reopened from the billing menu.
		AppFlow.click(billing, R.id.basicField);
		AppFlow.menu(billing, R.id.menuHome);
		HomeActivity home = (HomeActivity) AppFlow.follow(billing);
		// Home, Tools and the utilities each hold an interstitial, yet each tap still reaches its
		// next screen at once.
		assertNotNull(HomeActivity.interstitialOf(home));
		AppFlow.click(home, R.id.ActionOneRow);
		assertEquals(MoneyDestinationActivity.class, AppFlow.follow(home).getClass());
		AppFlow.click(home, R.id.ActionSixRow);
		ToolsActivity tools = (ToolsActivity) AppFlow.follow(home);
		assertNotNull(ToolsActivity.interstitialAdOf(tools));
		AppFlow.click(tools, R.id.converter_button);
		assertEquals(CurrencyConverterActivity.class, AppFlow.follow(tools).getClass());
		FinancialUtilitiesActivity utilities = (FinancialUtilitiesActivity) tapCalculator(home);
		assertNotNull(FinancialUtilitiesActivity.getInterstitialAd(utilities));
		assertEquals(BreakEvenActivity.class, AppFlow.follow(utilities).getClass());
	}
}
