/*
 * Carries a numeric login error code and a message, and turns the code into user-facing text. The
 * two fields are annotated so Gson reads and writes them under the keys errorCode and
 * errorMessage, while the constructors fill them directly. getLocalizedErrorText maps each known
 * code to a fixed string resource; the unknown code prefers the carried message and falls back to
 * a generic string.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.app.purple.AppResources;

public class LoginException extends Exception {

    /**
     * Exception is Serializable; a fixed id keeps the serialized form stable when the class is
     * rebuilt.
     */
    private static final long serialVersionUID = -83378676346268299L;

    public static final int LOGIN_ERROR_WRONG_CREDENTIALS = 2;
    public static final int LOGIN_ERROR_USER_DEACTIVATED = 3;
    public static final int LOGIN_ERROR_AUTHENTICATION_ERROR = 4;
    public static final int LOGIN_ERROR_WRONG_PASSWORD = 5;
    public static final int LOGIN_ERROR_INSTALLATION_LIMIT_EXCEEDED = 6;
    public static final int LOGIN_ERROR_SYSTEM = 7;
    public static final int LOGIN_ERROR_PARAMETER = 8;
    /**
     * Codes run from 1 to 8, with 1 as the catch-all; any other value reaches the default branch
     * of getLocalizedErrorText.
     */
    public static final int LOGIN_ERROR_UNKNOWN = 1;

    @SerializedName(value = "errorCode")
    private final Integer errorCode;

    @SerializedName(value = "errorMessage")
    private final String errorMessage;

    /**
     * Defaults to the unknown code with an empty message, so getLocalizedErrorText returns the
     * generic unknown-error string.
     */
    public LoginException() {
        super();
        this.errorCode = LOGIN_ERROR_UNKNOWN;
        this.errorMessage = "";
    }

    /**
     * The message also becomes the Throwable's detail message, so getMessage and getErrorMessage
     * return the same text.
     */
    public LoginException(final Integer theErrorCode, final String theErrorMessage) {
        super(theErrorMessage);
        this.errorCode = theErrorCode;
        this.errorMessage = theErrorMessage;
    }

    public LoginException(final Integer theErrorCode, final String theErrorMessage,
                          final Throwable theThrowable) {
        super(theErrorMessage, theThrowable);
        this.errorCode = theErrorCode;
        this.errorMessage = theErrorMessage;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLocalizedErrorText(final Context context) {
        final String result;
        // errorCode must be non-null here: the switch unboxes the Integer, so a null code throws
        // NullPointerException.
        switch (errorCode) {
            case LOGIN_ERROR_INSTALLATION_LIMIT_EXCEEDED:
                result = context.getString(AppResources.StringIds.entitlement_error_installation_limit_exceeded);
                break;
            case LOGIN_ERROR_PARAMETER:
                result = context.getString(AppResources.StringIds.entitlement_error_parameter);
                break;
            case LOGIN_ERROR_SYSTEM:
                result = context.getString(AppResources.StringIds.entitlement_error_system);
                break;
            case LOGIN_ERROR_AUTHENTICATION_ERROR:
                result = context.getString(AppResources.StringIds.entitlement_error_authentication_error);
                break;
            case LOGIN_ERROR_USER_DEACTIVATED:
                result = context.getString(AppResources.StringIds.entitlement_error_user_deactivated);
                break;
            case LOGIN_ERROR_WRONG_CREDENTIALS:
                result = context.getString(AppResources.StringIds.entitlement_error_wrong_credentials);
                break;
            case LOGIN_ERROR_WRONG_PASSWORD:
                result = context.getString(AppResources.StringIds.entitlement_error_wrong_password);
                break;
            case LOGIN_ERROR_UNKNOWN:
                // the server's own message is preferred for unspecified errors
                if (!TextUtils.isEmpty(errorMessage)) {
                    // For example, code 1 with message "Try later" returns "Try later"; code 1
                    // with an empty or null message takes the else branch instead.
                    result = errorMessage;
                } else {
                    result = context.getString(AppResources.StringIds.entitlement_error_unknown);
                }
                break;
            default:
                // For example, code 0 or 9 ends here, giving the same text as code 1 without a
                // message.
                result = context.getString(AppResources.StringIds.entitlement_error_unknown);
                break;
        }
        return result;
    }
}
