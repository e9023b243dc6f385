/*
 * Holds the kiosk's publication list and its promo content as plain references. The setters
 * replace them without copying, and the list starts empty, so getPublications returns null only
 * after a caller sets null.
 */
package com.raltalor.purple.android.kiosk.purple.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole kiosk: its publications and the promo content, which may be null.
 */
public class Shelf {

    private List<Publication2> publications = new ArrayList<>();

    private PromoContent promoContent;

    public List<Publication2> getPublications() {
        return publications;
    }

    public void setPublications(final List<Publication2> publications) {
        this.publications = publications;
    }

    public PromoContent getPromoContent() {
        return promoContent;
    }

    public void setPromoContent(final PromoContent promoContent) {
        this.promoContent = promoContent;
    }
}
