/*
 * Builds the purchase-tracking event for a bought issue: the superclass gets a fixed event name,
 * the issue's product id, the price and the currency, then the constructor adds issue and
 * publication fields plus each issue property as extra parameters. The two helpers return null
 * when the issue or its publication is missing, so the publication fields then go in as null
 * values.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.tracking.purchase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Property;
import com.raltalor.purple.android.kiosk.tracking.purchase.PurchaseEvent;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class IssuePurchasedEvent extends PurchaseEvent {

    public IssuePurchasedEvent(Issue issue, Double price, String currency) {
        super("KIOSK_ISSUE_PURCHASED", issue.getProductId(), price, currency);

        putParameter("ISSUE_ID", issue.getId());
        putParameter("ISSUE_NAME", issue.getName());
        putParameter("PUBLICATION_ID", getPublicationId(issue));
        putParameter("PUBLICATION_NAME", getPublicationName(issue));

        // Property names are upper-cased with the English locale so keys do not vary with the
        // device locale; a property named author becomes the key AUTHOR.
        for (Property property : issue.getProperties()) {
            putParameter(StringUtils.upperCase(property.getName(), Locale.ENGLISH), property.getValue());
        }
    }

    private static String getPublicationName(Issue issue) {
        String publicationName = null;
        if (issue != null && issue.getPublication() != null) {
            publicationName = issue.getPublication().getName();
        }

        return publicationName;
    }

    private static String getPublicationId(Issue issue) {
        String publicationId = null;
        if (issue != null && issue.getPublication() != null) {
            publicationId = issue.getPublication().getId();
        }

        return publicationId;
    }
}
