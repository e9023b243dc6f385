/*
 * Builds the tutorial's content from a JSON document and carries it between components as a
 * Parcelable. parseConfig picks the tablet or phone section and reads optional intro and header
 * blocks. It then turns the enabled entries of a views array into an ordered list of steps. The
 * overlay pulls steps one at a time through nextStep, which advances a cursor stored on the
 * object. The cursor goes into the parcel too, so a restored config resumes where it stopped, and
 * the Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.raltalor.purple.android.kiosk.purple.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TutorialConfig implements Parcelable {

    private static final Logger logger = LoggerFactory.getLogger(TutorialConfig.class);

    /**
     * Holds only the enabled view entries, in JSON order; each step's index equals its position in
     * this list.
     */
    private final List<TutorialStep> steps;

    /**
     * True only after setIntro runs, which needs an intro block whose enabled flag is true.
     */
    boolean introEnabled;

    String introTitle;

    String introDescription;

    /**
     * The overlay passes this to String.format with no arguments.
     */
    String introLabelFormat;

    String introButtonTitle;

    /**
     * True only after setHeader runs, which needs a header block whose enabled flag is true.
     */
    boolean headerEnabled;

    String headerTitle;

    String headerSubtitle;

    /**
     * Position of the step nextStep returns next; it runs from 0 up to steps.size() and only ever
     * increases, apart from being restored from a parcel.
     */
    private int currentIndex;

    /**
     * Returns null for malformed JSON or when the device section or its config object is missing;
     * a missing intro, header or views block only leaves that part empty. Missing string keys
     * become "" through optString. Example:
     * {"phone":{"config":{"views":[{"name":"a","enabled":true},{"name":"b"}]}}} with tablet false
     * yields one step named a with index 0; b is dropped because enabled defaults to false.
     */
    public static TutorialConfig parseConfig(String data, boolean tablet) {
        try {
            JSONObject json = new JSONObject(data)
                    .optJSONObject(tablet ? "tablet" : "phone");
            if (json != null) {
                JSONObject configJson = json.optJSONObject("config");
                if (configJson != null) {
                    TutorialConfig config = new TutorialConfig();

                    JSONObject introJson = configJson.optJSONObject("intro");
                    if (introJson != null && introJson.optBoolean("enabled", false)) {
                        config.setIntro(introJson.optString("title"),
                                introJson.optString("description"),
                                introJson.optString("labelFormat"),
                                introJson.optString("buttonTitle"));
                    }

                    JSONObject headerJson = configJson.optJSONObject("header");
                    if (headerJson != null && headerJson.optBoolean("enabled", false)) {
                        config.setHeader(headerJson.optString("title"),
                                headerJson.optString("subtitle"));
                    }

                    JSONArray viewsArray = configJson.optJSONArray("views");
                    if (viewsArray != null) {
                        for (int i = 0, l = viewsArray.length(); i < l; i++) {
                            // getJSONObject throws if an element is not an object, so one bad
                            // entry aborts the whole parse and null is returned.
                            JSONObject viewJson = viewsArray.getJSONObject(i);
                            if (viewJson != null && viewJson.optBoolean("enabled", false)) {
                                config.addStep(viewJson.optString("name"),
                                        viewJson.optString("title"),
                                        viewJson.optString("description"),
                                        viewJson.optString("labelFormat"),
                                        viewJson.optString("buttonTitle"));
                            }
                        }
                    }
                    return config;
                }
            }
        } catch (JSONException je) {
            // Any parse failure is logged, and execution falls through to the null return.
            logger.warn("Error reading the tutorial configuration, not showing any tutorial", je);
        }
        return null;
    }

    private TutorialConfig() {
        // Five is only the starting capacity; the list grows as needed.
        this.steps = new ArrayList<>(5);
    }

    // Returns the next step, or null once all steps have been handed out.
    TutorialStep nextStep() {
        // Equality is enough because the cursor moves one at a time and stops at the size. With
        // two steps, calls return step 0, step 1, then null on every later call.
        if (currentIndex == steps.size()) {
            return null;
        } else {
            TutorialStep step = steps.get(currentIndex);
            currentIndex++;
            return step;
        }
    }

    /**
     * Counts every parsed step, including ones the overlay later skips because their view is
     * missing; the overlay uses it as the total in its step label.
     */
    int getStepCount() {
        return steps.size();
    }

    private void setIntro(String title, String description, String labelFormat, String buttonTitle) {
        this.introEnabled = true;
        this.introTitle = title;
        this.introDescription = description;
        this.introLabelFormat = labelFormat;
        this.introButtonTitle = buttonTitle;
    }

    private void setHeader(String title, String subtitle) {
        this.headerEnabled = true;
        this.headerTitle = title;
        this.headerSubtitle = subtitle;
    }

    private void addStep(String viewName, String title, String description, String labelFormat,
            String buttonTitle) {
        // The index is the list size before adding, which makes it the zero-based position.
        TutorialStep step = new TutorialStep(viewName, title, description, labelFormat, buttonTitle,
                this.steps.size());
        this.steps.add(step);
    }

    /**
     * Booleans travel as one byte, any nonzero value meaning true.
     */
    private TutorialConfig(Parcel in) {
        this.introEnabled = in.readByte() != 0;
        this.introTitle = in.readString();
        this.introDescription = in.readString();
        this.introLabelFormat = in.readString();
        this.introButtonTitle = in.readString();
        this.headerEnabled = in.readByte() != 0;
        this.headerTitle = in.readString();
        this.headerSubtitle = in.readString();
        // Steps are rebuilt through TutorialStep.CREATOR, matching writeTypedList on the writing
        // side.
        this.steps = in.createTypedArrayList(TutorialStep.CREATOR);
        // The cursor is restored last, so a config that was parcelled mid-tutorial continues from
        // the same step.
        this.currentIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (introEnabled ? 1 : 0));
        dest.writeString(this.introTitle);
        dest.writeString(this.introDescription);
        dest.writeString(this.introLabelFormat);
        dest.writeString(this.introButtonTitle);
        dest.writeByte((byte) (headerEnabled ? 1 : 0));
        dest.writeString(this.headerTitle);
        dest.writeString(this.headerSubtitle);
        dest.writeTypedList(this.steps);
        dest.writeInt(this.currentIndex);
    }

    /**
     * Android's Parcel machinery uses this to rebuild configs; the name CREATOR is required by the
     * Parcelable contract.
     */
    public static final Parcelable.Creator<TutorialConfig> CREATOR = new
            Parcelable.Creator<TutorialConfig>() {
                @Override
                public TutorialConfig createFromParcel(Parcel source) {
                    return new TutorialConfig(source);
                }

                @Override
                public TutorialConfig[] newArray(int size) {
                    return new TutorialConfig[size];
                }
            };

    /**
     * One highlighted view: a resource id name to look up, the texts to display and a zero-based
     * index. The overlay shows index + 1 in its label and animates the showcase move for every
     * index except 0.
     */
    public static class TutorialStep implements Parcelable {

        final String viewName;

        final String title;

        final String description;

        final String labelFormat;

        final String buttonTitle;

        final int index;

        TutorialStep(String viewName, String title, String description, String labelFormat,
                String buttonTitle, int index) {
            this.viewName = viewName;
            this.title = title;
            this.description = description;
            this.labelFormat = labelFormat;
            this.buttonTitle = buttonTitle;
            this.index = index;
        }

        /**
         * Reads the five strings and the index in the same order writeToParcel writes them.
         */
        TutorialStep(Parcel in) {
            viewName = in.readString();
            title = in.readString();
            description = in.readString();
            labelFormat = in.readString();
            buttonTitle = in.readString();
            index = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.viewName);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeString(this.labelFormat);
            dest.writeString(this.buttonTitle);
            dest.writeInt(this.index);
        }

        public static final Parcelable.Creator<TutorialStep> CREATOR = new
                Parcelable.Creator<TutorialStep>() {
                    public TutorialStep createFromParcel(Parcel source) {
                        return new TutorialStep(source);
                    }

                    public TutorialStep[] newArray(int size) {
                        return new TutorialStep[size];
                    }
                };
    }
}
