/*
 * Collects ids from R into nested classes grouped by resource type, under the names other classes
 * read. Each field copies its id from R when the class initializes and holds only the id, never
 * the resource value. Several resource types have two or more holders (bool and BoolResourceIds,
 * color and ColorIds, id with IdIds, IdResourceIds and Ids, layout and LayoutIds, string and
 * StringIds). Where one resource name appears in more than one holder, every copy carries the same
 * id. Renaming or removing a resource breaks compilation here until the matching field follows.
 */
package com.raltalor.purple.android.app.purple;

/**
 * Resource ids that the app classes read, under the names they use. Each field holds the id of
 * the resource of the same name in R.
 */
public final class AppResources {

    /**
     * Ids from R.array; the array contents live in the resources, and this class holds only their
     * ids.
     */
    public static final class ArrayIds {

        public static final int app_template_presenters = R.array.app_template_presenters;

        public static final int app_tracking_services = R.array.app_tracking_services;

    }

    /**
     * Lowercase holder mirroring R.bool; its one field carries the same id as
     * BoolResourceIds.app_overlay_actionbar, so either name reads the same resource.
     */
    public static final class bool {

        public static final int app_overlay_actionbar = R.bool.app_overlay_actionbar;

    }

    /**
     * Ids of boolean resources in alphabetical order; each field is only the id, so switching a
     * flag means changing the bool resource, not this field.
     */
    public static final class BoolResourceIds {

        public static final int app_menu_static_app_info_enabled
                = R.bool.app_menu_static_app_info_enabled;

        /**
         * Same id as bool.app_overlay_actionbar.
         */
        public static final int app_overlay_actionbar = R.bool.app_overlay_actionbar;

        public static final int app_share_enabled = R.bool.app_share_enabled;

        public static final int bookmarks_list_item_page_number_enabled
                = R.bool.bookmarks_list_item_page_number_enabled;

        public static final int composer_connect_enabled = R.bool.composer_connect_enabled;

        public static final int debug_build = R.bool.debug_build;

        public static final int feedback_email_enabled = R.bool.feedback_email_enabled;

        public static final int kiosk_all_issues_tab_enabled = R.bool.kiosk_all_issues_tab_enabled;

        public static final int kiosk_categories_enabled = R.bool.kiosk_categories_enabled;

        public static final int kiosk_channels_enabled = R.bool.kiosk_channels_enabled;

        public static final int kiosk_coupons_enabled = R.bool.kiosk_coupons_enabled;

        /**
         * The kiosk_entitlement_ ids run from here to kiosk_entitlement_login_logo_enabled; app
         * start, custom UI and the plain enabled id sort ahead of the login ids.
         */
        public static final int kiosk_entitlement_app_start_forced_login_enabled
                = R.bool.kiosk_entitlement_app_start_forced_login_enabled;

        public static final int kiosk_entitlement_app_start_login_enabled
                = R.bool.kiosk_entitlement_app_start_login_enabled;

        public static final int kiosk_entitlement_custom_ui_enabled
                = R.bool.kiosk_entitlement_custom_ui_enabled;

        public static final int kiosk_entitlement_enabled = R.bool.kiosk_entitlement_enabled;

        public static final int kiosk_entitlement_login_description_enabled
                = R.bool.kiosk_entitlement_login_description_enabled;

        public static final int kiosk_entitlement_login_link_more_enabled
                = R.bool.kiosk_entitlement_login_link_more_enabled;

        public static final int kiosk_entitlement_login_link_recovery_enabled
                = R.bool.kiosk_entitlement_login_link_recovery_enabled;

        public static final int kiosk_entitlement_login_link_register_enabled
                = R.bool.kiosk_entitlement_login_link_register_enabled;

        public static final int kiosk_entitlement_login_logo_enabled
                = R.bool.kiosk_entitlement_login_logo_enabled;

        public static final int kiosk_help_overlays_enabled = R.bool.kiosk_help_overlays_enabled;

        public static final int kiosk_issue_content_extraction_enabled
                = R.bool.kiosk_issue_content_extraction_enabled;

        public static final int kiosk_kiosk_enabled = R.bool.kiosk_kiosk_enabled;

        public static final int kiosk_my_issues_tab_enabled = R.bool.kiosk_my_issues_tab_enabled;

        public static final int kiosk_publication_tabs_enabled
                = R.bool.kiosk_publication_tabs_enabled;

        /**
         * The kiosk_search_ ids run from here to kiosk_search_sort_pages_enabled, each a separate
         * bool resource.
         */
        public static final int kiosk_search_enabled = R.bool.kiosk_search_enabled;

        public static final int kiosk_search_filter_by_context
                = R.bool.kiosk_search_filter_by_context;

        public static final int kiosk_search_find_all_enabled
                = R.bool.kiosk_search_find_all_enabled;

        public static final int kiosk_search_fuzzy_enabled = R.bool.kiosk_search_fuzzy_enabled;

        public static final int kiosk_search_page_results_enabled
                = R.bool.kiosk_search_page_results_enabled;

        public static final int kiosk_search_sort_pages_enabled
                = R.bool.kiosk_search_sort_pages_enabled;

        public static final int kiosk_subscription_custom_ui_enabled
                = R.bool.kiosk_subscription_custom_ui_enabled;

        public static final int kiosk_subscriptions_entitlement_hidden
                = R.bool.kiosk_subscriptions_entitlement_hidden;

        public static final int kiosk_teaser_subscription_button_enabled
                = R.bool.kiosk_teaser_subscription_button_enabled;

        public static final int kiosk_top_teaser_enabled = R.bool.kiosk_top_teaser_enabled;

        public static final int lazy_resource_loading_enabled
                = R.bool.lazy_resource_loading_enabled;

        /**
         * The presenter_ ids run from here to presenter_toc_enabled.
         */
        public static final int presenter_bookmark_icon_enabled
                = R.bool.presenter_bookmark_icon_enabled;

        public static final int presenter_bookmarks_enabled = R.bool.presenter_bookmarks_enabled;

        public static final int presenter_content_share_enabled
                = R.bool.presenter_content_share_enabled;

        public static final int presenter_storytelling_magazine_bookmark_toggle_enabled
                = R.bool.presenter_storytelling_magazine_bookmark_toggle_enabled;

        public static final int presenter_toc_custom_icon_enabled
                = R.bool.presenter_toc_custom_icon_enabled;

        public static final int presenter_toc_enabled = R.bool.presenter_toc_enabled;

        public static final int print_subscription_enabled = R.bool.print_subscription_enabled;

        public static final int purplemanager_connect_enabled
                = R.bool.purplemanager_connect_enabled;

