/*
 * Tests the static date helpers of CalendarManager. These cover differences in whole units, the
 * inclusive range check, field comparisons, elapsed-time checks against the current clock, and the
 * format and parse round trip. Most dates come from date(), which fixes the time at noon.
 */
package it.smh17.moneymanager.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The date rules that the transaction filters and the charts rest on. */
public class CalendarManagerTest {

    /**
     * Month is the zero-based Calendar constant. The fixed 12:00 makes isSameDateTime with hour 12
     * true and gives minutesBetween a known base.
     */
    private static GregorianCalendar date(int year, int month, int day) {
        return new GregorianCalendar(year, month, day, 12, 0, 0);
    }

    @Test
    public void betweenCountsWholeUnitsByName() {
        GregorianCalendar start = date(2024, Calendar.JANUARY, 31);
        // Leap year 2024: Jan 31 to Feb 29 is 29 days.
        assertEquals(29, CalendarManager.daysBetween(start, date(2024, Calendar.FEBRUARY, 29)));
        // February's last day counts as one whole month from Jan 31, while the day before counts
        // as none.
        assertEquals(1, CalendarManager.monthsBetween(start, date(2024, Calendar.FEBRUARY, 29)));
        assertEquals(0, CalendarManager.monthsBetween(start, date(2024, Calendar.FEBRUARY, 28)));
        assertEquals(2, CalendarManager.yearsBetween(start, date(2026, Calendar.MARCH, 1)));
        // 29 days hold 4 whole weeks (28 days), and the spare day is dropped.
        assertEquals(4, CalendarManager.weeksBetween(start, date(2024, Calendar.FEBRUARY, 29)));
        // 12:00 to 13:30 on the same day is 90 minutes.
        assertEquals(90, CalendarManager.minutesBetween(start, new GregorianCalendar(2024, Calendar.JANUARY, 31, 13, 30)));
        // Swapping the arguments gives a negative count.
        assertEquals(-29, CalendarManager.daysBetween(date(2024, Calendar.FEBRUARY, 29), start));
    }

    @Test
    public void isBetweenIncludesBothEnds() {
        GregorianCalendar from = date(2024, Calendar.MARCH, 1);
        GregorianCalendar to = date(2024, Calendar.MARCH, 31);
        assertTrue(CalendarManager.isBetween(from, from, to));
        assertTrue(CalendarManager.isBetween(to, from, to));
        assertTrue(CalendarManager.isBetween(date(2024, Calendar.MARCH, 15), from, to));
        // The days just after and just before the range fall outside it.
        assertFalse(CalendarManager.isBetween(date(2024, Calendar.APRIL, 1), from, to));
        assertFalse(CalendarManager.isBetween(date(2024, Calendar.FEBRUARY, 29), from, to));
    }

    @Test
    public void samePeriodChecksCompareTheirFields() {
        GregorianCalendar d = date(2024, Calendar.MAY, 7);
        assertTrue(CalendarManager.isSameDate(d, 7, Calendar.MAY, 2024));
        assertFalse(CalendarManager.isSameDate(d, 7, Calendar.MAY, 2023));
        assertTrue(CalendarManager.isSameMonthYear(d, Calendar.MAY, 2024));
        assertFalse(CalendarManager.isSameMonthYear(d, Calendar.JUNE, 2024));
        assertTrue(CalendarManager.isSameDateTime(d, 12, 7, Calendar.MAY, 2024));
        assertFalse(CalendarManager.isSameDateTime(d, 13, 7, Calendar.MAY, 2024));
        assertTrue(CalendarManager.isYear(d, 2024));
        // Built from the current clock, so these checks compare against today's month and year.
        GregorianCalendar now = new GregorianCalendar();
        assertTrue(CalendarManager.isSameYear(now));
        assertTrue(CalendarManager.isSameMonth(now));
    }

    @Test
    public void elapsedChecksUseFixedSpans() {
        GregorianCalendar now = new GregorianCalendar();
        GregorianCalendar hoursAgo = (GregorianCalendar) now.clone();
        hoursAgo.add(Calendar.HOUR_OF_DAY, -23);
        // 23 hours back is still under one day.
        assertFalse(CalendarManager.isOlderThanDay(hoursAgo));
        GregorianCalendar daysAgo = (GregorianCalendar) now.clone();
        daysAgo.add(Calendar.DAY_OF_MONTH, -8);
        assertTrue(CalendarManager.isOlderThanDay(daysAgo));
        assertTrue(CalendarManager.isOlderThanWeek(daysAgo));
        assertFalse(CalendarManager.isOlderThanMonth(daysAgo));
        // The date is now 374 days back, past a full year.
        daysAgo.add(Calendar.DAY_OF_MONTH, -366);
        assertTrue(CalendarManager.isOlderThanYear(daysAgo));
        assertTrue(CalendarManager.isPast(daysAgo));
        GregorianCalendar later = (GregorianCalendar) now.clone();
        later.add(Calendar.MINUTE, 5);
        assertFalse(CalendarManager.isPast(later));
    }

    @Test
    public void parsesAndFormatsInTheSharedPattern() {
        // The seconds are set and milliseconds are 0, so equal millis after parsing mean the
        // pattern keeps every field down to the second.
        GregorianCalendar d = new GregorianCalendar(2024, Calendar.MAY, 7, 9, 5, 3);
        String text = CalendarManager.formatGregorianDateTime(d);
        assertEquals(d.getTimeInMillis(), CalendarManager.parseCalendar(text).getTimeInMillis());
        // May plus 3 months is August.
        assertEquals(Calendar.AUGUST, CalendarManager.addMonths(d, 3).get(Calendar.MONTH));
    }
}
