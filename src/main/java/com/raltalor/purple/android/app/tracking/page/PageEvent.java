package com.raltalor.purple.android.app.tracking.page;

import com.raltalor.purple.android.app.tracking.Event;

/**
 * A purchase, tracked with the configuration of its name in the purchases section.
 */
public interface PageEvent extends Event {

    String getProductId();

    Double getPrice();

    String getCurrencyCode();

}