        public static final int reporting_hockey_enabled = R.bool.reporting_hockey_enabled;

        public static final int scripting_engine_enabled = R.bool.scripting_engine_enabled;

    }

    /**
     * Lowercase holder mirroring R.color; all three of its fields reappear in ColorIds with the
     * same ids.
     */
    public static final class color {

        /**
         * Same id as ColorIds.kiosk_channel_article_pager_background_color.
         */
        public static final int kiosk_channel_article_pager_background_color
                = R.color.kiosk_channel_article_pager_background_color;

        /**
         * Same id as ColorIds.presenter_background_color.
         */
        public static final int presenter_background_color = R.color.presenter_background_color;

        /**
         * Same id as ColorIds.presenter_progress_color.
         */
        public static final int presenter_progress_color = R.color.presenter_progress_color;

    }

    /**
     * Ids of color resources in alphabetical order, not color values; resolving one to a color int
     * or color state list is left to the caller.
     */
    public static final class ColorIds {

        public static final int app_actionbar_icon_color = R.color.app_actionbar_icon_color;

        public static final int base_thumbnail_fallback_color
                = R.color.base_thumbnail_fallback_color;

        public static final int black = R.color.black;

        public static final int btn_delete_issue_icon = R.color.btn_delete_issue_icon;

        public static final int btn_kiosk_content_available_text_color
                = R.color.btn_kiosk_content_available_text_color;

        public static final int btn_kiosk_text_color = R.color.btn_kiosk_text_color;

        public static final int btn_popup_close = R.color.btn_popup_close;

        public static final int gray_80 = R.color.gray_80;

        /**
         * Also held in color with the same id.
         */
        public static final int kiosk_channel_article_pager_background_color
                = R.color.kiosk_channel_article_pager_background_color;

        public static final int kiosk_channel_article_pager_progress_color
                = R.color.kiosk_channel_article_pager_progress_color;

        public static final int kiosk_channel_article_pager_snackbar_background_color
                = R.color.kiosk_channel_article_pager_snackbar_background_color;

        public static final int kiosk_channel_article_pager_snackbar_text_color
                = R.color.kiosk_channel_article_pager_snackbar_text_color;

        public static final int kiosk_channel_feed_article_info_background_color
                = R.color.kiosk_channel_feed_article_info_background_color;

        public static final int kiosk_channel_feed_article_info_headline_color
                = R.color.kiosk_channel_feed_article_info_headline_color;

        public static final int kiosk_channel_feed_article_info_title_color
                = R.color.kiosk_channel_feed_article_info_title_color;

        public static final int kiosk_channel_feed_page_arrow_color
                = R.color.kiosk_channel_feed_page_arrow_color;

        public static final int kiosk_channel_feed_top_article_info_background_color
                = R.color.kiosk_channel_feed_top_article_info_background_color;

        public static final int kiosk_channel_feed_top_article_info_headline_color
                = R.color.kiosk_channel_feed_top_article_info_headline_color;

        public static final int kiosk_channel_feed_top_article_info_title_color
                = R.color.kiosk_channel_feed_top_article_info_title_color;

        public static final int kiosk_no_connection_overlay_background_color
                = R.color.kiosk_no_connection_overlay_background_color;

        public static final int kiosk_no_connection_overlay_text_color
                = R.color.kiosk_no_connection_overlay_text_color;

        public static final int kiosk_progress_color = R.color.kiosk_progress_color;

        public static final int kiosk_promo_background_color = R.color.kiosk_promo_background_color;

        public static final int kiosk_ribbon_coming_soon_background_color
                = R.color.kiosk_ribbon_coming_soon_background_color;

        public static final int kiosk_ribbon_coming_soon_text_color
                = R.color.kiosk_ribbon_coming_soon_text_color;

        public static final int kiosk_ribbon_update_background_color
                = R.color.kiosk_ribbon_update_background_color;

        public static final int kiosk_ribbon_update_text_color
                = R.color.kiosk_ribbon_update_text_color;

        public static final int kiosk_spinner_item_dropdown_publication_icon_normal_color
                = R.color.kiosk_spinner_item_dropdown_publication_icon_normal_color;

        public static final int kiosk_spinner_item_dropdown_publication_icon_selected_color
                = R.color.kiosk_spinner_item_dropdown_publication_icon_selected_color;

        public static final int kiosk_spinner_item_publication_arrow_color
                = R.color.kiosk_spinner_item_publication_arrow_color;

        public static final int kiosk_subscription_codes_icon_foreground_color
                = R.color.kiosk_subscription_codes_icon_foreground_color;

        public static final int kiosk_subscription_icon_background_color
                = R.color.kiosk_subscription_icon_background_color;

        public static final int kiosk_subscription_icon_foreground_color
                = R.color.kiosk_subscription_icon_foreground_color;

        /**
         * Also held in color with the same id.
         */
        public static final int presenter_background_color = R.color.presenter_background_color;

        /**
         * Also held in color with the same id.
         */
        public static final int presenter_progress_color = R.color.presenter_progress_color;

        public static final int purple = R.color.purple;

        public static final int white = R.color.white;

    }

    /**
     * One of two R.dimen holders; it shares no name with DimensionIds, so a dimension id is in
     * exactly one of the two.
     */
    public static final class DimenIds {

        public static final int fragment_kiosk_issue_preview_recycler_side_margin
                = R.dimen.fragment_kiosk_issue_preview_recycler_side_margin;

        public static final int fragment_kiosk_issue_preview_recycler_start_margin
                = R.dimen.fragment_kiosk_issue_preview_recycler_start_margin;

        public static final int list_item_kiosk_buttons_margin_right
                = R.dimen.list_item_kiosk_buttons_margin_right;

        public static final int list_item_kiosk_delete_button_min_width
                = R.dimen.list_item_kiosk_delete_button_min_width;

        /**
         * presenter_toc_width_large and presenter_toc_width_small are two separate dimen
         * resources; this class does not choose between them.
         */
        public static final int presenter_toc_width_large = R.dimen.presenter_toc_width_large;

        public static final int presenter_toc_width_small = R.dimen.presenter_toc_width_small;

    }

    /**
     * The second R.dimen holder, with top, bottom, left and right margin ids for the bookmark
     * header and for the bookmark list item.
     */
    public static final class DimensionIds {

        public static final int header_bookmark_margin_bottom
                = R.dimen.header_bookmark_margin_bottom;

        public static final int header_bookmark_margin_left = R.dimen.header_bookmark_margin_left;

        public static final int header_bookmark_margin_right = R.dimen.header_bookmark_margin_right;

