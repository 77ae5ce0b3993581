/*
 * Gives list rows a one-time entrance animation. Subclasses build the row in createView.
 * getAnimatedView then starts it off-screen, tilted and transparent, and animates it into place
 * over a duration set by the scroll speed from the shared ScrollSpeedListener. Positions already
 * marked, or at or below the last animated one, are returned as built, so scrolling back shows
 * rows without animating them again.
 */
package app.ui.adapter.animated;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class AnimatedListAdapter extends BaseAnimatedAdapter {
    public AnimatedListAdapter(@NonNull Context context,
                               ScrollSpeedListener scrollListener,
                               List<?> items) {
        super(context, scrollListener, items);
    }

    @Override
    public void initInterpolator() {
        // Called from the base constructor before any subclass constructor body runs, so it must
        // only assign base-class state.
        interpolator = new DecelerateInterpolator();
    }

    @Override
    public View getAnimatedView(int position, View v, ViewGroup parent) {
        currentView = createView(position, v, parent);

        if (currentView == null) {
            return currentView;
        }

        // If item is already animated, just return it
        if (animatedPositions.get(position) || position <= lastAnimatedPosition) {
            // Because lastAnimatedPosition only grows, rows above the furthest one reached never
            // animate.
            return currentView;
        }

        scrollSpeed = scrollListener.getScrollSpeed();

        // Duration is 15000 divided by the speed: at 30 changes per second it is 500 ms, at 10 it
        // is 1500 ms and is capped to 1000 below; speeds under 1 truncate to 0 and use the
        // default.
        animDuration = ((int) scrollSpeed == 0) ? ANIM_DEFAULT_SPEED : (long) ((1 / scrollSpeed)
                * 15000);
        // avoiding too long animations
        if (animDuration > ANIM_DEFAULT_SPEED) {animDuration = ANIM_DEFAULT_SPEED;}
        // Recorded before the animation starts, so any later call for this or an earlier position
        // takes the early return.
        lastAnimatedPosition = position;
        // assumption: currentView != null
        currentView.setTranslationY(screenHeight);
        // The pivot is the screen centre, not the row's own centre, which shapes how the rotation
        // sweeps in.
        currentView.setPivotX(screenWidth / 2);
        currentView.setPivotY(screenHeight / 2);
        currentView.setAlpha(0f);

        // Even rows enter from the left rotated 50 degrees, odd rows from the right rotated -50
        // degrees, by 1/1.2 of the screen width.
        if (position % 2 == 0) {
            currentView.setTranslationX(-screenWidth / 1.2f);
            currentView.setRotation(50f);
        } else {
            currentView.setTranslationX(screenWidth / 1.2f);
            currentView.setRotation(-50f);
        }


        // Every animated row waits 500 ms before moving, then rotates, slides and fades to its
        // resting state over animDuration.
        currentView.animate()
                .rotation(0)
                .translationX(0)
                .translationY(0)
                .setDuration(animDuration)
                .alpha(1f)
                .setInterpolator(this.interpolator)
                .setStartDelay(500)
                .start();
        // Marks the position so a rebuilt view for it is returned without a second animation.
        animatedPositions.put(position, true);

        return currentView;
    }

    public abstract View createView(int position, View v, ViewGroup parent);
}
