/*
 * Holds string resource ids as public static int constants, grouped in the nested StringIds class
 * so they can be read without creating an instance. Every field except one gets its value from an
 * inline literal and is therefore a compile-time constant. The remaining field is declared blank
 * and gets its value in a static initializer block at the end of the class. Nothing here computes
 * or checks these values; they are plain numbers handed to whatever code reads them.
 */
package com.raltalor.purple.android.app;

/**
 * Class holding string resource ids
 */
public final class ResourceIds {

    /**
     * The values in this class are literals rather than references to other fields, so if the ids
     * that the app assigns to these names change, the numbers here stay as written until they are
     * edited by hand.
     */
    public static final class StringIds {

        /**
         * A static final int with a literal initializer is a compile-time constant, so code that
         * reads it gets the value built in. After changing a value here, any class that uses it
         * must be recompiled to see the new number.
         */
        public static final int ok = 2131231190;

        public static final int pause = 2131231195;

        public static final int kiosk = 2131231117;

        public static final int download = 2131230992;

        public static final int done = 2131230991;

        public static final int newsfeed = 2131231176;

        public static final int save = 2131231211;

        public static final int notices_default_style = 2131231331;

        /**
         * This field is declared without an initializer and is assigned in the static block below,
         * so, unlike its neighbours, it is not a compile-time constant. Readers fetch its value at
         * runtime, and it cannot be used as a switch case label.
         */
        public static final int pref_tracking_enabled;

        public static final int hint = 2131231037;

        public static final int abc_search_hint = 2131230730;

        public static final int abc_toolbar_collapse_description = 2131230738;

        public static final int purchase = 2131231198;

        public static final int gcm_defaultSenderId = 2131231308;

        public static final int gcm_sender_id = 2131231309;

        public static final int google_app_id = 2131231310;

        public static final int status_bar_notification_info_overflow = 2131230764;

        public static final int search_menu_title = 2131230763;

        public static final int delete = 2131230957;

        public static final int androidpdf_company_email = 2131231280;

        public static final int androidpdf_company_name = 2131231281;

        public static final int androidpdf_serial = 2131231283;

        public static final int abc_font_family_body_1_material = 2131231268;

        public static final int abc_font_family_body_2_material = 2131231269;

        public static final int abc_font_family_button_material = 2131231270;

        public static final int abc_font_family_caption_material = 2131231271;

        public static final int abc_font_family_display_1_material = 2131231272;

        public static final int abc_font_family_display_2_material = 2131231273;

        public static final int abc_font_family_display_3_material = 2131231274;

        public static final int abc_font_family_display_4_material = 2131231275;

        public static final int abc_font_family_headline_material = 2131231276;

        public static final int abc_font_family_menu_material = 2131231277;

        public static final int abc_font_family_subhead_material = 2131231278;

        public static final int abc_font_family_title_material = 2131231279;

        public static final int loading = 2131231129;

        public static final int app_type = 2131231292;

        public static final int abc_action_menu_overflow_description = 2131230724;

        public static final int abc_action_bar_home_description = 2131230720;

        public static final int abc_action_bar_up_description = 2131230723;

        public static final int abc_searchview_description_search = 2131230733;

        public static final int abc_searchview_description_query = 2131230732;

        public static final int abc_searchview_description_clear = 2131230731;

        public static final int abc_searchview_description_submit = 2131230734;

        public static final int abc_searchview_description_voice = 2131230735;

        public static final int abc_shareactionprovider_share_with_application
                = 2131230737;

        public static final int abc_shareactionprovider_share_with = 2131230736;

        public static final int abc_action_mode_done = 2131230725;

        public static final int abc_capital_on = 2131230729;

        public static final int abc_capital_off = 2131230728;

        public static final int abc_activity_chooser_view_see_all = 2131230726;

        public static final int abc_activitychooserview_choose_application
                = 2131230727;

        public static final int abc_action_bar_home_description_format
                = 2131230721;

        public static final int abc_action_bar_home_subtitle_description_format
                = 2131230722;

        public static final int notices_close = 2131231178;

        public static final int notices_title = 2131231179;

        public static final int cancel = 2131230941;

        public static final int edit = 2131231004;

        public static final int retry = 2131231210;

        static {
            // This block runs once, when StringIds is initialised. The blank final field must be
            // assigned exactly once on this path, or the class will not compile.
            pref_tracking_enabled = 2131231362;
        }

    }
}