        public static final int header_bookmark_margin_top = R.dimen.header_bookmark_margin_top;

        public static final int list_item_bookmark_margin_bottom
                = R.dimen.list_item_bookmark_margin_bottom;

        public static final int list_item_bookmark_margin_left
                = R.dimen.list_item_bookmark_margin_left;

        public static final int list_item_bookmark_margin_right
                = R.dimen.list_item_bookmark_margin_right;

        public static final int list_item_bookmark_margin_top
                = R.dimen.list_item_bookmark_margin_top;

    }

    /**
     * Ids of drawable resources in alphabetical order.
     */
    public static final class DrawableIds {

        public static final int btn_kiosk = R.drawable.btn_kiosk;

        public static final int btn_kiosk_content_available
                = R.drawable.btn_kiosk_content_available;

        public static final int btn_kiosk_subscriptions_active
                = R.drawable.btn_kiosk_subscriptions_active;

        public static final int btn_open_workspace = R.drawable.btn_open_workspace;

        public static final int btn_presenter_toc_custom = R.drawable.btn_presenter_toc_custom;

        public static final int composer_connection_bonjour_fail_header
                = R.drawable.composer_connection_bonjour_fail_header;

        public static final int composer_connection_bonjour_try_to_connect_header
                = R.drawable.composer_connection_bonjour_try_to_connect_header;

        public static final int divider_toc = R.drawable.divider_toc;

        public static final int fallback = R.drawable.fallback;

        public static final int ic_action_bookmark = R.drawable.ic_action_bookmark;

        public static final int ic_action_bookmark_active = R.drawable.ic_action_bookmark_active;

        public static final int ic_action_checked = R.drawable.ic_action_checked;

        public static final int ic_spinner_arrow = R.drawable.ic_spinner_arrow;

        public static final int ic_spinner_current = R.drawable.ic_spinner_current;

        public static final int ic_stat_push_notification = R.drawable.ic_stat_push_notification;

    }

    /**
     * Lowercase holder of R.id values. container_fragment also appears in IdIds and IdResourceIds
     * and progress_loading in IdIds, each copy with the same id.
     */
    public static final class id {

        /**
         * Same id as IdIds.container_fragment and IdResourceIds.container_fragment.
         */
        public static final int container_fragment = R.id.container_fragment;

        public static final int container_overlay_fragment = R.id.container_overlay_fragment;

        public static final int pager_issues = R.id.pager_issues;

        public static final int progress_issue_loading = R.id.progress_issue_loading;

        /**
         * Same id as IdIds.progress_loading.
         */
        public static final int progress_loading = R.id.progress_loading;

    }

    /**
     * The largest R.id holder, in alphabetical order; R.id supplies the ids used both for views
     * and for menu items.
     */
    public static final class IdIds {

        public static final int action_back = R.id.action_back;

        public static final int action_forward = R.id.action_forward;

        public static final int action_open_external = R.id.action_open_external;

        public static final int action_reload = R.id.action_reload;

        public static final int any_channel_article = R.id.any_channel_article;

        public static final int btn_add_subscription_code = R.id.btn_add_subscription_code;

        public static final int btn_cancel = R.id.btn_cancel;

        public static final int btn_close_popup = R.id.btn_close_popup;

        public static final int btn_delete_issue = R.id.btn_delete_issue;

        public static final int btn_delete_note = R.id.btn_delete_note;

        public static final int btn_delete_subscription_code = R.id.btn_delete_subscription_code;

        public static final int btn_edit_note = R.id.btn_edit_note;

        public static final int btn_entitlement_login_cancel = R.id.btn_entitlement_login_cancel;

        public static final int btn_entitlement_submit = R.id.btn_entitlement_submit;

        public static final int btn_issue_control = R.id.btn_issue_control;

        public static final int btn_issue_subscribe = R.id.btn_issue_subscribe;

        public static final int btn_login = R.id.btn_login;

        public static final int btn_new_note = R.id.btn_new_note;

        public static final int btn_open_workspace = R.id.btn_open_workspace;

        public static final int btn_proceed = R.id.btn_proceed;

        public static final int btn_remove_bookmark = R.id.btn_remove_bookmark;

        public static final int btn_retry = R.id.btn_retry;

        public static final int btn_select_category = R.id.btn_select_category;

        public static final int btn_sign_up = R.id.btn_sign_up;

        public static final int btn_subscription_purchase = R.id.btn_subscription_purchase;

        public static final int btn_view_issues = R.id.btn_view_issues;

        public static final int btn_view_version = R.id.btn_view_version;

        public static final int btn_view_versions = R.id.btn_view_versions;

        public static final int channel_next_button = R.id.channel_next_button;

        public static final int channel_page_indicator = R.id.channel_page_indicator;

        public static final int channel_prev_button = R.id.channel_prev_button;

        public static final int container = R.id.container;

        public static final int container_buttons = R.id.container_buttons;

        /**
         * Same id as Ids.container_content.
         */
        public static final int container_content = R.id.container_content;

        public static final int container_empty_list = R.id.container_empty_list;

        public static final int container_excluded_page = R.id.container_excluded_page;

        /**
         * Same id as id.container_fragment and IdResourceIds.container_fragment.
         */
        public static final int container_fragment = R.id.container_fragment;

        public static final int container_inapp_browser = R.id.container_inapp_browser;

        public static final int container_issue_info = R.id.container_issue_info;

        public static final int container_issue_thumb = R.id.container_issue_thumb;

        public static final int container_login_error = R.id.container_login_error;

        public static final int container_page_info = R.id.container_page_info;

        public static final int container_payment_options = R.id.container_payment_options;

        public static final int container_progress = R.id.container_progress;

        public static final int container_promo_storytelling = R.id.container_promo_storytelling;

        public static final int container_ratio = R.id.container_ratio;

        public static final int container_retry = R.id.container_retry;

        public static final int container_scrim_inset = R.id.container_scrim_inset;

        public static final int container_settings = R.id.container_settings;

        public static final int container_storytelling = R.id.container_storytelling;

        public static final int container_subscription_codes = R.id.container_subscription_codes;

        public static final int container_subscription_codes_list
                = R.id.container_subscription_codes_list;

        public static final int container_subscriptions = R.id.container_subscriptions;

        public static final int container_thumbnail = R.id.container_thumbnail;

        public static final int edit_email = R.id.edit_email;

        public static final int edit_entitlement_password = R.id.edit_entitlement_password;

        public static final int edit_entitlement_username = R.id.edit_entitlement_username;

        public static final int edit_issue_page_note_note = R.id.edit_issue_page_note_note;

