/*
 * Abstract base for purchase tracking events: an EventRecord that is also a PageEvent, holding
 * product id, price and currency code and copying them into the record's parameters at
 * construction.
 */
package com.raltalor.purple.android.kiosk.tracking.purchase;

import com.raltalor.purple.android.app.tracking.EventRecord;
import com.raltalor.purple.android.app.tracking.page.PageEvent;

import java.util.Locale;

public abstract class PurchaseEvent extends EventRecord implements PageEvent {

    private final String productId;

    private final Double price;

    private final String currencyCode;

    protected PurchaseEvent(final String eventName, final String productId, final Double price,
                            final String currencyCode) {
        super(eventName);
        this.productId = productId;
        this.price = price;
        this.currencyCode = currencyCode;
        this.putParameter("PRODUCT_ID", this.productId);
        // Formats with two decimals under Locale.ENGLISH so the separator is a dot on any device
        // locale, e.g. 4.5 becomes "4.50".
        this.putParameter("PRICE", String.format(Locale.ENGLISH, "%.2f", this.price));
        this.putParameter("CURRENCY_CODE", this.currencyCode);
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    @Override
    public Double getPrice() {
        return this.price;
    }

    @Override
    public String getCurrencyCode() {
        return this.currencyCode;
    }
}
