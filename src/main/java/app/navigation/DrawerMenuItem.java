/*
 * Holds one drawer entry's title and icon resource ids, a header flag and a badge count; the
 * shorter constructors chain down to the four-argument one.
 */
package app.navigation;

/**
 * Class used for showing items in Drawer menu.
 */
public class DrawerMenuItem {

    public final int titleRes;
    public final int iconRes;
    public final boolean isHeader;
    /**
     * The only non-final field, so a badge can change after the item is built; the two shorter
     * constructors start it at 0.
     */
    public int badgeCount;

    public DrawerMenuItem(int titleRes, int iconRes) {
        this(titleRes, iconRes, false);
    }

    public DrawerMenuItem( int titleRes, int iconRes, boolean isHeader) {
        this(titleRes, iconRes, isHeader, 0);
    }

    public DrawerMenuItem(int titleRes, int iconRes, boolean isHeader, int badgeCount) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.isHeader = isHeader;
        this.badgeCount = badgeCount;
    }

}
