/*
 * Sorts users by one of five keys, with each enum constant choosing a field inside compare.
 * getComparator chains several keys so that later ones break ties left by earlier ones. ascending
 * and descending wrap any comparator to keep or flip its direction.
 */
package it.smh17.moneymanager.entity;

import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Comparator;

/**
 * Helper utility to chain comparators so that consecutive sorting can be applied.
 * <p>
 * Example: ascending sorting based on the name:
 * <code>UserComparator.ascending(UserComparator.NAME_SORT)</code>.
 */
public enum UserComparator implements Comparator<User> {
    NAME_SORT,
    COUNTRY_SORT,
    CURRENCY_SORT,
    UPDATE_DATE_SORT,
    CREATION_DATE_SORT;

    public static Comparator<User> ascending(final Comparator<User> other) {
        return new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                return other.compare(o1, o2);
            }
        };
    }

    public static Comparator<User> descending(final Comparator<User> other) {
        return new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                // Negates the wrapped result, so a pair that gives -1 ascending gives +1 here.
                return other.compare(o1, o2) * -1;
            }
        };
    }

    public static Comparator<User> getComparator(final UserComparator... multipleOptions) {
        return new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                // Returns the first non-zero result in argument order. For example, NAME_SORT then
                // COUNTRY_SORT on two users both named "Anna" lets country decide; with no
                // options, every pair compares as 0.
                for (UserComparator option : multipleOptions) {
                    int result = option.compare(o1, o2);
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        };
    }

    @Override
    public int compare(User u1, User u2) {
        // Name, country and currency use String.compareTo and need non-null values. Both date keys
        // compare the calendars built from the stored millisecond values.
        switch (this) {
            case NAME_SORT:
                return u1.getName().compareTo(u2.getName());
            case COUNTRY_SORT:
                return u1.getCountry().compareTo(u2.getCountry());
            case CURRENCY_SORT:
                return u1.getCurrency().compareTo(u2.getCurrency());
            case UPDATE_DATE_SORT:
                return CalendarManager.calendarFromMillis(u1.getLatestUpdateDate())
                        .compareTo(CalendarManager.calendarFromMillis(u2.getLatestUpdateDate()));
            case CREATION_DATE_SORT:
                return CalendarManager.calendarFromMillis(u1.getCreationDate())
                        .compareTo(CalendarManager.calendarFromMillis(u2.getCreationDate()));
            default:
                // Reached only if a constant is added without a matching case, since all five
                // constants have one.
                throw new IllegalArgumentException();
        }
    }
}
