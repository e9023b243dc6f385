/*
 * Static helpers for common view tasks. They cover typed lookups of views by id, setting text
 * while tolerating a null view or null text, two ways of tinting a ProgressBar, setting a
 * background across platform levels, and setting gravity on FrameLayout params. The class holds no
 * state and has no instances.
 */
package com.raltalor.purple.android.commons.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.commons.ui.ColorUtils2;

import javax.annotation.Nullable;

public final class ViewUtils {

    /**
     * Private so the class can only be used through its static methods.
     */
    private ViewUtils() {
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a wrong type fails at the
     * call site; an id that is not found yields null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(final View root, final int id) {
        return (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(final Activity activity, final int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(final Dialog dialog, final int id) {
        return (T) dialog.findViewById(id);
    }

    /**
     * Does nothing when textView is null.
     */
    public static void setText(@Nullable final TextView textView, final CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Changes the color tint for all {@link ProgressBar} drawables. On API level 21 and higher this is done by
     * setting the progress, secondary progress and indeterminate tint lists, on all other devices by
     * {@link Drawable#setColorFilter(int, PorterDuff.Mode)} with {@link PorterDuff.Mode#SRC_IN}.
     */
    public static void setProgressColor(final ProgressBar progressBar, @ColorRes final int colorId) {
        Context context = progressBar.getContext();
        // Resolves the color resource once, since both branches need the color value.
        final int color = ContextCompat.getColor(context, colorId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            progressBar.setProgressTintList(colorStateList);
            progressBar.setSecondaryProgressTintList(colorStateList);
            progressBar.setIndeterminateTintList(colorStateList);
        } else {
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            // Either drawable may be null on a given bar, so each is checked before the filter is
            // applied.
            if (indeterminateDrawable != null) {
                indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            Drawable progressDrawable = progressBar.getProgressDrawable();
            if (progressDrawable != null) {
                progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Tints a progress bar's drawables with {@link PorterDuff.Mode#SRC_IN}.
     */
    public static void tintProgressDrawables(final ProgressBar progressBar, @ColorRes final int colorId) {
        final Context context = progressBar.getContext();
        final Drawable progressDrawable = progressBar.getProgressDrawable();
        if (progressDrawable != null) {
            // mutate() gives this bar its own drawable state, so the tint does not spread to other
            // views sharing the same drawable. The tinted result is then set back on the bar.
            progressBar.setProgressDrawable(ColorUtils2.tintDrawableWithMode(context, progressDrawable.mutate(), colorId, PorterDuff.Mode.SRC_IN));
        }
        final Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(ColorUtils2.tintDrawableWithMode(context, indeterminateDrawable.mutate(), colorId, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * The TargetApi annotation covers setBackground, which runs only behind the runtime check;
     * older releases use setBackgroundDrawable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(final View view, final Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Null and empty strings both set an empty text.
     */
    public static void setTextOrEmpty(final TextView textView, final String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    /**
     * Params of any other type are left unchanged, and the new gravity takes effect when the
     * params are next applied.
     */
    public static void setGravity(final ViewGroup.LayoutParams params, final int gravity) {
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        }
    }
}
