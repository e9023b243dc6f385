/*
 * Holds integer string-resource ids in the nested StringIds class. Code such as
 * GoogleAnalyticsTrackingService passes them to Context.getString to fetch the text. The ids are
 * plain numbers here, so they only find the intended strings when the app's resource table assigns
 * them the same ids. Most fields are initialized inline, while the three tracking ids are assigned
 * in a static block.
 */
package com.raltalor.purple.android.app.tracking.googleanalytics;

/**
 * Resource ids of this package.
 */
public final class ResourceIds {

    /**
     * Every field is a public static final int, and nothing here checks that an id exists. A stale
     * value only shows up at lookup time, where getString throws Resources.NotFoundException for
     * an unknown id.
     */
    public final static class StringIds {

        /**
         * Fields initialized with literals are constant variables. Java copies their values into
         * each class that reads them, so an edited value reaches those classes only when they are
         * rebuilt.
         */
        public static final int abc_action_bar_home_description = 2131230720;

        public static final int abc_action_bar_home_description_format = 2131230721;

        public static final int abc_action_bar_home_subtitle_description_format = 2131230722;

        public static final int abc_action_bar_up_description = 2131230723;

        public static final int abc_action_menu_overflow_description = 2131230724;

        public static final int abc_action_mode_done = 2131230725;

        public static final int abc_activity_chooser_view_see_all = 2131230726;

        public static final int abc_activitychooserview_choose_application = 2131230727;

        public static final int abc_capital_off = 2131230728;

        public static final int abc_capital_on = 2131230729;

        /**
         * The ids are not in numeric order; this group's values lie above those of the abc entries
         * before it. No code may assume the fields form a contiguous range.
         */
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

        public static final int abc_search_hint = 2131230730;

        public static final int abc_searchview_description_clear = 2131230731;

        public static final int abc_searchview_description_query = 2131230732;

        public static final int abc_searchview_description_search = 2131230733;

        public static final int abc_searchview_description_submit = 2131230734;

        public static final int abc_searchview_description_voice = 2131230735;

        public static final int abc_shareactionprovider_share_with = 2131230736;

        public static final int abc_shareactionprovider_share_with_application = 2131230737;

        public static final int abc_toolbar_collapse_description = 2131230738;

        public static final int androidpdf_company_email = 2131231280;

        public static final int androidpdf_company_name = 2131231281;

        public static final int androidpdf_serial = 2131231283;

        public static final int app_type = 2131231292;

        public static final int cancel = 2131230941;

        public static final int common_google_play_services_enable_button = 2131230739;

        public static final int common_google_play_services_enable_text = 2131230740;

        public static final int common_google_play_services_enable_title = 2131230741;

        public static final int common_google_play_services_install_button = 2131230742;

        public static final int common_google_play_services_install_text = 2131230743;

        public static final int common_google_play_services_install_title = 2131230744;

        public static final int common_google_play_services_notification_ticker = 2131230745;

        public static final int common_google_play_services_unknown_issue = 2131230746;

        public static final int common_google_play_services_unsupported_text = 2131230747;

        public static final int common_google_play_services_update_button = 2131230748;

        public static final int common_google_play_services_update_text = 2131230749;

        public static final int common_google_play_services_update_title = 2131230750;

        public static final int common_google_play_services_updating_text = 2131230751;

        public static final int common_google_play_services_wear_update_text = 2131230752;

        public static final int common_open_on_phone = 2131230753;

        public static final int common_signin_button_text = 2131230754;

        public static final int common_signin_button_text_long = 2131230755;

        public static final int delete = 2131230957;

        public static final int done = 2131230991;

        public static final int download = 2131230992;

        public static final int edit = 2131231004;

        public static final int gcm_defaultSenderId = 2131231308;

        public static final int gcm_sender_id = 2131231309;

        public static final int google_app_id = 2131231310;

        public static final int hint = 2131231037;

        public static final int kiosk = 2131231117;

        public static final int loading = 2131231129;

        public static final int newsfeed = 2131231176;

        public static final int notices_close = 2131231178;

        public static final int notices_default_style = 2131231331;

        public static final int notices_title = 2131231179;

        public static final int ok = 2131231190;

        public static final int pause = 2131231195;

        public static final int pref_tracking_enabled = 2131231362;

        public static final int purchase = 2131231198;

        public static final int retry = 2131231210;

        public static final int save = 2131231211;

        public static final int search_menu_title = 2131230763;

        public static final int status_bar_notification_info_overflow = 2131230764;

        /**
         * A blank final: declared without a value and assigned in the static block below, which
         * Java requires to happen exactly once. startSession reads it to fetch the property id
         * passed to newTracker.
         */
        public static final int tracking_google_analytics_id;

        /**
         * Together with tracking_googleanalytics_version, this feeds getTrackerVersion, which
         * formats the two strings as "version (scm)".
         */
        public static final int tracking_googleanalytics_scm_version;

        public static final int tracking_googleanalytics_version;

        static {
            // Because they are assigned here rather than in their declarations, these three are
            // not constant expressions. Readers fetch them from this class at run time, so a
            // changed value needs only this class rebuilt.
            tracking_google_analytics_id = 2131231385;
            tracking_googleanalytics_scm_version = 2131231386;
            tracking_googleanalytics_version = 2131231387;
        }

    }
}
