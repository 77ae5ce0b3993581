/*
 * Checks where launching sends the user. A fresh install asks for storage permission and, once
 * granted, opens profile setup. A configured profile opens home, and one with a password check
 * opens the access check.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start routing from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

	@Test
	public void freshInstallOpensTheFirstRunScreenOnceStorageIsAllowed() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
				shadowOf(main).getNextStartedActivity().getAction());
		AppFlow.allowStorage();
		// Robolectric shows no permission dialog, so the grant is fed back directly: 0 is a
		// granted result.
		main.onRequestPermissionsResult(1178, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
				new int[] {0});
		assertEquals(ProfileConfigActivity.class, AppFlow.follow(main).getClass());
	}

	@Test
	public void configuredProfileOpensHome() {
		assertEquals(HomeActivity.class, AppFlow.home().getClass());
		assertEquals(HomeActivity.class, AppFlow.launch().getClass());
	}

	@Test
	public void passwordCheckOpensCheckAccess() {
		AppFlow.configure("Anna", "secret", false, true);
		assertEquals(CheckAccessActivity.class, AppFlow.launch().getClass());
	}
}
