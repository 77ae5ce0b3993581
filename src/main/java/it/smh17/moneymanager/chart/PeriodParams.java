package it.smh17.moneymanager.chart;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.GregorianCalendar;

/**
 * The class used for holding params for period for chart
 */
public class PeriodParams
{
    /** the linked context */
    private final Context                       context;
    /** colors for drawing */
    private final int[]                         colors;
    /** period of time for the graphics */
    private final int                           period;
    /** the initial date */
    private final GregorianCalendar             start;
    /** the ending date */
    private final GregorianCalendar             end;
    /** the period labels */
    private static String[] labels;

    /** daily period */
    public final static int DAILY   = 0;
    /** weekly period */
    public final static int WEEKLY  = 1;
    /** monthly period */
    public final static int MONTHLY = 2;
    /** yearly period */
    public final static int YEARLY  = 3;
    /** custom interval */
    public final static int CUSTOM_INTERVAL = 4;

    /**
     * the initial configuration of the class
     * @param context the context to be linked
     * @param colors the colors array for drawing
     * @param period the period type
     * @param start the start date for the interval
     * @param end the end of the interval
     */
    public PeriodParams(@NonNull Context context, int[] colors, int period, GregorianCalendar start, GregorianCalendar end)
    {
        // The arrays and calendars are stored as references, so later changes made by the caller
        // show up here. period is not checked against the constants. MONTHLY is 2 here but 1 in
        // ChartViewFactory, so the two sets must not be mixed.
        this.context = context;
        this.colors = colors;
        this.period = period;
        this.start = start;
        this.end = end;
    }
}
