/*
 * Estimates scroll speed as how often the first visible item changes, in changes per second. The
 * estimate is updated only when that item changes, from the time since the previous change, and
 * AnimatedListAdapter reads it to size its animations.
 */
package app.ui.adapter.animated;

import android.widget.AbsListView;

public class ScrollSpeedListener implements AbsListView.OnScrollListener {
    private int firstVisibleItem = 0;
    private long previousScrollTime = 0;
    // Current scroll speed (first visible item changes per second)
    private double scrollSpeed = 0;
    private long lastScrollTime;
    private long elapsedTime;

    public double getScrollSpeed() {
        return scrollSpeed;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.firstVisibleItem != firstVisibleItem) {
            // Time is measured only on a change of first visible item; scroll callbacks without
            // such a change leave the speed as it was.
            lastScrollTime = System.currentTimeMillis();
            elapsedTime = lastScrollTime - previousScrollTime;
            // A change 200 ms after the previous one gives 1/200 × 1000 = 5; the first change
            // counts from time 0, giving a speed near zero, and a 0 ms gap yields Infinity because
            // the division is in double.
            scrollSpeed = 1.0 / elapsedTime * 1000;

            this.firstVisibleItem = firstVisibleItem;
            previousScrollTime = lastScrollTime;
        }
    }
}
