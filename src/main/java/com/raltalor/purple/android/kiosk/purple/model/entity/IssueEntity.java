package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * Something that can be bought under a store product id: an issue, a preview, a promo content or
 * a subscription. The product id is kept in the column product_id; the price comes from the
 * billing service and is not stored.
 */
public abstract class IssueEntity extends Descriptor {

    protected String productId;

    protected Double price;

    protected String formattedPrice;

    protected IssueEntity() {
    }

    protected IssueEntity(final ContentValues values) {
        super(values);
        productId = values.getAsString("product_id");
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(final Double price) {
        this.price = price;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(final String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    /**
     * Only an entity with a product id can be bought.
     */
    public boolean isPurchasable() {
        return !TextUtils.isEmpty(productId);
    }

    /**
     * The price is available once the billing service has given its text.
     */
    public boolean isPriceAvailable() {
        return !TextUtils.isEmpty(formattedPrice);
    }

    @Override
    public void fillValues(final ContentValues values) {
        super.fillValues(values);
        values.put("product_id", productId);
    }
}
