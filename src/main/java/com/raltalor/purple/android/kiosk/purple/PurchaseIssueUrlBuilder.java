/*
 * Builds the URL for an issue's content and appends receipt and provider query parameters to it.
 * The purchase flow that the purchases manager reports for the issue decides where those
 * parameters come from. The choices are subscription codes, a store subscription, an entitlement
 * access token or a single store purchase, and any other flow adds no parameters. The base URI
 * comes from the request URL builder, and LinkUtils appends the chosen map to it before the build.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.commons.ui.LinkUtils;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.PurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.EntitlementPurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.SinglePurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.SubscriptionCodePurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.SubscriptionPurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Content2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PurchaseIssueUrlBuilder implements IssueContentUrlBuilder {

    private final BillingServiceStrategy billingStrategy;

    private final EntitlementManager entitlementManager;

    private final KioskPurchasesManager purchasesManager;

    private final PurpleManagerRequestUrlBuilder requestUrlBuilder;

    public PurchaseIssueUrlBuilder(final KioskPurchasesManager purchasesManager,
                                   final PurpleManagerRequestUrlBuilder urlBuilder,
                                   final BillingServiceStrategy billingStrategy,
                                   final EntitlementManager entitlementManager) {
        this.purchasesManager = purchasesManager;
        this.requestUrlBuilder = urlBuilder;
        this.billingStrategy = billingStrategy;
        this.entitlementManager = entitlementManager;
    }

    @Override
    public Uri buildContentUrl(final Publication item, final Content2 content) {
        final Uri.Builder builder = requestUrlBuilder.createUriBuilder(content.getUrl());

        // the query parameters depend on how the issue was acquired
        Map<String, String> data;
        final PurchaseFlow f = purchasesManager.getPurchaseFlow(item);
        if (f instanceof SubscriptionCodePurchaseFlow) {
            // Blocks the calling thread while the subscription codes are mapped to their code
            // strings and collected in order. With no codes, the list is empty and the receipt
            // becomes an empty string.
            final List receipts = (List) Observable.from(purchasesManager.getSubscriptionCodes())
                    .map(ReceiptCodeMapper.getInstance())
                    .toList()
                    .toBlocking()
                    .first();
            data = new HashMap<>();
            // Codes are joined with commas and then HTML-escaped, so the codes "A1" and "B&2"
            // become "A1,B&amp;2".
            data.put("receipt", TextUtils.htmlEncode(Joiner.on(',').join(receipts)));
            data.put("providerType", "subscriptionCode");
        } else if (f instanceof SubscriptionPurchaseFlow) {
            final Subscription subscription = purchasesManager.findPurchase(item);
            if (subscription == null) {
                // Throws instead of building a URL without a receipt when the flow says
                // subscription but findPurchase returns null.
                throw new IllegalStateException(
                        "issue is marked as bought via subscription but the subscription info is missing");
            }
            // The returned map is written to directly, so getPurchaseData must return a mutable,
            // non-null map; otherwise the put below throws.
            data = billingStrategy.getPurchaseData(subscription.getSubscriptionId());
            data.put("providerType", billingStrategy.getProviderName());
        } else if (f instanceof EntitlementPurchaseFlow) {
            data = new HashMap<>();
            data.put("providerType", "entitlement");
            // The receipt is the access token as it stands at call time.
            data.put("receipt", entitlementManager.getAccessToken());
        } else if (f instanceof SinglePurchaseFlow) {
            // Unlike the subscription branch, no providerType is added here; only the billing
            // strategy's data for the product id is appended.
            data = billingStrategy.getPurchaseData(item.getProductId());
        } else {
            // A null or unrecognised flow yields an empty map, so the URL keeps only what
            // createUriBuilder produced.
            data = new HashMap<>();
        }
        LinkUtils.appendQueryParameters(builder, data);
        return builder.build();
    }

}
