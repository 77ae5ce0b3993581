/*
 * Completes a month comparison. The picked date becomes the comparison end, the adapter footer
 * shows both months, and a chart is requested for the stored start and end. Whether it is an
 * amount or a category chart depends on the activity's interval type, and the comparison spinner's
 * position is passed along.
 */
package app.listeners;

import app.widgets.CalendarPicker;
import app.widgets.CalendarPickerListener;
import it.smh17.moneymanager.ChartsActivity;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ChartsSecondMonthListener implements CalendarPickerListener {
    public final ChartsActivity activity;

    public ChartsSecondMonthListener(ChartsActivity chartsActivity) {
        this.activity = chartsActivity;
    }

    @Override
    public void onDateSelected(CalendarPicker calendarPicker, Calendar date) {
        int minute = date.get(Calendar.MINUTE);

        System.out.println(String.format("The chosen date and time:%n%te. %tB %tY%n%tH:%02d", date, date, date, date, minute));

        // Stored as given, without a copy, so the stored end and the picker's Calendar are the
        // same object; the cast throws for a non-Gregorian calendar.
        ChartsActivity.setCompareEnd((GregorianCalendar) date);
        System.out.println("Comparison date1: " + ChartsActivity.getCompareStart() +
                "\n Comparison date2: " + ChartsActivity.getCompareEnd());
        // The footer joins both dates in "MMM yyyy" form with " |-| ", putting the abbreviated
        // start month and year before the end month and year.
        activity.comparisonAdapter.setFooterText(CalendarManager.formatGregorianWithPattern(ChartsActivity.getCompareStart(),"MMM yyyy") + " |-| " +
                CalendarManager.formatGregorianWithPattern(ChartsActivity.getCompareEnd(),"MMM yyyy"));
        // The spinner position is passed unchanged as the comparison option to whichever chart
        // request runs.
        int comparisonType = ChartsActivity.getComparisonSpinner(activity).getSelectedItemPosition();
        // Interval type 0 compares amounts, any other value compares categories
        if (ChartsActivity.getIntervalType() == 0) {
            // Both requests get the same transactions, transaction type, include-all flag, option
            // and the two stored dates, and differ only in the chart built.
            ChartsActivity.requestComparisonChart(activity, ChartsActivity.getTransactions(), ChartsActivity.getTransactionType(), ChartsActivity.isIncludeAll(), comparisonType, ChartsActivity.getCompareStart(), ChartsActivity.getCompareEnd());
        } else {
            ChartsActivity.requestCategoryComparisonChart(activity, ChartsActivity.getTransactions(), ChartsActivity.getTransactionType(), ChartsActivity.isIncludeAll(), comparisonType, ChartsActivity.getCompareStart(), ChartsActivity.getCompareEnd());
        }
    }
}
