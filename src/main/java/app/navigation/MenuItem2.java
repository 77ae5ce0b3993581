package app.navigation;

/**
 * Class used for showing items in Drawer menu.
 */
public class MenuItem2 {

    public final int titleRes;
    public final int iconRes;
    public final boolean isHeader;
    public int badgeCount;

    public MenuItem2(int titleRes, int iconRes) {
        this(titleRes, iconRes, false);
    }

    public MenuItem2( int titleRes, int iconRes, boolean isHeader) {
        this(titleRes, iconRes, isHeader, 0);
    }

    public MenuItem2(int titleRes, int iconRes, boolean isHeader, int badgeCount) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.isHeader = isHeader;
        this.badgeCount = badgeCount;
    }

}
