package app.navigation;

import android.content.Context;

import androidx.annotation.NonNull;

import app.R;
import app.data.DataManager;

import java.lang.reflect.Field;

/**
 * Builds the drawer in three fixed sections. Each is a header followed by one item per entry of a
 * pair of resource arrays.
 */
public class MenuFactory {
	/**
	 * With withBadges true, items get account-count badges from DataManager. With false, every count
	 * stays 0.
	 */
	public static MenuAdapter buildMenu(@NonNull Context context, boolean withBadges) {
		MenuAdapter adapter = new MenuAdapter(context);

		//Menu PRINCIPAL
		adapter.addHeader(R.string.main_menu);
		String[] labelPrincipal = context.getResources().getStringArray(
				R.array.nav_drawer_resources);
		String[] imagePrincipal = context.getResources().getStringArray(
				R.array.nav_drawer_labels);
		DrawerMenuItem menuItem;

		int counter = 0;
		// labelPrincipal entries are looked up as string names and imagePrincipal entries as
		// drawable names at the same index. A shorter label array throws
		// ArrayIndexOutOfBoundsException, and getIdentifier returns 0 for a missing name.
		for(String nameFromString : labelPrincipal) {
			int resId = context.getResources().getIdentifier(nameFromString, "string",
					context.getPackageName());
			int image = context.getResources().getIdentifier(imagePrincipal[counter], "drawable",
					context.getPackageName());
			menuItem = new DrawerMenuItem(resId, image);
			adapter.addMenuItem(menuItem);
			counter++;
		}

		//Menu CONTO
		adapter.addHeader(R.string.account_menu);
		String[] labelConto = context.getResources().getStringArray(R.array.nav_drawer_accounts);
		String[] imageConto = context.getResources().getStringArray(
				R.array.nav_drawer_accounts_labels);

		int bankAccount = 0, cashAccount = 0, creditCard = 0, investment = 0;

		counter = 0;
		for(String nameFromString : labelConto) {
			int resId = context.getResources().getIdentifier(nameFromString, "string",
					context.getPackageName());
			int image = context.getResources().getIdentifier(imageConto[counter], "drawable",
					context.getPackageName());
			// Fall back to the compiled drawable field when the name lookup fails
			if(image == 0) {
				try {
					Field resField = R.drawable.class.getField(imageConto[counter]);
					// A missing field is only printed, and image stays 0.
					image = resField.getInt(null);
				} catch(Throwable t) {
					t.printStackTrace();
				}
			}
			menuItem = new DrawerMenuItem(resId, image);
			if(withBadges) {
				try {
					// This is re-read on every iteration of the account loop. The counts are taken
					// in the order bank, cash, credit card, investment. A RuntimeException keeps
					// the previous item's values, which are 0 on the first pass.
					int[] counts = DataManager.getAccountCounts(context);
					bankAccount = counts[0];
					cashAccount = counts[1];
					creditCard = counts[2];
					investment = counts[3];
				} catch(RuntimeException e) {
					e.printStackTrace();
				}
			}
			// Index 0 of this section gets no badge. Entries 1 to 4 of nav_drawer_accounts must
			// keep this order.
			if(counter == 1)
				menuItem.badgeCount = bankAccount; //Number of Bank Accounts
			if(counter == 2)
				menuItem.badgeCount = cashAccount; //Number of Cash Accounts
			if(counter == 3)
				menuItem.badgeCount = creditCard; //Number of CreditCards
			if(counter == 4)
				menuItem.badgeCount = investment; //Number of Investments
			adapter.addMenuItem(menuItem);
			counter++;
		}

		//Menu STRUMENTI
		adapter.addHeader(R.string.tool_menu);
		String[] labelUtils = context.getResources().getStringArray(R.array.end_nav_drawer_tool);
		String[] imageUtils = context.getResources().getStringArray(
				R.array.end_nav_drawer_tool_labels);

		counter = 0;
		for(String nameFromString : labelUtils) {
			int resId = context.getResources().getIdentifier(nameFromString, "string",
					context.getPackageName());
			int image = context.getResources().getIdentifier(imageUtils[counter], "drawable",
					context.getPackageName());
			menuItem = new DrawerMenuItem(resId, image);
			adapter.addMenuItem(menuItem);
			counter++;
		}
		return adapter;
	}
}
