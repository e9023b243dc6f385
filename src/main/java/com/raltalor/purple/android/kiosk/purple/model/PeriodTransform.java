/*
 * Lets the Simple XML framework turn subscription period text into a SubscriptionPeriod and back;
 * read and write delegate to parsePeriod and formatPeriod.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import org.simpleframework.xml.transform.Transform;

public class PeriodTransform implements Transform<SubscriptionPeriod> {
    @Override
    public SubscriptionPeriod read(String value) throws Exception {
        return parsePeriod(value);
    }

    @Override
    public String write(SubscriptionPeriod period) throws Exception {
        return formatPeriod(period);
    }

    /**
     * Matching ignores case, and unrecognised text throws IllegalArgumentException from fromValue.
     */
    public SubscriptionPeriod parsePeriod(String source) throws Exception {
        return SubscriptionPeriod.fromValue(source);
    }

    public String formatPeriod(SubscriptionPeriod period) throws Exception {
        return period.getPeriod();
    }
}