        public static final int edit_password = R.id.edit_password;

        public static final int edit_subscription_code = R.id.edit_subscription_code;

        public static final int emptyElement = R.id.emptyElement;

        public static final int img_article_gradient = R.id.img_article_gradient;

        public static final int img_article_thumbnail = R.id.img_article_thumbnail;

        public static final int img_composer_connect = R.id.img_composer_connect;

        public static final int img_entitlement_logo = R.id.img_entitlement_logo;

        public static final int img_is_issue_active = R.id.img_is_issue_active;

        public static final int img_is_version_published_release
                = R.id.img_is_version_published_release;

        public static final int img_is_version_published_review
                = R.id.img_is_version_published_review;

        public static final int img_issue_ribbon = R.id.img_issue_ribbon;

        public static final int img_issue_thumb = R.id.img_issue_thumb;

        public static final int img_page_thumb = R.id.img_page_thumb;

        public static final int img_spinner_item_publication_image
                = R.id.img_spinner_item_publication_image;

        public static final int img_subscription_codes_icon = R.id.img_subscription_codes_icon;

        public static final int img_subscription_icon = R.id.img_subscription_icon;

        public static final int img_thumbnail = R.id.img_thumbnail;

        public static final int kiosk_issue_info = R.id.kiosk_issue_info;

        public static final int left_side_panel_button = R.id.left_side_panel_button;

        public static final int list_composer = R.id.list_composer;

        public static final int list_issue_page_notes = R.id.list_issue_page_notes;

        public static final int list_issues = R.id.list_issues;

        public static final int list_publications = R.id.list_publications;

        public static final int list_search_results = R.id.list_search_results;

        public static final int list_toc = R.id.list_toc;

        public static final int list_versions = R.id.list_versions;

        public static final int menu_add_bookmark = R.id.menu_add_bookmark;

        public static final int menu_open_toc = R.id.menu_open_toc;

        public static final int notice_copyright = R.id.notice_copyright;

        public static final int notice_name = R.id.notice_name;

        public static final int notice_url = R.id.notice_url;

        public static final int overlay_loading = R.id.overlay_loading;

        public static final int pager_channels = R.id.pager_channels;

        public static final int pager_storytelling_pages = R.id.pager_storytelling_pages;

        public static final int placeholder_page_info = R.id.placeholder_page_info;

        public static final int preview_issue_info_placeholder
                = R.id.preview_issue_info_placeholder;

        public static final int progress = R.id.progress;

        public static final int progress_download = R.id.progress_download;

        public static final int progress_entitlement = R.id.progress_entitlement;

        public static final int progress_inapp_browser = R.id.progress_inapp_browser;

        public static final int progress_list_loading = R.id.progress_list_loading;

        /**
         * Same id as id.progress_loading.
         */
        public static final int progress_loading = R.id.progress_loading;

        public static final int progress_pages_loading = R.id.progress_pages_loading;

        public static final int progress_search = R.id.progress_search;

        public static final int recycler_issue_preview = R.id.recycler_issue_preview;

        public static final int recycler_notices = R.id.recycler_notices;

        public static final int recylcer_channel_articles = R.id.recylcer_channel_articles;

        public static final int scroller_purchase_options = R.id.scroller_purchase_options;

        public static final int snackbar_text = R.id.snackbar_text;

        public static final int spinner_accounts = R.id.spinner_accounts;

        public static final int spinner_categories = R.id.spinner_categories;

        public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;

        public static final int toggle = R.id.toggle;

        public static final int toolbar = R.id.toolbar;

        public static final int toolbar_inapp_browser_bottom = R.id.toolbar_inapp_browser_bottom;

        public static final int try_again_button = R.id.try_again_button;

        public static final int txt_actionbar_title = R.id.txt_actionbar_title;

        public static final int txt_article_headline = R.id.txt_article_headline;

        public static final int txt_article_title = R.id.txt_article_title;

        public static final int txt_category_description = R.id.txt_category_description;

        public static final int txt_description = R.id.txt_description;

        public static final int txt_download_progress_bytes = R.id.txt_download_progress_bytes;

        public static final int txt_download_progress_remaining
                = R.id.txt_download_progress_remaining;

        public static final int txt_empty_search_result_view = R.id.txt_empty_search_result_view;

        public static final int txt_entitlement_description = R.id.txt_entitlement_description;

        public static final int txt_entitlement_link_more = R.id.txt_entitlement_link_more;

        public static final int txt_entitlement_link_recovery = R.id.txt_entitlement_link_recovery;

        public static final int txt_entitlement_link_register = R.id.txt_entitlement_link_register;

        public static final int txt_entitlement_message = R.id.txt_entitlement_message;

        public static final int txt_error_message = R.id.txt_error_message;

        public static final int txt_excerpt = R.id.txt_excerpt;

        public static final int txt_header = R.id.txt_header;

        public static final int txt_issue_description = R.id.txt_issue_description;

        public static final int txt_issue_publication_name = R.id.txt_issue_publication_name;

        public static final int txt_issue_ribbon = R.id.txt_issue_ribbon;

        public static final int txt_issue_title = R.id.txt_issue_title;

        public static final int txt_issue_versions = R.id.txt_issue_versions;

        public static final int txt_issue_versions_title = R.id.txt_issue_versions_title;

        public static final int txt_issues_title = R.id.txt_issues_title;

        public static final int txt_made_with_purple = R.id.txt_made_with_purple;

        public static final int txt_message = R.id.txt_message;

        public static final int txt_note_content = R.id.txt_note_content;

        public static final int txt_note_creation_date = R.id.txt_note_creation_date;

        public static final int txt_note_page_number = R.id.txt_note_page_number;

        public static final int txt_note_page_title = R.id.txt_note_page_title;

        public static final int txt_page_label = R.id.txt_page_label;

        public static final int txt_page_number = R.id.txt_page_number;

        public static final int txt_page_section = R.id.txt_page_section;

        public static final int txt_page_title = R.id.txt_page_title;

        public static final int txt_publication_issues = R.id.txt_publication_issues;

        public static final int txt_publication_name = R.id.txt_publication_name;

        public static final int txt_section = R.id.txt_section;

        public static final int txt_spinner_item_publication_text
                = R.id.txt_spinner_item_publication_text;

        public static final int txt_subscription_code = R.id.txt_subscription_code;

        public static final int txt_subscription_description = R.id.txt_subscription_description;

        public static final int txt_subscription_title = R.id.txt_subscription_title;

        public static final int txt_title = R.id.txt_title;

        public static final int txt_user_email = R.id.txt_user_email;

        public static final int txt_version_date = R.id.txt_version_date;

