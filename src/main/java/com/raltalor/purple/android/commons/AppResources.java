/*
 * Gathers compile-time references to the app's generated R ids, so the commons code reads them
 * from one place. Each nested class covers one resource type: anim, bool, color, raw or styleable.
 */
package com.raltalor.purple.android.commons;

import com.raltalor.purple.android.app.purple.R;

/**
 * Resource ids that the commons classes read, under the names they use. Each field holds the id of
 * the resource of the same name in R.
 */
public final class AppResources {

    public static final class AnimResources {

        public static final int slide_in_bottom = R.anim.slide_in_bottom;

        public static final int slide_in_left = R.anim.slide_in_left;

        public static final int slide_in_right = R.anim.slide_in_right;

        public static final int slide_in_top = R.anim.slide_in_top;

        public static final int slide_out_bottom = R.anim.slide_out_bottom;

        public static final int slide_out_left = R.anim.slide_out_left;

        public static final int slide_out_right = R.anim.slide_out_right;

        public static final int slide_out_top = R.anim.slide_out_top;

    }

    public static final class bool {

        /**
         * This is the id of the flag, not its value; the value is read through
         * Resources.getBoolean.
         */
        public static final int debug_build = R.bool.debug_build;

    }

    public static final class ColorResources {

        public static final int app_actionbar_background_color
                = R.color.app_actionbar_background_color;

    }

    public static final class raw {

        public static final int purple_app_js_interface = R.raw.purple_app_js_interface;

    }

    public static final class styleable {

        /**
         * The attribute array passed when reading a layout's attributes for the view; the two
         * index fields below pick entries in the typed array that this read returns.
         */
        public static final int[] AspectRatioLayout = R.styleable.AspectRatioLayout;

        /**
         * An index into the typed array read with AspectRatioLayout, not a resource id.
         */
        public static final int AspectRatioLayout_aspectRatioX
                = R.styleable.AspectRatioLayout_aspectRatioX;

        public static final int AspectRatioLayout_aspectRatioY
                = R.styleable.AspectRatioLayout_aspectRatioY;

        /**
         * The attribute array for DynamicImageView; DynamicImageView_wrap is an index into the
         * typed array it yields.
         */
        public static final int[] DynamicImageView = R.styleable.DynamicImageView;

        public static final int DynamicImageView_wrap = R.styleable.DynamicImageView_wrap;

    }
}
