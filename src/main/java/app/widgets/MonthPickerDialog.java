/*
 * Lets the user pick a month and a year, using the year picker that YearPickerDialog builds. On
 * OK, readDate moves the given calendar to day 1 of the chosen month and year and leaves its time
 * of day as it was.
 */
package app.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Picks a month of a year; the calendar is set to the first day of that month.
 */
public class MonthPickerDialog extends CalendarPicker {
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    public MonthPickerDialog(Context context, String title, CalendarPickerListener listener, Calendar calendar) {
        super(context, title, listener, calendar);
        monthPicker = new NumberPicker(context);
        // 0 to 11 are Calendar.MONTH's own values, so the picked value is stored as is; the short
        // names only label them.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        monthPicker.setValue(calendar.get(Calendar.MONTH));
        yearPicker = YearPickerDialog.newYearPicker(context, calendar);

        LinearLayout layout = new LinearLayout(context);
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        setView(layout);
    }

    @Override
    protected void readDate() {
        // Day 1 exists in every month, so choosing February for a calendar on the 31st cannot roll
        // the lenient calendar into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, yearPicker.getValue());
        calendar.set(Calendar.MONTH, monthPicker.getValue());
    }
}
