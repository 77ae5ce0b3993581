/*
 * Draws the home-screen widget and wires up its buttons. On each system onUpdate it builds views
 * for every widget id and chooses the layout from the royal-edition setting. It then sets a fixed
 * title, fills or hides the financial summary, attaches the reload broadcast, and points four
 * shortcut buttons either at CheckAccessActivity or straight at their activities, depending on the
 * password setting. WidgetIntentReceiver handles the reload broadcast through the static
 * createUpdateIntent and pushUpdate helpers, which it shares, and it fills the same summary view
 * ids from the same PreferenceStore values.
 */
package it.smh17.moneymanager.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.settings.PreferenceStore;

import it.smh17.moneymanager.CheckAccessActivity;
import it.smh17.moneymanager.CurrencyConverterActivity;
import it.smh17.moneymanager.MainActivity;
import it.smh17.moneymanager.R;
import it.smh17.moneymanager.ShoppingListActivity;
import it.smh17.moneymanager.ToolsActivity;
import it.smh17.moneymanager.utility.CalendarManager;

public class WidgetProvider extends AppWidgetProvider {
    /**
     * Request code of the reload broadcast. The shortcut buttons use 1 to 4, so none of them
     * shares a PendingIntent with it.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Replaced for each widget id in onUpdate; updateTexts, showSummary and hideSummary write into
     * whatever it holds at that moment.
     */
    public RemoteViews views;

    private static boolean hasData = false;

    public WidgetProvider() {
        super();
    }

    /**
     * Fixed title for system updates. WidgetIntentReceiver shows a rotating message instead, so
     * the title changes after the first reload.
     */
    private static CharSequence getTitle(@NonNull Context ctx) {
        return ctx.getResources().getString(R.string.select_title);
    }

