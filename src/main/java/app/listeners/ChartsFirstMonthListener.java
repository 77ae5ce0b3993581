/*
 * Handles the first pick of a month comparison in the charts screen. The chosen date is stored as
 * the comparison start, and a second month picker is then opened whose result goes to the
 * activity's comparison listener.
 */
package app.listeners;

import app.widgets.CalendarPicker;
import app.widgets.CalendarPickerListener;
import app.widgets.MonthPickerDialog;
import it.smh17.moneymanager.ChartsActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ChartsFirstMonthListener implements CalendarPickerListener {
    public final ChartsActivity activity;

    public ChartsFirstMonthListener(ChartsActivity chartsActivity) {
        this.activity = chartsActivity;
    }

    @Override
    public void onDateSelected(CalendarPicker calendarPicker, Calendar date) {
        int minute = date.get(Calendar.MINUTE);

        // Logs day of month, full month name, four-digit year, then hour and zero-padded minute.
        System.out.println(String.format("The chosen date and time:%n%te. %tB %tY%n%tH:%02d", date, date, date, date, minute));

        // A clone is stored, so later changes to the picker's Calendar object cannot alter the
        // start date. The cast throws if the picker hands over a non-Gregorian calendar.
        ChartsActivity.setCompareStart((GregorianCalendar) date.clone());
        // The second picker starts at the current date, and its selection is handled by the
        // activity's comparison listener.
        new MonthPickerDialog(activity,
                "Select the second month for comparison",
                ChartsActivity.getComparisonListener(activity),
                Calendar.getInstance())
                .show();
    }
}
