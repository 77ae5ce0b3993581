/*
 * Completes a year comparison in the charts screen. The picked date becomes the comparison end,
 * and a log line and the adapter footer show both dates. An amount or category comparison chart is
 * then requested from the activity's stored transactions, type, include-all flag and comparison
 * spinner position. Start must already have been set by an earlier pick, since it is read here and
 * not set.
 */
package app.listeners;

import app.common.FragmentHelper;
import app.widgets.CalendarPicker;
import app.widgets.CalendarPickerListener;

import it.smh17.moneymanager.ChartsActivity;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ChartsSecondYearListener implements CalendarPickerListener {

    public final ChartsActivity activity;

    public ChartsSecondYearListener(ChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(CalendarPicker picker, Calendar cal) {
        int minute = cal.get(Calendar.MINUTE);
        // Logs day of month, full month name, four-digit year, then hour and zero-padded minute of
        // the pick.
        System.out.println(String.format("The chosen date and time:%n%te. %tB %tY%n%tH:%02d",
                cal, cal, cal, cal, minute));
        // The picked calendar itself becomes the end date, with no copy; a non-Gregorian calendar
        // makes the cast throw.
        ChartsActivity.setCompareEnd((GregorianCalendar) cal);

        // Builds the log line by chained appends of both stored dates, then prints it.
        System.out.println(FragmentHelper.withPrefix("Comparison date1: ")
                .append(ChartsActivity.getCompareStart())
                .append("\n Comparison date2: ")
                .append(ChartsActivity.getCompareEnd()).toString());

        // The footer shows only years, start then end, for example two four-digit years joined by
        // " |-| ".
        activity.comparisonAdapter.setFooterText(CalendarManager
                .formatGregorianWithPattern(ChartsActivity.getCompareStart(), "yyyy") + " |-| " +
                CalendarManager.formatGregorianWithPattern(ChartsActivity.getCompareEnd(), "yyyy"));

        // The comparison spinner's current position is read once and passed as the option to
        // either chart request.
        int firstOption = ChartsActivity.getComparisonSpinner(activity)
                .getSelectedItemPosition();
        // Read after the end date is stored, so the chosen request always sees both dates set.
        int intervalType = ChartsActivity.getIntervalType();

        // Interval type 0 draws the amount comparison. Every other value draws the category one.
        if (intervalType == 0) {
            ChartsActivity.requestComparisonChart(activity, ChartsActivity.getTransactions(),
                    ChartsActivity.getTransactionType(), ChartsActivity.isIncludeAll(), firstOption,
                    ChartsActivity.getCompareStart(), ChartsActivity.getCompareEnd());
        } else {
            ChartsActivity.requestCategoryComparisonChart(activity, ChartsActivity.getTransactions(),
                    ChartsActivity.getTransactionType(), ChartsActivity.isIncludeAll(), firstOption,
                    ChartsActivity.getCompareStart(), ChartsActivity.getCompareEnd());
        }
    }
}