    /**
     * Every call moves the shared messageIndex forward by one, including the calls made from
     * onUpdate, so the message after a reload depends on how often this has run.
     * FLAG_UPDATE_CURRENT with the fixed request code keeps a single PendingIntent for the action
     * and refreshes it in place.
     */
    public static PendingIntent createUpdateIntent(@NonNull Context ctx) {
        WidgetIntentReceiver.messageIndex++;
        Intent it = new Intent();
        it.setAction("it.smh17.moneymanager.intent.action.UPDATE_WIDGET");
        return PendingIntent.getBroadcast(ctx, REQUEST_CODE, it, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void pushUpdate(@NonNull Context ctx, RemoteViews views) {
        ComponentName componentName = new ComponentName(ctx, WidgetProvider.class);
        // Replaces the views of every instance of this provider, not just one id.
        AppWidgetManager.getInstance(ctx).updateAppWidget(componentName, views);
    }

    @Override
    public void onUpdate(@NonNull Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets freshly built views and the same sequence of steps.
        for (int wid : appWidgetIds) {

            if (PreferenceStore.isRoyalEditionEnabled(context)) {
                views = new RemoteViews(context.getPackageName(), R.layout.royal_widget_layout);
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            }

            views.setOnClickPendingIntent(R.id.imagereload, createUpdateIntent(context));

            views.setTextViewText(R.id.widget_title, getTitle(context));

            // Must come after the layout choice, because it writes into views.
            updateTexts(context);

            // First push, with title and summary; the views are pushed again at the end once the
            // button intents are attached.
            appWidgetManager.updateAppWidget(wid, views);

            // With the password check on, all four buttons open CheckAccessActivity and pass the
            // target as InvokedActivityID (HOME, SHOPPING_LIST, CURRENCY_CONVERTER, TOOLS).
            // Otherwise they open the target activities directly.
            if (PreferenceStore.isPasswordCheckEnabled(context)) {

                Intent checkIntent = new Intent(context, CheckAccessActivity.class);
                checkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                checkIntent.putExtra("WidgetInvoker", true);
                checkIntent.putExtra("InvokedActivityID", ActivityLauncher.HOME);
                // PendingIntent identity ignores extras, so these four CheckAccessActivity intents
                // are kept apart only by request codes 1 to 4. With a shared code,
                // FLAG_CANCEL_CURRENT would cancel each one as the next was made, and only the
                // last button would work.
                PendingIntent report = PendingIntent.getActivity(context, 1, checkIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.imagebuttonlist, report);

                // check password accordingly to preferences
                checkIntent = new Intent(context, CheckAccessActivity.class);
                checkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                checkIntent.putExtra("WidgetInvoker", true);
                checkIntent.putExtra("InvokedActivityID", ActivityLauncher.SHOPPING_LIST);
                PendingIntent shopping_list = PendingIntent.getActivity(context, 2, checkIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.imagebuttonshoplist, shopping_list);

                // check password accordingly to preferences
                checkIntent = new Intent(context, CheckAccessActivity.class);
                checkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                checkIntent.putExtra("WidgetInvoker", true);
                checkIntent.putExtra("InvokedActivityID", ActivityLauncher.CURRENCY_CONVERTER);
                PendingIntent report_list = PendingIntent.getActivity(context, 3, checkIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.imagebuttonreportlist, report_list);

                // check password accordingly to preferences
                checkIntent = new Intent(context, CheckAccessActivity.class);
                checkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                checkIntent.putExtra("WidgetInvoker", true);
                checkIntent.putExtra("InvokedActivityID", ActivityLauncher.TOOLS);
                PendingIntent tool_list = PendingIntent.getActivity(context, 4, checkIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.imagebuttontoollist, tool_list);

            } else {
                // direct access
                Intent listIntent = new Intent(context, MainActivity.class);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listIntent.putExtra("WidgetInvoker", true);
                // These targets are distinct activities, so the intents differ even without the
                // codes; the numbering mirrors the password branch.
                PendingIntent ptent = PendingIntent.getActivity(context, 1, listIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.imagebuttonlist, ptent);

                // direct access
                listIntent = new Intent(context, ShoppingListActivity.class);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listIntent.putExtra("WidgetInvoker", true);
                ptent = PendingIntent.getActivity(context, 2, listIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.imagebuttonshoplist, ptent);

                listIntent = new Intent(context, CurrencyConverterActivity.class);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listIntent.putExtra("WidgetInvoker", true);
                ptent = PendingIntent.getActivity(context, 3, listIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.imagebuttonreportlist, ptent);

                listIntent = new Intent(context, ToolsActivity.class);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listIntent.putExtra("WidgetInvoker", true);
                ptent = PendingIntent.getActivity(context, 4, listIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.imagebuttontoollist, ptent);
            }

            // Second push for this id, now including the button intents; it replaces the views
            // sent above.
            appWidgetManager.updateAppWidget(wid, views);
        }
    }

    private void updateTexts(@NonNull Context context) {

        // The result lands in a static field shared by every instance of this class and is re-read
        // on each update.
        hasData = PreferenceStore.isWidgetSummaryEnabled(context);
        if (hasData) {

            showSummary();

            // Runs before the getters below, so they read the values after recalculation.
            DataManager.recalculateAll(context);

            String p_total_net = PreferenceStore.getTotalNet(context);
            String p_total_incomes = PreferenceStore.getTotalIncomes(context);
            String p_total_outcomes = PreferenceStore.getTotalOutcomes(context);
            String p_month_net = PreferenceStore.getMonthNet(context);
            String p_month_incomes = PreferenceStore.getMonthIncomes(context);
            String p_month_outcomes = PreferenceStore.getMonthOutcomes(context);
            String p_bank_money = PreferenceStore.getBankMoney(context);
            String p_cash_money = PreferenceStore.getCashMoney(context);
            String p_investment_money = PreferenceStore.getInvestmentMoney(context);
            String p_transaction_amount = PreferenceStore.getLatestTransactionAmount(context);
            String p_transaction_date = PreferenceStore.getLatestTransactionDate(context);

            views.setTextViewText(R.id.tw_totalNet, p_total_net);
            views.setTextViewText(R.id.tw_totalIncomes, p_total_incomes);
            views.setTextViewText(R.id.tw_totalOutcomes, p_total_outcomes);

            views.setTextViewText(R.id.tw_monthNet, p_month_net);
            views.setTextViewText(R.id.tw_monthIncomes, p_month_incomes);
            views.setTextViewText(R.id.tw_monthOutcomes, p_month_outcomes);

            views.setTextViewText(R.id.tw_cash, p_cash_money);
            views.setTextViewText(R.id.tw_bank, p_bank_money);
            views.setTextViewText(R.id.tw_investment, p_investment_money);

            views.setTextViewText(R.id.tw_latestTransaction, p_transaction_amount);
            // Converts the stored form, which must match CalendarManager.dateFormatDMYhms, into
            // day-month-two-digit-year plus hours and minutes; a date that does not parse shows as
            // "...".
            views.setTextViewText(R.id.tw_latestTransactionDate, CalendarManager.reformatDate(p_transaction_date, "dd-MM-yy HH:mm"));

        } else {
            hideSummary();
        }
    }

    /**
     * Undoes hideSummary, whose GONE also removed the table's space from the layout.
     */
    private void showSummary() {
        views.setViewVisibility(R.id.table_summary1, View.VISIBLE);
        views.setViewVisibility(R.id.widget_sep, View.VISIBLE);
    }

    private void hideSummary() {
        views.setViewVisibility(R.id.table_summary1, View.GONE);
        views.setViewVisibility(R.id.widget_sep, View.GONE);
    }
}
