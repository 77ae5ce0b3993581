/*
 * Tests the home-screen widget as Robolectric's shadow AppWidgetManager hosts it. addWidget
 * creates a WidgetProvider instance and returns its view. tap clicks a button and reads the
 * activity it started from the shadow application. reload clicks the reload image and re-inflates
 * the RemoteViews held by the registered WidgetIntentReceiver. The first test covers the summary,
 * direct shortcuts and title rotation. The second turns the password check on and follows each
 * shortcut through CheckAccessActivity.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.settings.PreferenceStore;
import it.smh17.moneymanager.homewidget.WidgetIntentReceiver;
import it.smh17.moneymanager.homewidget.WidgetProvider;

/** The home-screen widget, hosted by Robolectric's AppWidgetManager. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private static View addWidget(Activity activity) {
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(activity));
		return host.getViewFor(host.createWidget(WidgetProvider.class, R.layout.widget_layout));
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	/** Taps a widget button and returns the screen it starts. */
	private static Intent tap(View widget, int id) {
		widget.findViewById(id).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps reload; returns the views WidgetIntentReceiver rebuilt for every widget. */
	private static View reload(View widget) {
		widget.findViewById(R.id.imagereload).performClick();
		// Idles before reading the receiver's views, which the reload click is expected to have
		// rebuilt by then.
		AppFlow.idle();
		// Takes the first receiver registered for the update action; the cast expects it to be
		// WidgetIntentReceiver.
		WidgetIntentReceiver receiver = (WidgetIntentReceiver) shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("it.smh17.moneymanager.intent.action.UPDATE_WIDGET")).get(0);
		// Applying with a null parent inflates a fresh view tree, and the caller then uses it as
		// the widget for later taps.
		return receiver.views.apply(RuntimeEnvironment.getApplication(), null);
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void summaryShowsRecalculatedTotalsAndReloadRotatesTheTitle() {
		Activity home = AppFlow.home();
		// The stored total is 999, yet the widget must show 0.0, so the shown value has to come
		// from recalculation.
		PreferenceStore.setTotalNet(home, "999");
		// messageIndex is static, so it is reset here; a value left by another test would shift
		// the expected titles.
		WidgetIntentReceiver.messageIndex = 0;
		View widget = addWidget(home);
		assertEquals(View.VISIBLE, widget.findViewById(R.id.table_summary1).getVisibility());
		assertEquals("0.0", text(widget, R.id.tw_totalNet));
		assertEquals(AppFlow.string(R.string.select_title), text(widget, R.id.widget_title));

		// Password check off: each shortcut opens its screen directly.
		assertOpens(MainActivity.class, tap(widget, R.id.imagebuttonlist));
		assertOpens(ShoppingListActivity.class, tap(widget, R.id.imagebuttonshoplist));
		assertOpens(CurrencyConverterActivity.class, tap(widget, R.id.imagebuttonreportlist));
		assertOpens(ToolsActivity.class, tap(widget, R.id.imagebuttontoollist));

		String[] messages = home.getResources().getStringArray(R.array.widgetMessages);
		// The index goes up by one per reload and wraps to 0 on the third reload.
		for (int n : new int[] {1, 2, 0}) {
			widget = reload(widget);
			assertEquals(messages[n], text(widget, R.id.widget_title));
		}
	}

	@Test
	public void withThePasswordCheckEachShortcutOpensItsScreenThroughCheckAccess() {
		Activity home = AppFlow.configure("Anna", "secret", false, true);
		View widget = addWidget(home);
		// The first run's password option also turns the widget summary off.
		assertEquals(View.GONE, widget.findViewById(R.id.table_summary1).getVisibility());

		int[] buttons = {R.id.imagebuttonlist, R.id.imagebuttonshoplist, R.id.imagebuttonreportlist,
				R.id.imagebuttontoollist};
		// Paired by index with buttons and screens; each is the id the check screen must receive
		// for that button.
		int[] targets = {3, 31, 30, 29};
		Class<?>[] screens = {HomeActivity.class, ShoppingListActivity.class, CurrencyConverterActivity.class,
				ToolsActivity.class};
		for (int n = 0; n < 4; n++) {
			Intent intent = tap(widget, buttons[n]);
			assertOpens(CheckAccessActivity.class, intent);
			assertTrue(intent.getBooleanExtra("WidgetInvoker", false));
			assertEquals(targets[n], intent.getIntExtra("InvokedActivityID", 0));
			Activity check = AppFlow.open(intent);
			AppFlow.type(check, R.id.passwordBox, "secret");
			AppFlow.menu(check, R.id.checkOption);
			// Behind the check, the list button lands on HomeActivity, whereas without the check
			// it opened MainActivity.
			assertEquals(screens[n], AppFlow.follow(check).getClass());
		}
	}
}
