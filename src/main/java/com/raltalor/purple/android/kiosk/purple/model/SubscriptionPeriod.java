/*
 * Lists the subscription lengths, each with its wire text and its length as a fraction of a year,
 * and looks a period up from its text.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import javax.annotation.Nonnull;

public enum SubscriptionPeriod {
    /**
     * Each fraction is the period over one year: seven days is 1/52 ≈ 0.01923077 and one month is
     * 1/12 ≈ 0.083333336.
     */
    SEVEN_DAYS("seven_days", 0.01923077f),
    ONE_MONTH("one_month", 0.083333336f),
    TWO_MONTHS("two_months", 0.16666667f),
    THREE_MONTHS("three_months", 0.25f),
    SIX_MONTHS("six_months", 0.5f),
    ONE_YEAR("one_year", 1.0f);

    private final String period;
    private final float fractionOfYear;

    SubscriptionPeriod(String period, float fractionOfYear) {
        this.period = period;
        this.fractionOfYear = fractionOfYear;
    }

    public String getPeriod() {
        return period;
    }

    public float getFractionOfYear() {
        return fractionOfYear;
    }

    @Override
    public String toString() {
        return String.format("SubscriptionPeriod{mPeriod='%s', mFractionOfYear=%s}", period, fractionOfYear);
    }

    /**
     * Compares ignoring case, so "ONE_YEAR" returns ONE_YEAR. When nothing matches it throws
     * IllegalArgumentException carrying the value, and a null value never matches, so it throws
     * too.
     */
    public static SubscriptionPeriod fromValue(@Nonnull String value) {
        for (SubscriptionPeriod subscriptionPeriod : SubscriptionPeriod.values()) {
            if (subscriptionPeriod.getPeriod().equalsIgnoreCase(value)) {
                return subscriptionPeriod;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