        public static final int txt_version_number = R.id.txt_version_number;

        public static final int txt_versions = R.id.txt_versions;

        public static final int webview = R.id.webview;

    }

    /**
     * A third holder of container_fragment, equal to id.container_fragment and
     * IdIds.container_fragment.
     */
    public static final class IdResourceIds {

        public static final int container_fragment = R.id.container_fragment;

    }

    /**
     * Holds only container_content, the same id as IdIds.container_content.
     */
    public static final class Ids {

        public static final int container_content = R.id.container_content;

    }

    /**
     * Two R.integer ids; the numbers themselves come from the integer resources.
     */
    public static final class IntegerResourceIds {

        public static final int kiosk_entitlement_login_password_max_length
                = R.integer.kiosk_entitlement_login_password_max_length;

        public static final int kiosk_entitlement_login_text_max_length
                = R.integer.kiosk_entitlement_login_text_max_length;

    }

    /**
     * Lowercase R.layout holder whose single id does not appear in LayoutIds.
     */
    public static final class layout {

        public static final int fragment_multi_issue_presenter
                = R.layout.fragment_multi_issue_presenter;

    }

    /**
     * Ids of layout resources in alphabetical order, from the activity_ layouts through the
     * spinner_item_ layouts.
     */
    public static final class LayoutIds {

        public static final int activity_app_info = R.layout.activity_app_info;

        public static final int activity_composer_connect = R.layout.activity_composer_connect;

        public static final int activity_purple_manager_connect = R.layout.activity_purple_manager_connect;

        public static final int activity_settings = R.layout.activity_settings;

        public static final int activity_splash = R.layout.activity_splash;

        public static final int boolean_preference = R.layout.boolean_preference;

        public static final int fragment_channel = R.layout.fragment_channel;

        public static final int fragment_channel_article_content_loader
                = R.layout.fragment_channel_article_content_loader;

        public static final int fragment_composer_connect = R.layout.fragment_composer_connect;

        public static final int fragment_composer_no_connection
                = R.layout.fragment_composer_no_connection;

        public static final int fragment_download_no_progress_dialog
                = R.layout.fragment_download_no_progress_dialog;

        public static final int fragment_download_progress_dialog
                = R.layout.fragment_download_progress_dialog;

        public static final int fragment_empty_channel = R.layout.fragment_empty_channel;

        public static final int fragment_kiosk_category_chooser
                = R.layout.fragment_kiosk_category_chooser;

        public static final int fragment_kiosk_channel_feed = R.layout.fragment_kiosk_channel_feed;

        public static final int fragment_kiosk_entitlement = R.layout.fragment_kiosk_entitlement;

        public static final int fragment_kiosk_entitlement_app_start
                = R.layout.fragment_kiosk_entitlement_app_start;

        public static final int fragment_kiosk_html_entitlement
                = R.layout.fragment_kiosk_html_entitlement;

        public static final int fragment_kiosk_issue_preview
                = R.layout.fragment_kiosk_issue_preview;

        public static final int fragment_kiosk_manage_subscriptions
                = R.layout.fragment_kiosk_manage_subscriptions;

        public static final int fragment_kiosk_manage_subscriptions_html
                = R.layout.fragment_kiosk_manage_subscriptions_html;

        public static final int fragment_kiosk_promo = R.layout.fragment_kiosk_promo;

        public static final int fragment_kiosk_purchase_issue
                = R.layout.fragment_kiosk_purchase_issue;

        public static final int fragment_kiosk_search = R.layout.fragment_kiosk_search;

        public static final int fragment_kiosk_subscription_codes
                = R.layout.fragment_kiosk_subscription_codes;

        public static final int fragment_kiosk_subscriptions
                = R.layout.fragment_kiosk_subscriptions;

        public static final int fragment_purple_manager_issue_versions
                = R.layout.fragment_purple_manager_issue_versions;

        public static final int fragment_purple_manager_issues
                = R.layout.fragment_purple_manager_issues;

        public static final int fragment_purple_manager_login
                = R.layout.fragment_purple_manager_login;

        public static final int fragment_purple_manager_note_content
                = R.layout.fragment_purple_manager_note_content;

        public static final int fragment_purple_manager_notes
                = R.layout.fragment_purple_manager_notes;

        public static final int fragment_purple_manager_publications
                = R.layout.fragment_purple_manager_publications;

        public static final int fragment_storytelling_magazine_presenter
                = R.layout.fragment_storytelling_magazine_presenter;

        public static final int fragment_web = R.layout.fragment_web;

        public static final int header_bookmark = R.layout.header_bookmark;

        public static final int inc_content_preview_suggestion_overlay
                = R.layout.inc_content_preview_suggestion_overlay;

        public static final int inc_kiosk_subscription = R.layout.inc_kiosk_subscription;

        public static final int inc_kiosk_subscription_code = R.layout.inc_kiosk_subscription_code;

        public static final int item_license = R.layout.item_license;

        public static final int kiosk_search_result_channel_header_cell
                = R.layout.kiosk_search_result_channel_header_cell;

        public static final int kiosk_search_result_issue_cell
                = R.layout.kiosk_search_result_issue_cell;

        public static final int kiosk_search_result_page_cell
                = R.layout.kiosk_search_result_page_cell;

        public static final int list_item_bookmark = R.layout.list_item_bookmark;

        public static final int list_item_channel_article = R.layout.list_item_channel_article;

        public static final int list_item_issue = R.layout.list_item_issue;

        public static final int list_item_issue_note = R.layout.list_item_issue_note;

        public static final int list_item_issue_preview_download_preview
                = R.layout.list_item_issue_preview_download_preview;

        public static final int list_item_issue_preview_issue_info_placeholder
                = R.layout.list_item_issue_preview_issue_info_placeholder;

        public static final int list_item_issue_preview_toc_page
                = R.layout.list_item_issue_preview_toc_page;

        public static final int list_item_publication = R.layout.list_item_publication;

        /**
         * Four separate toc item layouts cover large and small sizes, each in an active and a
         * normal form; this class leaves the choice among them to the caller.
         */
        public static final int list_item_toc_large_active = R.layout.list_item_toc_large_active;

        public static final int list_item_toc_large_normal = R.layout.list_item_toc_large_normal;

        public static final int list_item_toc_small_active = R.layout.list_item_toc_small_active;

        public static final int list_item_toc_small_normal = R.layout.list_item_toc_small_normal;

        public static final int list_item_version = R.layout.list_item_version;

        public static final int overlay_tutorial_footer = R.layout.overlay_tutorial_footer;

