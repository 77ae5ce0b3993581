/*
 * Redraws the home-screen widget when the update broadcast arrives; WidgetProvider schedules that
 * broadcast on the reload button. onReceive filters on the action. updateWidget then picks a
 * layout, sets the title to the next widgetMessages entry, fills or hides the summary table,
 * reattaches the reload intent and pushes everything through WidgetProvider.pushUpdate. The system
 * creates a new receiver for each broadcast, so the title can only rotate through the static
 * messageIndex, which WidgetProvider.createUpdateIntent advances.
 */
package it.smh17.moneymanager.homewidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import app.data.DataManager;
import app.settings.PreferenceStore;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.utility.CalendarManager;

public class WidgetIntentReceiver extends BroadcastReceiver {
    /**
     * Rebuilt on every updateWidget call, and updateTexts, showSummary and hideSummary all write
     * into it, so it must be assigned before they run.
     */
    public RemoteViews views;

    /**
     * Static so it survives from one receiver instance to the next.
     * WidgetProvider.createUpdateIntent advances it, and nextMessage wraps it back to 0 once it
     * reaches the array length.
     */
    public static int messageIndex = 0;

    private String[] messages = null;

    private static boolean hasData = false;

    public WidgetIntentReceiver() {
        super();
    }

    @Override
    public void onReceive(@NonNull Context context, Intent intent) {

        // The null check must come first, since calling equals on a null action would throw. The
        // action string has to match the one set in WidgetProvider.createUpdateIntent.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("it.smh17.moneymanager.intent.action.UPDATE_WIDGET")) {
                updateWidget(context);
            }
        }
    }

    /**
     * Reloads the array on every call and resets an out-of-range index to 0. With three messages,
     * an index of 3 returns the first one. The index is not advanced here.
     */
    private String nextMessage(@NonNull Context context) {
        messages = context.getResources().getStringArray(R.array.widgetMessages);
        if (messageIndex >= messages.length) {
            messageIndex = 0;
        }
        return messages[messageIndex];
    }

    private void updateWidget(@NonNull Context context) {
        // Same layout choice as WidgetProvider.onUpdate, so both paths fill the same view ids.
        if (PreferenceStore.isRoyalEditionEnabled(context)) {
            views = new RemoteViews(context.getPackageName(), R.layout.royal_widget_layout);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        }

        views.setTextViewText(R.id.widget_title, nextMessage(context));

        updateTexts(context);

        // createUpdateIntent also increments messageIndex, so the next broadcast shows the
        // following message. The click has to be reattached because these views replace the
        // widget's whole layout.
        views.setOnClickPendingIntent(R.id.imagereload, WidgetProvider.createUpdateIntent(context));

        // Updates every instance of the widget at once by component name, where onUpdate goes id
        // by id.
        WidgetProvider.pushUpdate(context.getApplicationContext(), views);
    }

    private void updateTexts(@NonNull Context context) {

        // With the setting off, the table is hidden and nothing is recalculated or read.
        hasData = PreferenceStore.isWidgetSummaryEnabled(context);
        if (hasData) {

            showSummary();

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
            // The stored date must parse with CalendarManager.dateFormatDMYhms; otherwise
            // reformatDate puts "..." in its place.
            views.setTextViewText(R.id.tw_latestTransactionDate, CalendarManager.reformatDate(p_transaction_date, "dd-MM-yy HH:mm"));

        } else {
            hideSummary();
        }
    }

    private void showSummary() {
        views.setViewVisibility(R.id.table_summary1, View.VISIBLE);
        views.setViewVisibility(R.id.widget_sep, View.VISIBLE);
    }

    private void hideSummary() {
        views.setViewVisibility(R.id.table_summary1, View.GONE);
        views.setViewVisibility(R.id.widget_sep, View.GONE);
    }
}
