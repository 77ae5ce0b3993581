/*
 * Handles the choice of a chart interval's start date. It logs the chosen date and stores a copy
 * of it as the interval start on ChartsActivity. It then opens a second date dialog for the
 * interval end, so the user picks start and then end in one flow.
 */
package app.listeners;

import app.widgets.CalendarPicker;
import app.widgets.CalendarPickerListener;
import app.widgets.DateRangeDialog;

import it.smh17.moneymanager.ChartsActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ChartsIntervalStartListener implements CalendarPickerListener {
    public final ChartsActivity activity;

    public ChartsIntervalStartListener(ChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(CalendarPicker calendarPickerView, Calendar date) {
        int minute = date.get(Calendar.MINUTE);
        // The pattern prints day of month, full month name, year, then the 24-hour hour and the
        // minute zero-padded to two digits; the minute comes in as a separate int argument.
        System.out.println(String.format("The chosen date and time:%n%te. %tB %tY%n%tH:%02d",
                                         date, date, date, date, minute));

        // Cloning means later changes to the picker's Calendar object cannot alter the stored
        // start; the cast throws ClassCastException unless the picker supplies a
        // GregorianCalendar.
        ChartsActivity.setIntervalStart((GregorianCalendar) date.clone());

        // The "To" dialog opens on the current time and reports to the activity's interval end listener.
        new DateRangeDialog(activity,
                            "To",
                            ChartsActivity.getIntervalEndListener(activity),
                            Calendar.getInstance()).show();
    }
}