        public static final int overlay_tutorial_header = R.layout.overlay_tutorial_header;

        public static final int popup_presenter_storytelling_toc
                = R.layout.popup_presenter_storytelling_toc;

        public static final int spinner_item_category = R.layout.spinner_item_category;

        public static final int spinner_item_dropdown_publication
                = R.layout.spinner_item_dropdown_publication;

        public static final int spinner_item_publication = R.layout.spinner_item_publication;

    }

    /**
     * R.raw ids; RawIds holds the other licenses_ raw resources, and no name is in both.
     */
    public static final class LicenseIds {

        public static final int licenses_presenter_base = R.raw.licenses_presenter_base;

        public static final int licenses_storytelling_engine = R.raw.licenses_storytelling_engine;

        public static final int licenses_storytelling_presenter
                = R.raw.licenses_storytelling_presenter;

    }

    /**
     * Ids of menu resources; the two storytelling presenter menus are distinct resources with
     * distinct ids.
     */
    public static final class MenuIds {

        public static final int fragment_storytelling_magazine_presenter
                = R.menu.fragment_storytelling_magazine_presenter;

        public static final int fragment_storytelling_magazine_presenter_bookmarks
                = R.menu.fragment_storytelling_magazine_presenter_bookmarks;

        public static final int menu_inapp_browser = R.menu.menu_inapp_browser;

    }

    /**
     * PluralIds and PluralsIds both hold R.plurals ids under different names. A plurals resource
     * picks its text by quantity, so getQuantityString(pages, 1) and getQuantityString(pages, 5)
     * can return different forms.
     */
    public static final class PluralIds {

        public static final int pages = R.plurals.pages;

    }

    /**
     * The second R.plurals holder, with the one id PluralIds lacks.
     */
    public static final class PluralsIds {

        public static final int purchase_subscription_months
                = R.plurals.purchase_subscription_months;

    }

    /**
     * Ids of raw resources, which are read as byte streams, for example through
     * Resources.openRawResource with one of these ids.
     */
    public static final class RawIds {

        /**
         * The three feedback entries sort ahead of the licenses_ entries, so this group is not in
         * alphabetical order.
         */
        public static final int feedback_email_config_default = R.raw.feedback_email_config_default;

        public static final int template_default_feedback_email_body = R.raw.template_default_feedback_email_body;

        public static final int template_default_feedback_email_subject = R.raw.template_default_feedback_email_subject;

        public static final int licenses_app_base = R.raw.licenses_app_base;

        public static final int licenses_app_purple = R.raw.licenses_app_purple;

        public static final int licenses_content_manager = R.raw.licenses_content_manager;

        public static final int licenses_purple_commons = R.raw.licenses_purple_commons;

        public static final int licenses_workspace_presenter = R.raw.licenses_workspace_presenter;

        public static final int purple_app_js_interface = R.raw.purple_app_js_interface;

        public static final int tracking_config_default = R.raw.tracking_config_default;

    }

    /**
     * Lowercase R.string holder. app_type and storytelling_error_message also appear in StringIds
     * with the same ids, while the two kiosk_presenter_ ids appear only here.
     */
    public static final class string {

        /**
         * Same id as StringIds.app_type.
         */
        public static final int app_type = R.string.app_type;

        public static final int kiosk_presenter_scm_version = R.string.kiosk_presenter_scm_version;

        public static final int kiosk_presenter_version = R.string.kiosk_presenter_version;

        /**
         * Same id as StringIds.storytelling_error_message.
         */
        public static final int storytelling_error_message = R.string.storytelling_error_message;

    }

    /**
     * Ids of string resources; the seven entries from connection to version_title come before the
     * alphabetical run that starts at all_issues. A string id resolves to the text for the current
     * locale, so one field serves every translation.
     */
    public static final class StringIds {

        public static final int connection = R.string.connection;

        public static final int device_id_title = R.string.device_id_title;

        public static final int device_model = R.string.device_model;

        public static final int device_title = R.string.device_title;

        public static final int manufacturer = R.string.manufacturer;

        public static final int os_version = R.string.os_version;

        public static final int version_title = R.string.version_title;

        public static final int all_issues = R.string.all_issues;

        public static final int androidpdf_company_email = R.string.androidpdf_company_email;

        public static final int androidpdf_company_name = R.string.androidpdf_company_name;

        public static final int androidpdf_serial = R.string.androidpdf_serial;

        public static final int app_access_denied_message = R.string.app_access_denied_message;

        public static final int app_force_update = R.string.app_force_update;

        public static final int app_force_update_message_android
                = R.string.app_force_update_message_android;

        public static final int app_id = R.string.app_id;

        public static final int app_info = R.string.app_info;

        public static final int app_initial_screen_url = R.string.app_initial_screen_url;

        public static final int app_name = R.string.app_name;

        public static final int app_orientation_phone = R.string.app_orientation_phone;

        public static final int app_orientation_tablet = R.string.app_orientation_tablet;

        public static final int app_status_locale_changed_android
                = R.string.app_status_locale_changed_android;

        public static final int app_status_offline_android = R.string.app_status_offline_android;

        public static final int app_status_request_failed_android
                = R.string.app_status_request_failed_android;

        public static final int app_template_kiosk = R.string.app_template_kiosk;

        public static final int app_template_presenter_default
                = R.string.app_template_presenter_default;

        /**
         * Same id as string.app_type.
         */
        public static final int app_type = R.string.app_type;

        public static final int app_unsuitable_android = R.string.app_unsuitable_android;

        public static final int app_version = R.string.app_version;

        public static final int app_version_title = R.string.app_version_title;

        public static final int base_backend_url = R.string.base_backend_url;

        public static final int base_url = R.string.base_url;

        public static final int billing_service = R.string.billing_service;

        public static final int bonjour_service_bind_error = R.string.bonjour_service_bind_error;

        public static final int bookmarks_add_tooltip_android
                = R.string.bookmarks_add_tooltip_android;

        public static final int bookmarks_delete_tooltip_android
                = R.string.bookmarks_delete_tooltip_android;

        public static final int bookmarks_image_type = R.string.bookmarks_image_type;

        public static final int cancel = R.string.cancel;

        public static final int channel_article_not_found_title
                = R.string.channel_article_not_found_title;

        public static final int channel_article_transition = R.string.channel_article_transition;

        public static final int channel_presenter_scm_version
                = R.string.channel_presenter_scm_version;

        public static final int channel_presenter_version = R.string.channel_presenter_version;

        public static final int coming_soon = R.string.coming_soon;

        public static final int composer_connect_error = R.string.composer_connect_error;

        public static final int composer_connect_title = R.string.composer_connect_title;

