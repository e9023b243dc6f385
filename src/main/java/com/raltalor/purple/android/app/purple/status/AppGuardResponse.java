/*
 * Holds one outcome of the app guard check as a code, an HTTP status, an optional message and an
 * optional config. Instances are built only through the static factories, and each factory fixes
 * the code and status that go together. It can pass between Android components as a Parcelable,
 * written and read field by field in one fixed order, and is also marked Serializable.
 */
package com.raltalor.purple.android.app.purple.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.app.config.AppConfig;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * {@link AppGuardResponse} holds the app guard state of the client application. This class also
 * defines a factory method for each state.
 */
public class AppGuardResponse implements Parcelable, Serializable {

    private static final long serialVersionUID = -8180445895631932970L;

    private final AppGuardResponseCode code;

    @Nullable
    private final String message;

    @Nullable
    private final AppConfig config;

    private final int httpCode;

    public static AppGuardResponse ok(final AppConfig config) {
        // Only the OK state carries a config; every other factory passes null for it.
        return new AppGuardResponse(AppGuardResponseCode.OK, 200, null, config);
    }

    public static AppGuardResponse forbidden() {
        return new AppGuardResponse(AppGuardResponseCode.FORBIDDEN, 403, null, null);
    }

    public static AppGuardResponse updateRequired(final String message) {
        // 426 is the HTTP Upgrade Required status; the message slot carries the text given by the
        // caller.
        return new AppGuardResponse(AppGuardResponseCode.UPDATE_REQUIRED, 426, message, null);
    }

    public static AppGuardResponse unknown(final int httpCode) {
        return new AppGuardResponse(AppGuardResponseCode.UNKNOWN, httpCode, null, null);
    }

    public static AppGuardResponse localeChanged() {
        // -1 marks a state decided without an HTTP response; offline uses it too.
        return new AppGuardResponse(AppGuardResponseCode.LOCALE_CHANGED, -1, null, null);
    }

    public static AppGuardResponse offline() {
        return new AppGuardResponse(AppGuardResponseCode.OFFLINE, -1, null, null);
    }

    private AppGuardResponse(final AppGuardResponseCode code,
                             final int httpCode,
                             final @Nullable String message,
                             final @Nullable AppConfig config) {
        this.code = code;
        this.message = message;
        this.config = config;
        this.httpCode = httpCode;
    }

    public AppGuardResponseCode getCode() {
        return code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public AppConfig getConfig() {
        return config;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: code, message, config,
     * status. Changing one side alone shifts every later field.
     */
    private AppGuardResponse(final Parcel in) {
        final int tmpCode = in.readInt();
        // The code travels as its enum ordinal, so reordering the AppGuardResponseCode constants
        // changes which state a parceled value restores to; -1 restores null.
        this.code = tmpCode == -1 ? null : AppGuardResponseCode.values()[tmpCode];
        this.message = in.readString();
        this.config = in.readParcelable(AppConfig.class.getClassLoader());
        this.httpCode = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.code == null ? -1 : this.code.ordinal());
        dest.writeString(this.message);
        dest.writeParcelable(this.config, 0);
        dest.writeInt(this.httpCode);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Parcelable.Creator<AppGuardResponse> CREATOR = new Parcelable.Creator<AppGuardResponse>() {
        public AppGuardResponse createFromParcel(final Parcel source) {return new AppGuardResponse(source);}

        public AppGuardResponse[] newArray(final int size) {return new AppGuardResponse[size];}
    };
}
