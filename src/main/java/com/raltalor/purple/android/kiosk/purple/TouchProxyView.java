package com.raltalor.purple.android.kiosk.purple;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import javax.annotation.Nullable;

/**
 * Proxy to redirect a touch event to {@link #targetView}.
 */
public class TouchProxyView extends View {

    /**
     * The view that receives the touch events of this view.
     */
    @Nullable
    private View targetView;

    /**
     * Code-only constructor; the target view must be set with setTargetView before touches are
     * forwarded.
     */
    public TouchProxyView(final Context context) {
        super(context);
    }

    public TouchProxyView(final Context context,
                          final AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchProxyView(final Context context,
                          final AttributeSet attrs,
                          final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only callable on Lollipop and later, because the four-argument View constructor exists only
     * there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TouchProxyView(final Context context,
                          final AttributeSet attrs,
                          final int defStyleAttr,
                          final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Adjusts the given event to dispatch to {@link #targetView}.
     * @param ev the touch event
     * @return whether the target view or this view handled the event
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Stays false when there is no target, so the event then falls through to this view's own
        // handling.
        boolean result = false;
        if (targetView != null) {

            // Copy the event for the target view
            final MotionEvent motionEvent = MotionEvent.obtain(ev);

            // Stop the parent from intercepting the gesture
            final ViewParent parent = getParent();
            // A view that is not attached has no parent, so interception is left alone.
            if (parent != null) {
                // Interception is blocked from the first finger down until the final up. Every
                // other action, including cancel, leaves the flag unchanged.
                switch (MotionEventCompat.getActionMasked(motionEvent)) {
                    case MotionEvent.ACTION_DOWN:
                        parent.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        parent.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        // intentionally left empty
                }
            }

            // This view's left edge within its parent.
            final int pos = getLeft();

            // Shift the event by this view's left position if the target view lies further left
            if (targetView.getLeft() < pos) {
                // With this view at left 200 and the target at left 0, a touch at x 30 here
                // reaches the target at x 230. A target at or right of this view gets the
                // coordinates unchanged.
                motionEvent.offsetLocation(pos, 0);
            }

            // Send event to the target view
            result = targetView.dispatchTouchEvent(motionEvent);
            motionEvent.recycle();
        }

        // Runs when there is no target or the target did not consume the event. Uses the original,
        // unshifted event.
        if (!result) {
            result = super.dispatchTouchEvent(ev);
        }

        return result;
    }

    /**
     * Passing null turns forwarding off.
     */
    public void setTargetView(final View targetView) {
        this.targetView = targetView;
    }

    public View getTargetView() {
        return targetView;
    }
}
