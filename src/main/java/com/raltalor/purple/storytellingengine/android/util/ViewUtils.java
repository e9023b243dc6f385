package com.raltalor.purple.storytellingengine.android.util;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.raltalor.purple.storytellingengine.android.graphics.ColorBorderDrawable;
import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.view.ZoomablePagingScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A static utility class for View.
 */
public final class ViewUtils {

    private static final Logger logger = LoggerFactory.getLogger(ViewUtils.class);

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final AtomicInteger idGenerator = new AtomicInteger(1);


    private ViewUtils() {
    }

    /**
     * Sets the background.
     *
     * @param view       the view
     * @param background the background
     */
    @TargetApi(16)
    public static void setBackground(@NonNull View view, Drawable background) {
        // setBackground exists from API 16 on. Older releases need the deprecated
        // setBackgroundDrawable, which sets the same background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Find view.
     *
     * @param view the parent view
     * @param id   the id of the child view
     * @param <T>  the generic view type
     * @return the child view instance
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(@NonNull View view, int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller's
        // assignment, not here. A missing id returns null.
        return (T) view.findViewById(id);
    }

    /**
     * Runs a runnable in the next view layout pass. This might be for example used to do
     * some view position transforms which need bounds.
     *
     * @param view     The view which requires a layout process.
     * @param runnable The runnable which will be executed.
     */
    public static void runWhenLaidOut(final View view, final Runnable runnable) {
        // Even an already laid-out view gets the runnable posted rather than run inline, so it
        // always runs later on the main thread.
        if (ViewCompat.isLaidOut(view)) {
            mainHandler.post(runnable);
        } else {
            final View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself so the runnable fires once, on the first layout
                    // change only.
                    view.removeOnLayoutChangeListener(this);
                    mainHandler.post(runnable);
                }
            };
            view.addOnLayoutChangeListener(listener);
            // Forces a layout pass so a view that is not yet laid out still triggers the listener.
            view.requestLayout();
        }
    }

    /**
     * Returns the background alpha value (value between 0.0 and 1.0) of the passed view.
     * Currently it only handles the case where {@link View#getBackground()} returns
     * {@link ColorBorderDrawable}. The alpha value of any other
     * type of drawable will always be 1.0.
     *
     * @param view The view to fetch the background opacity for.
     * @return The alpha value (0 - 1) of the background of the passed view.
     */
    public static float getBackgroundAlpha(@Nonnull final View view) {
        Drawable background = view.getBackground();
        if (background instanceof ColorBorderDrawable) {
            @ColorInt final int argbColor = ((ColorBorderDrawable) background).getBackgroundColor();
            // Maps the 0–255 alpha byte to 0–1, for example 128 / 255 ≈ 0.502. Any other
            // background, or none, counts as fully opaque.
            return (float) Color.alpha(argbColor) / 255f;
        }
        return 1;
    }

    /**
     * Returns a new sorted list and leaves the ViewGroup's own child order untouched.
     * Collections.sort is stable, so children that compare equal keep their index order.
     */
    public static List<View> sortChildren(@Nonnull ViewGroup viewGroup, Comparator<View> comparator) {
        final int childCount = viewGroup.getChildCount();
        final List<View> children = new ArrayList<>(childCount);
        for (int index = 0; index < childCount; index++) {
            children.add(viewGroup.getChildAt(index));
        }
        Collections.sort(children, comparator);
        return children;
    }

    /**
     * Walks up until a StorytellingView or a non-View parent is reached. elementRect and origin
     * belong to the caller and are modified in place. The result is false when no
     * ZoomablePagingScrollView lies on the path.
     */
    public static boolean intersectsScrollBounds(View view, Rect elementRect, Point origin) {
        ViewParent parent = view.getParent();
        boolean elementInParentBounds = false;
        while (parent instanceof View && !(parent instanceof StorytellingView)) {
            if (parent instanceof ZoomablePagingScrollView) {
                ZoomablePagingScrollView scrollViewFragment = (ZoomablePagingScrollView) parent;
                int scrollX = scrollViewFragment.getScrollX();
                int scrollY = scrollViewFragment.getScrollY();
                int scrollLeft = scrollViewFragment.getLeft();
                int scrollTop = scrollViewFragment.getTop();
                // For a scroll view at left 100 scrolled to x 40, deltaX is 60.
                int deltaX = scrollLeft - scrollX;
                int deltaY = scrollTop - scrollY;

                // translate from new window coordinates (holder/scroller) to original window coordinates
                elementRect.offset(deltaX, deltaY);
                origin.offset(deltaX, deltaY);

                // When true, Rect.intersect also clips elementRect to the overlap, so outer scroll
                // views test the narrowed rect. The first miss stops the walk.
                elementInParentBounds = elementRect.intersect(scrollLeft, scrollTop,
                        scrollViewFragment.getRight(), scrollViewFragment.getBottom());
                if (!elementInParentBounds) {
                    break;
                }
            }
            parent = parent.getParent();
        }
        return elementInParentBounds;
    }

}
