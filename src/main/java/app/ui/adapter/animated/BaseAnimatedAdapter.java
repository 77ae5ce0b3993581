/*
 * Base adapter holding what animated list adapters share: the item list, screen size, scroll
 * listener, interpolator and animation bookkeeping. Every getView call goes to the subclass's
 * getAnimatedView. The row count is taken from the list once, in the constructor, and getCount
 * keeps returning that number.
 */
package app.ui.adapter.animated;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

import app.settings.SystemUtils;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class BaseAnimatedAdapter extends BaseAdapter {
    /**
     * Used both as the duration when scrolling is slow and as the upper cap on computed durations,
     * in milliseconds.
     */
    public final static long ANIM_DEFAULT_SPEED = 1000L;
    public final Context context;
    public final ScrollSpeedListener scrollListener;
    public final SparseBooleanArray animatedPositions;
    public final int screenWidth;
    public final int screenHeight;
    public final List<?> items;
    public Interpolator interpolator;
    public double scrollSpeed;
    public long animDuration;
    public View currentView;
    public int lastAnimatedPosition;
    /**
     * Stays 0 when the list is null, which gives an empty adapter.
     */
    public int count;

    public BaseAnimatedAdapter(@NonNull Context context,
                               ScrollSpeedListener scrollListener,
                               List<?> items) {
        this.context = context;
        this.scrollListener = scrollListener;
        this.items = items;
        if (items != null) {
            count = items.size();
        }
        // Starting at -1 lets position 0 pass the "already animated" test and animate.
        lastAnimatedPosition = -1;
        // The count only sizes the sparse array's initial capacity; it grows as positions are
        // added.
        animatedPositions = new SparseBooleanArray(count);

        this.screenWidth = SystemUtils.getScreenWidth(context);
        this.screenHeight = SystemUtils.getScreenHeight(context);

        // This runs before subclass constructors finish, so overrides must not rely on subclass
        // fields.
        initInterpolator();
    }

    public abstract void initInterpolator();

    public abstract View getAnimatedView(int position, View v, ViewGroup parent);

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the stored count, or a null list, yield null rather than an
        // exception.
        if (this.items != null && position < count) {
            return this.items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        return getAnimatedView(position, v, parent);
    }
}
