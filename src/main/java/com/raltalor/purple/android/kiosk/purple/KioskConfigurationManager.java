/*
 * Holds the kiosk's configuration, read once from Android resources in the constructor as strings,
 * booleans, integers and enums parsed from upper-cased strings. Four search flags stay mutable.
 * After the resource reads, applySettings lets a SettingsManager override them and registers this
 * object as its listener, and onSettingChanged then refreshes one flag per change. The
 * search-enabled value is also pushed to the AppMenuManager at start and each time its setting
 * changes. Getters return the stored values without touching resources again.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.support.annotation.BoolRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

import com.raltalor.purple.android.app.SettingsManager;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementTextType;

import java.util.Locale;

import javax.annotation.Nullable;

public class KioskConfigurationManager implements SettingsManager.SettingsListener {
    private final Context context;
    private final boolean debugBuild;
    private final AppType appType;
    private final String appInitialScreenUrl;
    /**
     * May be null. In that case no setting overrides the resource defaults and no listener is
     * registered.
     */
    @Nullable
    private final SettingsManager settingsManager;
    private final AppMenuManager appMenuManager;
    private final String appId;
    private final String platform;
    private final ReleaseMode releaseMode;
    private final String appVersion;
    private final String baseUrl;
    private final boolean myIssuesTabEnabled;
    private final boolean allIssuesTabEnabled;
    private final boolean publicationTabsEnabled;
    private final boolean channelsEnabled;
    private final boolean kioskEnabled;
    private final boolean categoriesEnabled;
    private final boolean issueContentExtractionEnabled;
    /**
     * The search flags here are not final because applySettings and onSettingChanged replace them
     * from settings. The remaining fields are fixed once the constructor finishes.
     */
    private boolean searchEnabled;
    private boolean searchFuzzyEnabled;
    private boolean searchSortPagesEnabled;
    private boolean searchFindAllEnabled;
    private final boolean searchPageResultsEnabled;
    private final boolean searchFilterByContext;
    private final KioskPreviewType kioskPreviewType;
    private final boolean printSubscriptionEnabled;
    private final boolean couponsEnabled;
    private final boolean teaserSubscriptionButtonEnabled;
    private final boolean topTeaserEnabled;
    private final boolean entitlementEnabled;
    private final boolean entitlementCustomUiEnabled;
    private final String entitlementCustomUiLoginUrl;
    private final boolean entitlementAppStartLoginEnabled;
    private final boolean entitlementAppStartForcedLoginEnabled;
    private final boolean entitlementLoginLogoEnabled;
    private final boolean entitlementLoginDescriptionEnabled;
    private final KioskEntitlementTextType entitlementLoginTextFieldType;
    private final Integer entitlementLoginTextMaxLength;
    private final KioskEntitlementTextType entitlementLoginPasswordFieldType;
    private final Integer entitlementLoginPasswordMaxLength;
    private final boolean loginLinkRegisterEnabled;
    private final boolean loginLinkRecoveryEnabled;
    private final boolean loginLinkMoreEnabled;
    private final String loginLinkRegister;
    private final String loginLinkRecovery;
    private final String loginLinkMore;
    private final boolean subscriptionsEntitlementHidden;
    private final boolean subscriptionCustomUiEnabled;
    private final String subscriptionCustomUiUrl;

    public KioskConfigurationManager(final Context context,
                                     @Nullable final SettingsManager settingsManager,
                                     final AppMenuManager appMenuManager) {
        this.context = context;
        this.settingsManager = settingsManager;
        this.appMenuManager = appMenuManager;
        // Each read goes through the Context's Resources. A missing resource id throws
        // Resources.NotFoundException and stops construction.
        debugBuild = getResourceBoolean(AppResources.BoolResourceIds.debug_build);
        appId = getResourceString(AppResources.StringIds.app_id);
        platform = getResourceString(AppResources.StringIds.platform);
        // Enum fields go through getResourceEnum, which fails construction with
        // IllegalArgumentException if the upper-cased string names no constant.
        releaseMode = getResourceEnum(ReleaseMode.class, AppResources.StringIds.mode);
        // Unlike the other enums, app_type is read with context.getString and handed to
        // AppType.fromString without the upper-casing step.
        appType = AppType.fromString(context.getString(AppResources.StringIds.app_type));
        appVersion = getResourceString(AppResources.StringIds.app_version);
        baseUrl = getResourceString(AppResources.StringIds.base_url);
        appInitialScreenUrl = getResourceString(AppResources.StringIds.app_initial_screen_url);
        myIssuesTabEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_my_issues_tab_enabled);
        allIssuesTabEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_all_issues_tab_enabled);
        publicationTabsEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_publication_tabs_enabled);
        searchEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_search_enabled);
        searchFuzzyEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_search_fuzzy_enabled);
        searchSortPagesEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_search_sort_pages_enabled);
        searchFindAllEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_search_find_all_enabled);
        searchPageResultsEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_search_page_results_enabled);
        searchFilterByContext = getResourceBoolean(AppResources.BoolResourceIds.kiosk_search_filter_by_context);
        issueContentExtractionEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_issue_content_extraction_enabled);
        kioskPreviewType = getResourceEnum(KioskPreviewType.class, AppResources.StringIds.kiosk_preview_type);
        printSubscriptionEnabled = getResourceBoolean(AppResources.BoolResourceIds.print_subscription_enabled);
        couponsEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_coupons_enabled);
        teaserSubscriptionButtonEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_teaser_subscription_button_enabled);
        topTeaserEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_top_teaser_enabled);
        channelsEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_channels_enabled);
        kioskEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_kiosk_enabled);
        categoriesEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_categories_enabled);
        entitlementEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_entitlement_enabled);
        entitlementCustomUiEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_entitlement_custom_ui_enabled);
        entitlementCustomUiLoginUrl = getResourceString(AppResources.StringIds.kiosk_entitlement_custom_ui_login_url);
        entitlementAppStartLoginEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_entitlement_app_start_login_enabled);
        entitlementAppStartForcedLoginEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_entitlement_app_start_forced_login_enabled);
        entitlementLoginLogoEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_entitlement_login_logo_enabled);
        entitlementLoginDescriptionEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_entitlement_login_description_enabled);
        entitlementLoginTextFieldType = getResourceEnum(KioskEntitlementTextType.class, AppResources.StringIds.kiosk_entitlement_login_text_field_type);
        entitlementLoginTextMaxLength = getResourceInteger(AppResources.IntegerResourceIds.kiosk_entitlement_login_text_max_length);
        entitlementLoginPasswordFieldType = getResourceEnum(KioskEntitlementTextType.class, AppResources.StringIds.kiosk_entitlement_login_password_field_type);
        entitlementLoginPasswordMaxLength = getResourceInteger(AppResources.IntegerResourceIds.kiosk_entitlement_login_password_max_length);
        loginLinkRegisterEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_entitlement_login_link_register_enabled);
        loginLinkRecoveryEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_entitlement_login_link_recovery_enabled);
        loginLinkMoreEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_entitlement_login_link_more_enabled);
        loginLinkRegister = getResourceString(AppResources.StringIds.kiosk_entitlement_login_link_register);
        loginLinkRecovery = getResourceString(AppResources.StringIds.kiosk_entitlement_login_link_recovery);
        loginLinkMore = getResourceString(AppResources.StringIds.kiosk_entitlement_login_link_more);
        subscriptionsEntitlementHidden = getResourceBoolean(AppResources.BoolResourceIds.kiosk_subscriptions_entitlement_hidden);
        subscriptionCustomUiEnabled = getResourceBoolean(AppResources.BoolResourceIds.kiosk_subscription_custom_ui_enabled);
        subscriptionCustomUiUrl = getResourceString(AppResources.StringIds.kiosk_subscription_custom_ui_url);
        // Runs last so that every search flag already holds its resource default. A setting that
        // is absent then leaves that default in place.
        applySettings();
    }

    public boolean isDebugBuild() {
        return debugBuild;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlatform() {
        return platform;
    }

    public ReleaseMode getReleaseMode() {
        return releaseMode;
    }

    public AppType getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppInitialScreenUrl() {
        return appInitialScreenUrl;
    }

    public boolean isMyIssuesTabEnabled() {
        return myIssuesTabEnabled;
    }

    public boolean isAllIssuesTabEnabled() {
        return allIssuesTabEnabled;
    }

    public boolean isPublicationTabsEnabled() {
        return publicationTabsEnabled;
    }

    /**
     * Returns the current value, which can differ from the resource default once a setting has
     * overridden it, either at construction or later through onSettingChanged.
     */
    public boolean isSearchFuzzyEnabled() {
        return searchFuzzyEnabled;
    }

    public boolean isSearchSortPagesEnabled() {
        return searchSortPagesEnabled;
    }

    public boolean isSearchFindAllEnabled() {
        return searchFindAllEnabled;
    }

    public boolean isSearchPageResultsEnabled() {
        return searchPageResultsEnabled;
    }

    public boolean isSearchFilterByContext() {
        return searchFilterByContext;
    }

    public boolean isIssueContentExtractionEnabled() {
        return issueContentExtractionEnabled;
    }

    public boolean isChannelsEnabled() {
        return channelsEnabled;
    }

    public boolean isKioskEnabled() {
        return this.kioskEnabled;
    }

    public boolean isCategoriesEnabled() {
        return this.categoriesEnabled;
    }

    public boolean isEntitlementEnabled() {
        return entitlementEnabled;
    }

    public boolean isEntitlementAppStartLoginEnabled() {
        return entitlementAppStartLoginEnabled;
    }

    public boolean isEntitlementAppStartForcedLoginEnabled() {
        return entitlementAppStartForcedLoginEnabled;
    }

    public boolean isEntitlementLoginLogoEnabled() {
        return entitlementLoginLogoEnabled;
    }

    public boolean isEntitlementLoginDescriptionEnabled() {
        return entitlementLoginDescriptionEnabled;
    }

    public KioskEntitlementTextType getEntitlementLoginTextFieldType() {
        return entitlementLoginTextFieldType;
    }

    /**
     * Never null when set by the constructor, because getResourceInteger boxes a primitive int.
     */
    public Integer getEntitlementLoginTextMaxLength() {
        return entitlementLoginTextMaxLength;
    }

    public KioskEntitlementTextType getEntitlementLoginPasswordFieldType() {
        return entitlementLoginPasswordFieldType;
    }

    public Integer getEntitlementLoginPasswordMaxLength() {
        return entitlementLoginPasswordMaxLength;
    }

    public boolean isLoginLinkRegisterEnabled() {
        return loginLinkRegisterEnabled;
    }

    public boolean isLoginLinkRecoveryEnabled() {
        return loginLinkRecoveryEnabled;
    }

    public boolean isLoginLinkMoreEnabled() {
        return loginLinkMoreEnabled;
    }

    public String getLoginLinkRegister() {
        return loginLinkRegister;
    }

    public String getLoginLinkRecovery() {
        return loginLinkRecovery;
    }

    public String getLoginLinkMore() {
        return loginLinkMore;
    }

    public boolean isEntitlementCustomUiEnabled() {
        return entitlementCustomUiEnabled;
    }

    public String getEntitlementCustomUiLoginUrl() {
        return entitlementCustomUiLoginUrl;
    }

    public boolean isSubscriptionsEntitlementHidden() {
        return this.subscriptionsEntitlementHidden;
    }

    public boolean isCouponsEnabled() {
        return couponsEnabled;
    }

    public boolean isPrintSubscriptionEnabled() {
        return this.printSubscriptionEnabled;
    }

    public boolean isTeaserSubscriptionButtonEnabled() {
        return this.teaserSubscriptionButtonEnabled;
    }

    public boolean isTopTeaserEnabled() {
        return this.topTeaserEnabled;
    }

    public boolean isSubscriptionCustomUiEnabled() {
        return subscriptionCustomUiEnabled;
    }

    public String getSubscriptionCustomUiUrl() {
        return subscriptionCustomUiUrl;
    }

    @Override
    public void onSettingChanged(String key) {
        // Makes the callback do nothing without a SettingsManager; applySettings only registers
        // the listener when one exists.
        if (settingsManager == null) {
            return;
        }
        // Only the four search keys are handled, and any other key is ignored. For each key, a
        // null setting keeps the flag's current value, which may come from an earlier setting
        // rather than the resource default.
        if ("kiosk_search_enabled".equals(key)) {
            final Boolean setting = settingsManager.getSetting("kiosk_search_enabled");
            if (setting != null) {
                searchEnabled = setting;
            }
            // Runs even when the setting is null, so the menu is re-synced to whatever
            // searchEnabled now holds. Example: resource true, then setting false gives false and
            // disables the menu; a later null setting keeps false.
            appMenuManager.setEnabled(searchEnabled);
        } else if ("kiosk_search_fuzzy_enabled".equals(key)) {
            final Boolean setting = settingsManager.getSetting("kiosk_search_fuzzy_enabled");
            if (setting != null) {
                searchFuzzyEnabled = setting;
            }
        } else if ("kiosk_search_sort_pages_enabled".equals(key)) {
            final Boolean setting = settingsManager.getSetting("kiosk_search_sort_pages_enabled");
            if (setting != null) {
                searchSortPagesEnabled = setting;
            }
        } else if ("kiosk_search_find_all_enabled".equals(key)) {
            final Boolean setting = settingsManager.getSetting("kiosk_search_find_all_enabled");
            if (setting != null) {
                searchFindAllEnabled = setting;
            }
        }
    }

    /**
     * Registers the listener first, then overlays each search flag with its setting where one
     * exists. Example: resource default false with setting TRUE gives searchEnabled true and
     * enables the menu, while a null setting keeps false.
     */
    private void applySettings() {
        if (settingsManager == null) {
            return;
        }
        settingsManager.addListener(this);
        final Boolean searchEnabledSetting = settingsManager.getSetting("kiosk_search_enabled");
        if (searchEnabledSetting != null) {
            searchEnabled = searchEnabledSetting;
        }
        // The menu is told the search state on every construction that has a SettingsManager, even
        // when no setting overrides the default.
        appMenuManager.setEnabled(searchEnabled);
        final Boolean searchFuzzyEnabledSetting = settingsManager.getSetting("kiosk_search_fuzzy_enabled");
        if (searchFuzzyEnabledSetting != null) {
            searchFuzzyEnabled = searchFuzzyEnabledSetting;
        }
        final Boolean searchSortPagesEnabledSetting = settingsManager.getSetting("kiosk_search_sort_pages_enabled");
        if (searchSortPagesEnabledSetting != null) {
            searchSortPagesEnabled = searchSortPagesEnabledSetting;
        }
        final Boolean searchFindAllEnabledSetting = settingsManager.getSetting("kiosk_search_find_all_enabled");
        if (searchFindAllEnabledSetting != null) {
            searchFindAllEnabled = searchFindAllEnabledSetting;
        }
    }

    private String getResourceString(@StringRes final int id) {
        return context.getResources().getString(id);
    }

    private boolean getResourceBoolean(@BoolRes final int id) {
        return context.getResources().getBoolean(id);
    }

    private Integer getResourceInteger(@IntegerRes int id) {
        return context.getResources().getInteger(id);
    }

    /**
     * Upper-cases with Locale.ENGLISH so the lookup does not depend on the device locale. For
     * example, "full_page" is looked up as FULL_PAGE. A name with no matching constant throws
     * IllegalArgumentException from Enum.valueOf.
     */
    private <T extends Enum<T>> T getResourceEnum(final Class<T> enumType, final int id) {
        final String strValue = getResourceString(id);
        return Enum.valueOf(enumType, strValue.toUpperCase(Locale.ENGLISH));
    }
}
