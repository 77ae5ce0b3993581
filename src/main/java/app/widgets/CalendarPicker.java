package app.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Base of the date, month and year pickers: a titled dialog that writes the chosen fields into the
 * calendar it was given and hands that calendar to its listener on OK. Cancel reports nothing.
 */
public abstract class CalendarPicker extends AlertDialog implements DialogInterface.OnClickListener {
    protected final Calendar calendar;
    private final CalendarPickerListener listener;

    protected CalendarPicker(Context context, String title, CalendarPickerListener listener, Calendar calendar) {
        super(context);
        this.listener = listener;
        this.calendar = calendar;
        setTitle(title);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    /**
     * Copies the values shown by the picker's views into calendar.
     */
    protected abstract void readDate();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        readDate();
        listener.onDateSelected(this, calendar);
    }
}