        public static final int composer_testing_wifi_connection
                = R.string.composer_testing_wifi_connection;

        public static final int delete = R.string.delete;

        public static final int delete_issue_message_android
                = R.string.delete_issue_message_android;

        public static final int delete_issue_title = R.string.delete_issue_title;

        public static final int delete_subscription_code = R.string.delete_subscription_code;

        public static final int dialog_cannot_open_paid_issue_cancel
                = R.string.dialog_cannot_open_paid_issue_cancel;

        public static final int dialog_cannot_open_paid_issue_message
                = R.string.dialog_cannot_open_paid_issue_message;

        public static final int dialog_cannot_open_paid_issue_purchase
                = R.string.dialog_cannot_open_paid_issue_purchase;

        public static final int dialog_cannot_open_paid_issue_title
                = R.string.dialog_cannot_open_paid_issue_title;

        public static final int dialog_dial_error_message = R.string.dialog_dial_error_message;

        public static final int dialog_download_not_enough_space_message_android
                = R.string.dialog_download_not_enough_space_message_android;

        public static final int dialog_download_not_enough_space_title
                = R.string.dialog_download_not_enough_space_title;

        public static final int dialog_download_unknown_error_message
                = R.string.dialog_download_unknown_error_message;

        public static final int dialog_extraction_error_message
                = R.string.dialog_extraction_error_message;

        public static final int dialog_extraction_not_enough_space_message
                = R.string.dialog_extraction_not_enough_space_message;

        public static final int dialog_extraction_not_enough_space_title
                = R.string.dialog_extraction_not_enough_space_title;

        public static final int dialog_new_article_version_available_message
                = R.string.dialog_new_article_version_available_message;

        public static final int dialog_new_article_version_available_title
                = R.string.dialog_new_article_version_available_title;

        public static final int dialog_new_article_version_available_update
                = R.string.dialog_new_article_version_available_update;

        public static final int dialog_new_article_version_available_view_old
                = R.string.dialog_new_article_version_available_view_old;

        public static final int dialog_new_version_available_message
                = R.string.dialog_new_version_available_message;

        public static final int dialog_new_version_available_title
                = R.string.dialog_new_version_available_title;

        public static final int dialog_new_version_available_view_old
                = R.string.dialog_new_version_available_view_old;

        public static final int dialog_offline_message = R.string.dialog_offline_message;

        public static final int dialog_offline_title = R.string.dialog_offline_title;

        public static final int dialog_read_permission_expired_message
                = R.string.dialog_read_permission_expired_message;

        public static final int dialog_subscription_code_invalid_message
                = R.string.dialog_subscription_code_invalid_message;

        public static final int dialog_subscription_code_invalid_title
                = R.string.dialog_subscription_code_invalid_title;

        public static final int download = R.string.download;

        public static final int download_failed = R.string.download_failed;

        public static final int download_progress_dialog_default_status_android
                = R.string.download_progress_dialog_default_status_android;

        public static final int download_progress_dialog_download_speed_android
                = R.string.download_progress_dialog_download_speed_android;

        public static final int download_progress_dialog_remaining_time_android
                = R.string.download_progress_dialog_remaining_time_android;

        public static final int download_progress_dialog_status_connecting_android
                = R.string.download_progress_dialog_status_connecting_android;

        public static final int download_progress_dialog_status_failed_android
                = R.string.download_progress_dialog_status_failed_android;

        public static final int download_progress_dialog_status_in_progress_android
                = R.string.download_progress_dialog_status_in_progress_android;

        public static final int download_progress_dialog_status_is_queued_android
                = R.string.download_progress_dialog_status_is_queued_android;

        public static final int download_progress_dialog_status_post_processing_android
                = R.string.download_progress_dialog_status_post_processing_android;

        public static final int download_suggestion_message = R.string.download_suggestion_message;

        public static final int entitlement_auto_logout_description
                = R.string.entitlement_auto_logout_description;

        public static final int entitlement_cancel = R.string.entitlement_cancel;

        public static final int entitlement_error_authentication_error
                = R.string.entitlement_error_authentication_error;

        public static final int entitlement_error_installation_limit_exceeded
                = R.string.entitlement_error_installation_limit_exceeded;

        public static final int entitlement_error_parameter = R.string.entitlement_error_parameter;

        public static final int entitlement_error_system = R.string.entitlement_error_system;

        public static final int entitlement_error_unknown = R.string.entitlement_error_unknown;

        public static final int entitlement_error_user_deactivated
                = R.string.entitlement_error_user_deactivated;

        public static final int entitlement_error_wrong_credentials
                = R.string.entitlement_error_wrong_credentials;

        public static final int entitlement_error_wrong_password
                = R.string.entitlement_error_wrong_password;

        public static final int entitlement_login_description
                = R.string.entitlement_login_description;

        public static final int entitlement_logout_dialog_cancel
                = R.string.entitlement_logout_dialog_cancel;

        public static final int entitlement_logout_dialog_message
                = R.string.entitlement_logout_dialog_message;

        public static final int entitlement_logout_dialog_ok
                = R.string.entitlement_logout_dialog_ok;

        public static final int entitlement_logout_dialog_title
                = R.string.entitlement_logout_dialog_title;

        public static final int gcm_sender_id = R.string.gcm_sender_id;

        public static final int google_app_id = R.string.google_app_id;

        public static final int hint = R.string.hint;

        public static final int inapp_browser_load_failed_error
                = R.string.inapp_browser_load_failed_error;

        public static final int install = R.string.install;

        public static final int issue_update = R.string.issue_update;

        public static final int kiosk_entitlement_custom_ui_login_url
                = R.string.kiosk_entitlement_custom_ui_login_url;

        public static final int kiosk_entitlement_login_link_more
                = R.string.kiosk_entitlement_login_link_more;

        public static final int kiosk_entitlement_login_link_recovery
                = R.string.kiosk_entitlement_login_link_recovery;

        public static final int kiosk_entitlement_login_link_register
                = R.string.kiosk_entitlement_login_link_register;

        public static final int kiosk_entitlement_login_password_field_type
                = R.string.kiosk_entitlement_login_password_field_type;

        public static final int kiosk_entitlement_login_text_field_type
                = R.string.kiosk_entitlement_login_text_field_type;

        public static final int kiosk_issue_description_template
                = R.string.kiosk_issue_description_template;

        public static final int kiosk_issue_not_found_message
                = R.string.kiosk_issue_not_found_message;

        public static final int kiosk_issue_not_found_title = R.string.kiosk_issue_not_found_title;

        public static final int kiosk_load_failed = R.string.kiosk_load_failed;

