package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.IssueState;

import rx.functions.Action1;

/**
 * Acts on each emitted IssueState of the fragment's promo. Any other item type fails the cast.
 */
final class PromoIssueStateSetter implements Action1 {

    private final KioskPromoFragment fragment;

    private PromoIssueStateSetter(KioskPromoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(KioskPromoFragment fragment) {
        return new PromoIssueStateSetter(fragment);
    }

    @Override
    public void call(Object issueState) {
        switch ((IssueState) issueState) {
            case DOWNLOAD_FAILED:
            case DOWNLOAD_CANCELLED:
            case UNAVAILABLE:
            case OUTDATED:
                // Missing or stale promo content is downloaded only over Wi-Fi.
                // Otherwise the fragment waits as a network listener, and
                // onNetworkChanged starts the download once Wi-Fi is up.
                if (fragment.connectivityService.isWifi()) {
                    fragment.startDownload();
                    break;
                }
                fragment.connectivityService.addListener(fragment);
                break;
            case CURRENT:
                fragment.showPromoContent();
                break;
            // Any other state, such as a download already running, is left alone
            // here.
            default:
                break;
        }
    }
}
