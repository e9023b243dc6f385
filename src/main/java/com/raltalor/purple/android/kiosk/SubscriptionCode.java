/*
 * Models a subscription code with the time it was recorded, stored upper-cased in English locale
 * so the case it was typed in does not matter. Equality and hashing use only the code, so a Set
 * keeps one entry per code regardless of time. Gson writes the code and time fields, Deserializer
 * rebuilds instances through the constructor, and RecencyComparator orders them newest first.
 */
package com.raltalor.purple.android.kiosk;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Set;

public class SubscriptionCode {

    /**
     * Gson type token for Set<SubscriptionCode>, needed because the Set's element type is erased
     * at run time.
     */
    public static Type collectionType = new TypeToken<Set<SubscriptionCode>>() {
    }.getType();

    @SerializedName(value = "code")
    private final String code;

    @SerializedName(value = "time")
    private final long time;

    public SubscriptionCode(final String code) {
        // Stamps the code with the current wall-clock time in milliseconds.
        this(code, System.currentTimeMillis());
    }

    public SubscriptionCode(final String code, final long time) {
        // A null code throws NullPointerException here; e.g. "ab12" is stored as "AB12".
        this.code = code.toUpperCase(Locale.ENGLISH);
        this.time = time;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final SubscriptionCode that = (SubscriptionCode) o;

        // Time is ignored: "AB12" recorded at 100 equals "AB12" recorded at 200.
        return code != null ? code.equals(that.code) : that.code == null;
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "[code=" + code + ", time=" + time + "]";
    }

    public String getCode() {
        return code;
    }

    public static boolean containsCode(final Collection<SubscriptionCode> codes, final String code) {
        for (SubscriptionCode subscriptionCode : codes) {
            // equalsIgnoreCase lets lower-case input match the stored upper-case form; a null code
            // argument throws NullPointerException.
            if (code.equalsIgnoreCase(subscriptionCode.code)) {
                return true;
            }
        }
        return false;
    }

    public static class RecencyComparator implements Comparator<SubscriptionCode> {

        @Override
        public int compare(final SubscriptionCode lhs, final SubscriptionCode rhs) {
            return compareByTimeDescending(lhs, rhs);
        }

        public int compareByTimeDescending(final SubscriptionCode lhs, final SubscriptionCode rhs) {
            // Arguments are swapped to sort descending: lhs time 100 against rhs time 200 gives a
            // positive result, so the newer code comes first.
            return Long.valueOf(rhs.time)
                    .compareTo(lhs.time);
        }
    }

    public static class Deserializer implements JsonDeserializer<SubscriptionCode> {

        @Override
        public SubscriptionCode deserialize(final JsonElement json, final Type typeOfT,
                                            final JsonDeserializationContext context) throws JsonParseException {
            return parseSubscriptionCode(json, typeOfT, context);
        }

        public SubscriptionCode parseSubscriptionCode(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException
        {
            final JsonObject jsonObject = json.getAsJsonObject();
            // A missing "code" or "time" field makes get return null and throws
            // NullPointerException; going through the constructor upper-cases the code.
            String code = jsonObject.get("code")
                    .getAsString();
            long time = jsonObject.get("time")
                    .getAsLong();
            return new SubscriptionCode(code, time);
        }
    }
}
