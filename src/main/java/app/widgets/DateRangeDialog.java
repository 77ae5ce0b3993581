/*
 * Lets the user pick one end of a range as a day plus a time of day. The constructor seeds a
 * DatePicker and a TimePicker from the given calendar and stacks them in a scrolling column. On OK
 * the base class calls readDate, which writes both pickers back into that same calendar before the
 * listener receives it.
 */
package app.widgets;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks one end of a date range, day and time of day, starting from the given calendar.
 */
public class DateRangeDialog extends CalendarPicker {
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DateRangeDialog(Context context, String title, CalendarPickerListener listener, Calendar calendar) {
        super(context, title, listener, calendar);
        datePicker = new DatePicker(context);
        // Calendar.MONTH and DatePicker both count months from 0, so the value passes through
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker = new TimePicker(context);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        setView(scrollView);
    }

    @Override
    protected void readDate() {
        // Seconds are zeroed, but this set call leaves MILLISECOND as the calendar had it.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
    }
}
