/*
 * Collects static date and time helpers. They read the current moment, format and parse with
 * SimpleDateFormat patterns, compare GregorianCalendar values, measure spans in milliseconds or,
 * through Joda-Time, in whole units, shift dates, and open a calendar-event editor. Most string
 * helpers default to dateFormatDMYhms, so text from formatGregorianDateTime or
 * currentDateTimeString reads back through parseCalendar and parseDate. A ParseException never
 * escapes: the Calendar parsers fall back to the current time, and parseDate returns null. The add
 * helpers change the calendar they receive and return that same object.
 */
package it.smh17.moneymanager.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarManager extends Activity {

    // Millis in a Day: 24*60*60*1000
    public static final long day = 1000 * 60 * 60 * 24;

    // Millis in a Week: DAY millis *7
    public static final long week = day * 7;

    // Millis in an average month (365/12 days)
    public static final long month = 2628000000L;

    // Millis in an average Gregorian year (365.2425 days)
    public static final long year = 31556952000L;

    /**
     * MMM writes the month as an abbreviation that depends on the locale, so text in this form
     * parses reliably only with the locale that produced it; parseCalendarLocale accepts that
     * locale explicitly.
     */
    public static final String dateFormatDMY = "dd MMM yyyy";
    public static final String dateFormatMDY = "MM dd yyyy";
    public static final String dateFormatYMD = "yyy MM dd";
    public static final String dateFormatDMYhms = "dd MMM yyyy HH:mm:ss";
    public static final String dateFormatMDYhms = "MM dd yyyy HH:mm:ss";
    public static final String dateFormatYMDhms = "yyy MM dd HH:mm:ss";

    /**
     * Counts the days from the given date to the first of the following month. Day 20 of a 31-day
     * month gives 12, and day 1 gives the full month length. plusMonths may clamp day 31 to an
     * earlier day, but withDayOfMonth(1) makes that irrelevant.
     */
    public int getDifference(LocalDate mDateOne) {
        return Days.daysBetween(mDateOne, mDateOne.plusMonths(1).withDayOfMonth(1)).getDays();
    }

    // current month as int
    public static int currentMonth() {
        // Calendar.MONTH is zero-based: January gives 0.
        return getNow().get(GregorianCalendar.MONTH);
    }

    // current year as int
    public static int currentYear() {
        return getNow().get(GregorianCalendar.YEAR);
    }

    // current day of year (1-365/366)
    public static int currentDayOfYear() {
        return getNow().get(GregorianCalendar.DAY_OF_YEAR);
    }

    // current day of month (1-28/29/30/31 based on the month)
    public static int currentDayOfMonth() {
        return getNow().get(GregorianCalendar.DAY_OF_MONTH);
    }

    /**
     * Returns a new Calendar in the default time zone, so each current* helper reads the clock
     * separately.
     */
    public static Calendar getNow() {
        return Calendar.getInstance();
    }

    public static long currentTimeMillis() {
        Calendar now = Calendar.getInstance();
        return now.getTimeInMillis();
    }

    /**
     * A new formatter per call, using the default locale, so no SimpleDateFormat instance is
     * shared between threads.
     */
    public static String formatNow(String dateFormat) {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(now.getTime());
    }

    public static String currentDateTimeString() {
        return CalendarManager.formatNow(dateFormatDMYhms);
    }

    public static String formatCalendarWithPattern(Calendar calendar, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String formatCalendarDateTime(Calendar calendar) {
        return formatCalendarWithPattern(calendar, CalendarManager.dateFormatDMYhms);
    }

    /**
     * Input must be in dateFormatDMYhms. Otherwise parseDate returns null, formatting null throws,
     * and the catch turns that into "..."; an invalid outPattern ends the same way.
     */
    public static String reformatDate(String date, String outPattern) {
        String result;
        try {
            result = new SimpleDateFormat(outPattern).format(CalendarManager.parseDate(date));
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = "...";
        }
        return result;
    }

    public static boolean isLeapYearOf(GregorianCalendar date) {
        return CalendarManager.isLeapYear(date.get(GregorianCalendar.YEAR));
    }

    public static boolean isCurrentYearLeap(GregorianCalendar date) {
        return CalendarManager.isLeapYearOf((GregorianCalendar) GregorianCalendar.getInstance());
    }

    /**
     * Gregorian rule: 2024 and 2000 are leap years, while 1900 and 2023 are not.
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * month is zero-based, like Calendar.MONTH; minutes and seconds are not compared.
     */
    public static boolean isSameDateTime(GregorianCalendar date, int hourOfDay, int day, int month, int year) {
        return ((hourOfDay == date.get(Calendar.HOUR_OF_DAY)) &&
                (day == date.get(Calendar.DAY_OF_MONTH)) &&
                (month == date.get(Calendar.MONTH)) &&
                (year == date.get(Calendar.YEAR)));
    }

    public static boolean isSameDate(GregorianCalendar date, int day, int month, int year) {
        return ((day == date.get(Calendar.DAY_OF_MONTH)) &&
                (month == date.get(Calendar.MONTH)) &&
                (year == date.get(Calendar.YEAR)));
    }

    public static boolean isSameDate(GregorianCalendar date, GregorianCalendar other) {
        // Same calendar day; the time of day is not compared.
        return isSameDate(date, other.get(Calendar.DAY_OF_MONTH), other.get(Calendar.MONTH), other.get(Calendar.YEAR));
    }

    /**
     * Exact to the millisecond.
     */
    public static boolean isSameTime(GregorianCalendar startDate, GregorianCalendar endDate) {
        return 0 == CalendarManager.millisBetween(startDate, endDate);
    }

    /**
     * The string is read with dateFormatDMYhms in the given locale. If it does not parse, the
     * calendar holds the moment of parsing, and the answer then depends only on whether the clock
     * has moved on since.
     */
    public static boolean isPastString(String date, Locale locale) {
        GregorianCalendar calendar = CalendarManager.parseCalendarLocale(date, locale);
        return new GregorianCalendar().after(calendar);
    }

    public static boolean isPast(GregorianCalendar date) {
        return new GregorianCalendar().after(date);
    }

    // true when theDate lies within [startDate, endDate]
    public static boolean isBetween(GregorianCalendar theDate, GregorianCalendar startDate, GregorianCalendar endDate) {
        // A non-negative span from startDate puts theDate at or after the start, and a
        // non-positive span from endDate puts it at or before the end.
        return CalendarManager.millisBetween(startDate, theDate) >= 0L && CalendarManager.millisBetween(endDate, theDate) <= 0L;
    }

    /**
     * Requires strictly more than 86,400,000 ms to have elapsed; exactly 24 hours gives false, and
     * crossing midnight alone does not count.
     */
    public static boolean isOlderThanDay(GregorianCalendar startDate) {
        return CalendarManager.millisBetween(startDate, new GregorianCalendar()) > CalendarManager.day;
    }

    /**
     * Compares only the weekday, so any date on today's weekday matches, whatever week it falls
     * in.
     */
    public static boolean isSameDayOfWeek(GregorianCalendar date) {
        return GregorianCalendar.getInstance().get(GregorianCalendar.DAY_OF_WEEK) == date.get(GregorianCalendar.DAY_OF_WEEK);
    }

    /**
     * The year is checked first, so the same month in another year does not match.
     */
    public static boolean isSameMonth(GregorianCalendar date) {
        return isSameYear(date) && GregorianCalendar.getInstance().get(GregorianCalendar.MONTH) == date.get(GregorianCalendar.MONTH);
    }

    public static boolean isOlderThanWeek(GregorianCalendar startDate) {
        return CalendarManager.millisBetween(startDate, new GregorianCalendar()) > CalendarManager.week;
    }

    public static boolean isOlderThanMonth(GregorianCalendar startDate) {
        return CalendarManager.millisBetween(startDate, new GregorianCalendar()) > CalendarManager.month;
    }

    public static boolean isOlderThanYear(GregorianCalendar startDate) {
        return millisBetween(startDate, new GregorianCalendar()) > CalendarManager.year;
    }

    public static boolean isSameMonthYear(GregorianCalendar date, int month, int year) {
        return ((month == date.get(Calendar.MONTH)) &&
                (year == date.get(Calendar.YEAR)));
    }

    /**
     * DAY_OF_WEEK_IN_MONTH is the occurrence number within the month: days 1 to 7 give 1 and days
     * 8 to 14 give 2. Only that number is compared, not which weekday it is.
     */
    public static boolean isSameDayOfWeekInMonth(GregorianCalendar date) {
        return GregorianCalendar.getInstance().get(GregorianCalendar.DAY_OF_WEEK_IN_MONTH) == date.get(GregorianCalendar.DAY_OF_WEEK_IN_MONTH);
    }

    public static boolean isSameDayOfYear(GregorianCalendar date) {
        return isSameYear(date) && GregorianCalendar.getInstance().get(GregorianCalendar.DAY_OF_YEAR) == date.get(GregorianCalendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(GregorianCalendar date) {
        return GregorianCalendar.getInstance().get(GregorianCalendar.YEAR) == date.get(GregorianCalendar.YEAR);
    }

    public static boolean isYear(GregorianCalendar date, int year) {
        return (year == date.get(Calendar.YEAR));
    }

    /**
     * Positive when endDate is later; isBetween and the isOlderThan helpers depend on this sign
     * and pass the earlier date first.
     */
    public static long millisBetween(GregorianCalendar startDate, GregorianCalendar endDate) {
        return (endDate.getTimeInMillis() - startDate.getTimeInMillis());
    }

    /**
     * Joda-Time counts whole units and drops the remainder, so two times 90 minutes apart give 1
     * from hoursBetween. The result is negative when endDate precedes startDate.
     */
    public static int minutesBetween(GregorianCalendar startDate, GregorianCalendar endDate) {
        return Minutes.minutesBetween(new DateTime(startDate), new DateTime(endDate)).getMinutes();
    }

    public static int hoursBetween(GregorianCalendar startDate, GregorianCalendar endDate) {
        return Hours.hoursBetween(new DateTime(startDate), new DateTime(endDate)).getHours();
    }

    /**
     * Measured from startDate up to now, so past dates give positive counts and future ones
     * negative.
     */
    public static int minutesSinceNow(GregorianCalendar startDate) {
        return CalendarManager.minutesBetween(startDate, (GregorianCalendar) GregorianCalendar.getInstance());
    }

    public static int weeksSinceNow(GregorianCalendar startDate) {
        return CalendarManager.weeksBetween(startDate, (GregorianCalendar) GregorianCalendar.getInstance());
    }

    public static int weeksBetween(GregorianCalendar startDate, GregorianCalendar endDate) {
        return Weeks.weeksBetween(new DateTime(startDate), new DateTime(endDate)).getWeeks();
    }

    public static int daysSinceNow(GregorianCalendar startDate) {
        return CalendarManager.daysBetween(startDate, (GregorianCalendar) GregorianCalendar.getInstance());
    }

    public static int daysBetween(GregorianCalendar startDate, GregorianCalendar endDate) {
        return Days.daysBetween(new DateTime(startDate), new DateTime(endDate)).getDays();
    }

    public static int monthsSinceNow(GregorianCalendar startDate) {
        return CalendarManager.monthsBetween(startDate, (GregorianCalendar) GregorianCalendar.getInstance());
    }

    public static int monthsBetween(GregorianCalendar startDate, GregorianCalendar endDate) {
        // Months and years follow calendar fields rather than the fixed month and year constants
        // above.
        return Months.monthsBetween(new DateTime(startDate), new DateTime(endDate)).getMonths();
    }

    public static int yearsSinceNow(GregorianCalendar startDate) {
        return CalendarManager.yearsBetween(startDate, (GregorianCalendar) GregorianCalendar.getInstance());
    }

    public static int yearsBetween(GregorianCalendar startDate, GregorianCalendar endDate) {
        return Years.yearsBetween(new DateTime(startDate), new DateTime(endDate)).getYears();
    }

    /**
     * Uses the default locale. On a ParseException the trace is printed and a calendar set to the
     * current time is returned, so a failed parse looks like the present moment.
     */
    public static GregorianCalendar parseCalendarWithPattern(String date, String strFormat) {
        Date dresult = null;
        SimpleDateFormat format = new SimpleDateFormat(strFormat);
        try {
            dresult = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar resultDate = new GregorianCalendar();
        if (null != dresult) resultDate.setTime(dresult);
        return resultDate;
    }

    /**
     * Falls back the same way as parseCalendarWithPattern; here the locale decides how MMM month
     * names are matched.
     */
    public static GregorianCalendar parseCalendarWithLocale(String date, String strFormat, Locale locale) {
        Date dresult = null;
        SimpleDateFormat format = new SimpleDateFormat(strFormat, locale);
        try {
            dresult = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar resultDate = new GregorianCalendar();
        if (null != dresult) resultDate.setTime(dresult);
        return resultDate;
    }

    public static GregorianCalendar parseCalendar(String date) {
        return CalendarManager.parseCalendarWithPattern(date, CalendarManager.dateFormatDMYhms);
    }

    public static GregorianCalendar parseCalendarLocale(String date, Locale locale) {
        return CalendarManager.parseCalendarWithLocale(date, CalendarManager.dateFormatDMYhms, locale);
    }

    /**
     * The calendar takes the default time zone, which decides the fields that formatMillis prints.
     */
    public static Calendar calendarFromMillis(long millis) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static String formatMillis(long millis) {
        return CalendarManager.formatCalendarDateTime(calendarFromMillis(millis));
    }

    public static String formatMillisWithPattern(long millis, String pattern) {
        return CalendarManager.formatCalendarWithPattern(calendarFromMillis(millis), pattern);
    }

    /**
     * DatePicker months are zero-based like GregorianCalendar's, so they pass straight through;
     * the time is set to midnight.
     */
    public static GregorianCalendar calendarFromDatePicker(DatePicker picker) {
        int year = picker.getYear();
        int month = picker.getMonth();
        int day = picker.getDayOfMonth();
        return new GregorianCalendar(year, month, day, 0, 0);
    }

    /**
     * Returns null when the text does not match dateFormatDMYhms, so callers must allow for null.
     */
    public static Date parseDate(String date) {
        return CalendarManager.parseDateWithPattern(date, CalendarManager.dateFormatDMYhms);
    }

    public static Date parseDateWithPattern(String date, String strFormat) {
        SimpleDateFormat format = new SimpleDateFormat(strFormat);
        Date parsed = null;
        try {
            parsed = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    public static String dateToString(Date date) {
        return date.toString();
    }

    public static String formatGregorianDateTime(GregorianCalendar date) {
        return CalendarManager.formatGregorianWithPattern(date, dateFormatDMYhms);
    }

    public static String formatGregorianWithPattern(GregorianCalendar date, String strFormat) {
        // A null calendar yields the text "n.d." rather than an exception.
        if (null == date) return "n.d.";
        SimpleDateFormat format = new SimpleDateFormat(strFormat);
        return format.format(date.getTime());
    }

    public static Date calendarToDate(GregorianCalendar date) {
        // Round-trips through dateFormatDMYhms text, so milliseconds are lost. A null calendar
        // becomes "n.d.", which does not parse, so the result is null.
        return CalendarManager.parseDate(CalendarManager.formatGregorianDateTime(date));
    }

    /**
     * Changes and returns the caller's own calendar. add clamps the day, so day 29 of a leap
     * February plus one year becomes day 28.
     */
    public static GregorianCalendar addYears(GregorianCalendar date, int years) {
        date.add(Calendar.YEAR, years);
        return date;
    }

    public static String addYearsFormatted(String date, int years, Locale locale) {
        // Parses with the given locale but formats with the default one, so month names may differ
        // between input and output; an unparseable input starts from the current time.
        return CalendarManager.formatGregorianDateTime(CalendarManager.addYears(CalendarManager.parseCalendarLocale(date, locale), years));
    }

    /**
     * Clamps like addYears: day 31 plus one month into a 30-day month gives day 30.
     */
    public static GregorianCalendar addMonths(GregorianCalendar date, int months) {
        date.add(Calendar.MONTH, months);
        return date;
    }

    public static String addMonthsFormatted(String date, int months, Locale locale) {
        return formatGregorianDateTime(CalendarManager.addMonths(CalendarManager.parseCalendarLocale(date, locale), months));
    }

    public static GregorianCalendar addDays(GregorianCalendar date, int days) {
        // Adding to DAY_OF_YEAR carries into the year, so day 360 of a 365-day year plus 10 days
        // lands on day 5 of the next year.
        date.add(GregorianCalendar.DAY_OF_YEAR, days);
        return date;
    }

    public static String addDaysFormatted(String date, int days, Locale locale) {
        return formatGregorianDateTime(CalendarManager.addDays(CalendarManager.parseCalendarLocale(date, locale), days));
    }

    public static void addCalendarEvent(
            @NonNull Context context,
            String title,
            String description,
            String eventLocation,
            Date begin,
            Date end,
            int alarmSet
    ) {
        // Nothing is written to the calendar here; this opens an editor for the event type,
        // pre-filled from the arguments, and it needs an installed app that handles that intent.
        Intent calIntent = new Intent(Intent.ACTION_EDIT);
        calIntent.setType("vnd.android.cursor.item/event");
        calIntent.putExtra("allDay", false);
        calIntent.putExtra(Events.TITLE, title);
        calIntent.putExtra(Events.DESCRIPTION, description);
        calIntent.putExtra(Events.EVENT_LOCATION, eventLocation);
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.getTime());
        // the event ends one hour after the given end date
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTime() + 1 * 60 * 60 * 1000);
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        // recurrence: yearly, a single occurrence
        calIntent.putExtra(Events.RRULE, "FREQ=YEARLY;COUNT=1");
        // alarmSet is passed unchanged as the int HAS_ALARM value.
        calIntent.putExtra(Events.HAS_ALARM, alarmSet);
        context.startActivity(calIntent);
    }
}