        public static final int kiosk_preview_type = R.string.kiosk_preview_type;

        public static final int kiosk_search_error_offline = R.string.kiosk_search_error_offline;

        public static final int kiosk_search_issue_not_available_download
                = R.string.kiosk_search_issue_not_available_download;

        public static final int kiosk_search_issue_not_available_purchase
                = R.string.kiosk_search_issue_not_available_purchase;

        public static final int kiosk_search_issue_not_available_title
                = R.string.kiosk_search_issue_not_available_title;

        public static final int kiosk_subscription_custom_ui_url
                = R.string.kiosk_subscription_custom_ui_url;

        public static final int loading = R.string.loading;

        public static final int made_with_purple = R.string.made_with_purple;

        public static final int manager_connect_issues_title_android
                = R.string.manager_connect_issues_title_android;

        public static final int manager_connect_notes_delete_message_android
                = R.string.manager_connect_notes_delete_message_android;

        public static final int manager_connect_notes_edit_note_android
                = R.string.manager_connect_notes_edit_note_android;

        public static final int manager_connect_notes_new_note_android
                = R.string.manager_connect_notes_new_note_android;

        public static final int manager_connect_notes_title_android
                = R.string.manager_connect_notes_title_android;

        public static final int manager_connect_number_of_pages_android
                = R.string.manager_connect_number_of_pages_android;

        public static final int manager_connect_presenter_empty_content_headline_android
                = R.string.manager_connect_presenter_empty_content_headline_android;

        public static final int manager_connect_presenter_empty_content_issue_android
                = R.string.manager_connect_presenter_empty_content_issue_android;

        public static final int manager_connect_versions_title_android
                = R.string.manager_connect_versions_title_android;

        public static final int missing_fonts_dialog_message_android
                = R.string.missing_fonts_dialog_message_android;

        /**
         * Only the id of the mode string; its text is read from the resource.
         */
        public static final int mode = R.string.mode;

        public static final int my_issues = R.string.my_issues;

        public static final int newsfeed = R.string.newsfeed;

        public static final int ok = R.string.ok;

        public static final int open_issue = R.string.open_issue;

        public static final int pause = R.string.pause;

        public static final int permission_rationale_title_android
                = R.string.permission_rationale_title_android;

        public static final int platform = R.string.platform;

        public static final int pref_device_id = R.string.pref_device_id;

        public static final int pref_kiosk_channel_feed_tutorial_finished
                = R.string.pref_kiosk_channel_feed_tutorial_finished;

        public static final int pref_kiosk_selected_category_identifier
                = R.string.pref_kiosk_selected_category_identifier;

        public static final int pref_kiosk_selected_category_tags
                = R.string.pref_kiosk_selected_category_tags;

        public static final int pref_tracking_enabled = R.string.pref_tracking_enabled;

        public static final int presenter_content_fit_strategy
                = R.string.presenter_content_fit_strategy;

        public static final int purchase = R.string.purchase;

        public static final int purchase_subscription_one_week
                = R.string.purchase_subscription_one_week;

        public static final int purchase_subscription_one_year
                = R.string.purchase_subscription_one_year;

        public static final int purchase_suggestion_message = R.string.purchase_suggestion_message;

        public static final int purple_manager_website = R.string.purple_manager_website;

        public static final int purplekit_scm_version = R.string.purplekit_scm_version;

        public static final int purplekit_version = R.string.purplekit_version;

        public static final int purplemanager_connect_sign_up_url
                = R.string.purplemanager_connect_sign_up_url;

        public static final int queued = R.string.queued;

        public static final int recommendation = R.string.recommendation;

        public static final int reporting_hockey_api_key = R.string.reporting_hockey_api_key;

        public static final int resume = R.string.resume;

        public static final int retry = R.string.retry;

        public static final int save = R.string.save;

        public static final int search_error_unknown = R.string.search_error_unknown;

        public static final int search_for = R.string.search_for;

        public static final int search_results_for_android = R.string.search_results_for_android;

        public static final int setting_tracking_description_android
                = R.string.setting_tracking_description_android;

        public static final int setting_tracking_title_android
                = R.string.setting_tracking_title_android;

        public static final int settings = R.string.settings;

        public static final int share = R.string.share;

        /**
         * Same id as string.storytelling_error_message.
         */
        public static final int storytelling_error_message = R.string.storytelling_error_message;

        public static final int storytelling_scm_version = R.string.storytelling_scm_version;

        public static final int storytelling_version = R.string.storytelling_version;

        public static final int subscription_active = R.string.subscription_active;

        public static final int subscription_code_duplicate = R.string.subscription_code_duplicate;

        public static final int subscription_code_unexpected_server_error_android
                = R.string.subscription_code_unexpected_server_error_android;

        public static final int subscriptions = R.string.subscriptions;

        public static final int test_app_message_android = R.string.test_app_message_android;

        public static final int transition_name_issue_control
                = R.string.transition_name_issue_control;

        public static final int transition_name_issue_pages = R.string.transition_name_issue_pages;

        public static final int transition_name_issue_thumb_with_id
                = R.string.transition_name_issue_thumb_with_id;

        public static final int transition_name_issue_title = R.string.transition_name_issue_title;

        public static final int transition_name_issue_toc = R.string.transition_name_issue_toc;

        public static final int update_available = R.string.update_available;

        public static final int update_kiosk = R.string.update_kiosk;

        public static final int workspace_presenter_scm_version
                = R.string.workspace_presenter_scm_version;

        public static final int workspace_presenter_version = R.string.workspace_presenter_version;

    }

    /**
     * ScrimInsetsView is the attribute array generated in R.styleable, and
     * ScrimInsetsView_appInsetForeground is an index into that array, not an attribute id. A
     * TypedArray from obtainStyledAttributes(attrs, ScrimInsetsView) is read at that index.
     */
    public static final class Styleable {

        /**
         * Refers to the same array object as R.styleable.ScrimInsetsView; final fixes the
         * reference but not the elements.
         */
        public static final int[] ScrimInsetsView = R.styleable.ScrimInsetsView;

        public static final int ScrimInsetsView_appInsetForeground
                = R.styleable.ScrimInsetsView_appInsetForeground;

    }

    /**
     * A single R.style id.
     */
    public static final class StyleIds {

        public static final int Purple_Kiosk_HelpOverlays = R.style.Purple_Kiosk_HelpOverlays;

    }

    /**
     * A single R.transition id, for the transition resource named change_image_transform.
     */
    public static final class TransitionResourceIds {

        public static final int change_image_transform = R.transition.change_image_transform;

    }
}
