package app.widgets;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a year; the other fields of the calendar are left as they were.
 */
public class YearPickerDialog extends CalendarPicker {
    private final NumberPicker yearPicker;

    public YearPickerDialog(Context context, String title, CalendarPickerListener listener, Calendar calendar) {
        super(context, title, listener, calendar);
        yearPicker = newYearPicker(context, calendar);
        setView(yearPicker);
    }

    /**
     * Years 1900 to 2100, the range of the framework's DatePicker, starting at the calendar's year.
     */
    static NumberPicker newYearPicker(Context context, Calendar calendar) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(1900);
        picker.setMaxValue(2100);
        picker.setValue(calendar.get(Calendar.YEAR));
        return picker;
    }

    @Override
    protected void readDate() {
        calendar.set(Calendar.YEAR, yearPicker.getValue());
    }
}
