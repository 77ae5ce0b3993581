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
	 * With modo true, items get account-count badges from DataManager. With false, every count
	 * stays 0.
	 */
	public static MenuAdapter buildMenu(@NonNull Context context, boolean modo) {
		MenuAdapter adapter = new MenuAdapter(context);

		//Menu PRINCIPAL
		adapter.addHeader(R.string.main_menu);
		String[] imagePrincipal = context.getResources().getStringArray(
				R.array.nav_drawer_resources);
		String[] labelPrincipal = context.getResources().getStringArray(
				R.array.nav_drawer_labels);
		DrawerMenuItem mI;

		int counter = 0;
		// imagePrincipal entries are looked up as string names and labelPrincipal entries as
		// drawable names at the same index. A shorter label array throws
		// ArrayIndexOutOfBoundsException, and getIdentifier returns 0 for a missing name.
		for(String nameFromString : imagePrincipal) {
			int resId = context.getResources().getIdentifier(nameFromString, "string",
					context.getPackageName());
			int image = context.getResources().getIdentifier(labelPrincipal[counter], "drawable",
					context.getPackageName());
			mI = new DrawerMenuItem(resId, image);
			adapter.addMenuItem(mI);
			counter++;
		}

		//Menu CONTO
		adapter.addHeader(R.string.account_menu);
		String[] imageConto = context.getResources().getStringArray(R.array.nav_drawer_accounts);
		String[] labelConto = context.getResources().getStringArray(
				R.array.nav_drawer_accounts_labels);

		int bankAccount = 0, cashAccount = 0, creditCard = 0, investment = 0;

		counter = 0;
		for(String nameFromString : imageConto) {
			int resId = context.getResources().getIdentifier(nameFromString, "string",
					context.getPackageName());
			int image = context.getResources().getIdentifier(labelConto[counter], "drawable",
					context.getPackageName());
			// Fall back to the compiled drawable field when the name lookup fails
			if(image == 0) {
				try {
					Field resField = R.drawable.class.getField(labelConto[counter]);
					// A missing field is only printed, and image stays 0.
					image = resField.getInt(null);
				} catch(Throwable t) {
					t.printStackTrace();
				}
			}
			mI = new DrawerMenuItem(resId, image);
			if(modo) {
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
				mI.badgeCount = bankAccount; //Number of Bank Accounts
			if(counter == 2)
				mI.badgeCount = cashAccount; //Number of Cash Accounts
			if(counter == 3)
				mI.badgeCount = creditCard; //Number of CreditCards
			if(counter == 4)
				mI.badgeCount = investment; //Number of Investments
			adapter.addMenuItem(mI);
			counter++;
		}

		//Menu STRUMENTI
		adapter.addHeader(R.string.tool_menu);
		String[] imageUtils = context.getResources().getStringArray(R.array.end_nav_drawer_tool);
		String[] labelUtils = context.getResources().getStringArray(
				R.array.end_nav_drawer_tool_labels);

		counter = 0;
		for(String nameFromString : imageUtils) {
			int resId = context.getResources().getIdentifier(nameFromString, "string",
					context.getPackageName());
			int image = context.getResources().getIdentifier(labelUtils[counter], "drawable",
					context.getPackageName());
			mI = new DrawerMenuItem(resId, image);
			adapter.addMenuItem(mI);
			counter++;
		}
		return adapter;
	}
}
