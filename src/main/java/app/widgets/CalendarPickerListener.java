package app.widgets;

import java.util.Calendar;

/**
 * Receives the date chosen in a CalendarPicker when its OK button is pressed.
 */
public interface CalendarPickerListener {
    void onDateSelected(CalendarPicker picker, Calendar date);
}
