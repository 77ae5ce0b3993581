/*
 * Picker callback for the end of a chart interval. It stores the chosen date as the charts
 * screen's shared interval end, writes a start-to-end footer with both dates in the dd MMM yyyy
 * pattern, and asks for the chart matching the shared interval type: 0 income and expense, 1
 * equity growth, 2 categories. Any other type value redraws no chart. The start date has to be set
 * before this runs, since the footer and both interval charts read it.
 */
package app.listeners;

import app.widgets.CalendarPicker;
import app.widgets.CalendarPickerListener;
import it.smh17.moneymanager.ChartsActivity;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ChartsIntervalEndListener implements CalendarPickerListener {

    public final ChartsActivity activity;

    public ChartsIntervalEndListener(ChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(CalendarPicker datePicker, Calendar date) {

        int selectedMinute;

        selectedMinute = date.get(Calendar.MINUTE);

        // Logs day of month, full month name, four-digit year, then hour and zero-padded minute on
        // a second line.
        System.out.println(String.format("The chosen date and time:%n%te. %tB %tY%n%tH:%02d",
                date, date, date, date, selectedMinute));

        String period = ChartsActivity.getPeriodSpinner(activity).getSelectedItem().toString().trim();

        // The cast requires the picker to deliver a GregorianCalendar; any other Calendar subclass
        // throws ClassCastException here.
        ChartsActivity.setIntervalEnd((GregorianCalendar) date);

        /* Printing period date */
        System.out.println("Start date: " + ChartsActivity.getIntervalStart() + "\n End date: " + ChartsActivity.getIntervalEnd());

        // Written after the end is stored, so the footer shows the date just picked.
        activity.intervalAdapter.setFooterText(CalendarManager.formatGregorianWithPattern(ChartsActivity.getIntervalStart(), "dd MMM yyyy") + " <-> " +
                CalendarManager.formatGregorianWithPattern(ChartsActivity.getIntervalEnd(), "dd MMM yyyy"));

        // Only the first two chart types take the interval bounds; the category chart is built
        // from the transactions and transaction type alone.
        if (ChartsActivity.getIntervalType() == 0) {
            ChartsActivity.requestIncomeExpenseChart(activity, ChartsActivity.getTransactions(), 7, ChartsActivity.getIntervalStart(), ChartsActivity.getIntervalEnd());
        } else if (ChartsActivity.getIntervalType() == 1) {
            ChartsActivity.requestEquityGrowthChart(activity, ChartsActivity.getTransactions(), ChartsActivity.getInitialBalance(), 7, ChartsActivity.getIntervalStart(), ChartsActivity.getIntervalEnd());
        } else if (ChartsActivity.getIntervalType() == 2) {
            ChartsActivity.requestCategoryChart(activity, ChartsActivity.getTransactions(), ChartsActivity.getTransactionType(), 7);
        }
    }
}
