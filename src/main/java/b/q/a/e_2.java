package b.q.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

/**
 * androidx.legacy.app.ActionBarDrawerToggle under the minified name the code uses: a(View) and
 * b(View) are the drawer-opened and drawer-closed hooks the subclasses override (their a sets
 * the "open" title, their b the "close" one).
 */
public class e_2 extends ActionBarDrawerToggle {

	public e_2(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
	}

	/** Called when the drawer has opened. */
	public void a(View drawerView) {
	}

	/** Called when the drawer has closed. */
	public void b(View drawerView) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		a(drawerView);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		b(drawerView);
	}

	/** syncState. */
	public void o() {
		syncState();
	}

	/** onConfigurationChanged. */
	public void h(Configuration newConfig) {
		onConfigurationChanged(newConfig);
	}

	/** onOptionsItemSelected. */
	public boolean i(MenuItem item) {
		return onOptionsItemSelected(item);
	}
}
