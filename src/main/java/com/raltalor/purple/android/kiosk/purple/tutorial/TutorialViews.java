/*
 * Static helpers that build, fill, animate and remove the tutorial's views, and measure the system
 * bars. The overlay is a clickable FrameLayout added to the decor view's root. The header and
 * footer are inflated into it and pinned to its top and bottom. On Lollipop and later they are
 * also enlarged and padded by the status-bar and navigation-bar heights so their content clears
 * those bars. Below Lollipop the overlay itself is padded by the status-bar height instead. Texts
 * go into the standard text1, text2 and button1 ids inside the inflated layouts.
 */
package com.raltalor.purple.android.kiosk.purple.tutorial;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.view.ViewUtils;

import javax.annotation.Nullable;

public final class TutorialViews {

    private TutorialViews() {
    }

    public static FrameLayout createOverlayLayout(Activity activity) {
        FrameLayout overlayLayout = new FrameLayout(activity);
        // A clickable view consumes the touches it receives, so taps stop at the overlay instead
        // of reaching the activity views beneath it.
        overlayLayout.setClickable(true);
        // Before Lollipop the status bar is not drawn over, so the whole overlay starts below it.
        overlayLayout.setPadding(0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0 :
                getStatusBarHeight(activity), 0, 0);
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        root.addView(overlayLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return overlayLayout;
    }

    public static void removeOverlayLayout(Activity activity, FrameLayout overlayLayout) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        root.removeView(overlayLayout);
    }

    /**
     * Expects the showcase to still have a parent; it detaches it from that parent.
     */
    public static void removeShowcase(ShowcaseView showcaseView) {
        ((ViewGroup) showcaseView.getParent()).removeView(showcaseView);
    }

    public static ViewGroup addHeader(ViewGroup frameLayout) {
        // Inflating against the parent without attaching gives FrameLayout params whose gravity
        // and height can be changed before addView.
        View headerView = LayoutInflater.from(frameLayout.getContext())
                .inflate(AppResources.LayoutIds.overlay_tutorial_header, frameLayout, false);
        if (headerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams headerLp = (FrameLayout.LayoutParams) headerView
                    .getLayoutParams();
            headerLp.gravity = Gravity.TOP;
            // The header grows by the status-bar height and pads its top by the same amount, so
            // its content sits below the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarHeight = getStatusBarHeight((Activity) frameLayout.getContext());
                headerLp.height += statusBarHeight;
                headerView.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        // Stays invisible until show() reveals it.
        headerView.setVisibility(View.INVISIBLE);
        frameLayout.addView(headerView);
        return (ViewGroup) headerView;
    }

    public static void setHeaderText(ViewGroup header, String headerText, String subText) {
        final TextView titleTextView = ViewUtils.findView(header, android.R.id.text1);
        titleTextView.setText(headerText);
        final TextView subTextView = ViewUtils.findView(header, android.R.id.text2);
        subTextView.setText(subText);
    }

    public static ViewGroup addFooter(ViewGroup frameLayout) {
        final View footerView = LayoutInflater.from(frameLayout.getContext())
                .inflate(AppResources.LayoutIds.overlay_tutorial_footer, frameLayout, false);
        if (footerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams headerLp = (FrameLayout.LayoutParams) footerView
                    .getLayoutParams();
            headerLp.gravity = Gravity.BOTTOM;
            // statusBarHeight here holds the navigation-bar height; it enlarges the footer and
            // pads its bottom.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarHeight = getNavigationBarHeight(frameLayout.getContext());
                headerLp.height += statusBarHeight;
                footerView.setPadding(0, 0, 0, statusBarHeight);
            }
        }
        footerView.setVisibility(View.INVISIBLE);
        frameLayout.addView(footerView);
        return (ViewGroup) footerView;
    }

    /**
     * Formats with String.format, so a literal percent sign in the format must be written %%.
     */
    public static void setHeaderFormatted(ViewGroup footerView, String format,
            @Nullable Object... args) {
        final TextView titleTextView = ViewUtils.findView(footerView, android.R.id.text1);
        titleTextView.setText(String.format(format, args));
    }

    public static void setFooterButtonFormatted(ViewGroup footerView, String format,
            @Nullable Object... args) {
        final Button buttonTextView = ViewUtils.findView(footerView, android.R.id.button1);
        buttonTextView.setText(String.format(format, args));
    }

    public static void setFooterButtonListener(ViewGroup footerView,
            View.OnClickListener listener) {
        final Button buttonTextView = ViewUtils.findView(footerView, android.R.id.button1);
        buttonTextView.setOnClickListener(listener);
    }

    public static void bounceFooterButton(ViewGroup footerView) {
        final Button buttonView = ViewUtils.findView(footerView, android.R.id.button1);
        // Example: a 200-pixel-wide button swings 40 pixels left and back.
        int delta = buttonView.getWidth() / 5;
        final ObjectAnimator bounceAnimation = ObjectAnimator.ofFloat(buttonView,
                View.TRANSLATION_X, 0, -delta, 0);
        // Takes two seconds, with the bounce interpolator shaping the motion.
        bounceAnimation.setDuration(2000);
        bounceAnimation.setInterpolator(new BounceInterpolator());
        bounceAnimation.start();
    }

    /**
     * Moves the footer from its layout height below its place back to zero over 500 ms, then
     * notifies the listener when it ends.
     */
    public static void slideIn(ViewGroup header, ViewGroup footer,
            Animator.AnimatorListener listener) {
        // Example: a footer 120 pixels high starts 120 pixels lower and rises to 0.
        final int translationYFrom = footer.getLayoutParams().height;
        final int translationYTo = 0;
        ObjectAnimator animation = ObjectAnimator.ofFloat(footer, View.TRANSLATION_Y,
                translationYFrom, translationYTo);
        animation.setDuration(500);
        footer.setVisibility(View.VISIBLE);
        animation.addListener(listener);
        animation.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setSystemBarColors(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; a missing resource gives 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * A side bar is narrow and tall, so it gives 0. Example: real 1080x1920 with usable 1080x1776
     * gives a size of (1080,144) and returns 144. Usable 1776x1080 of a real 1920x1080 gives
     * (144,1080) and returns 0. No bar gives (0,0) and returns 0.
     */
    public static int getNavigationBarHeight(Context context) {
        final Point navigationBarSize = getNavigationBarSize(context);
        return navigationBarSize.x < navigationBarSize.y ? 0 : navigationBarSize.y;
    }

    /**
     * The side case is checked first. The bar size is the gap between the usable display and the
     * real display, paired with the usable extent along the other axis.
     */
    public static Point getNavigationBarSize(Context context) {
        final Point appUsableSize = getDisplaySize(context);
        final Point realScreenSize = getRealDisplaySize(context);

        // navigation bar on the side
        if (appUsableSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
        }

        // navigation bar at the bottom
        if (appUsableSize.y < realScreenSize.y) {
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        }

        // navigation bar is not present
        return new Point();
    }

    public static Point getDisplaySize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        // getSize reports the area available to the app, which leaves out the system bars.
        display.getSize(size);
        return size;
    }

    public static Point getRealDisplaySize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();

        // Below ICE_CREAM_SANDWICH the size stays (0,0), which getNavigationBarSize reads as no
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                // raw size unavailable; keep whatever could be read
            }
        }
        return size;
    }
}
