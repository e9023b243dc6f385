/*
 * Holds the access token and role names from a login or verify reply; SerializedName maps them to
 * the JSON keys accessToken and roles.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginResponse {

    @SerializedName("accessToken")
    private final String accessToken;
    @SerializedName("roles")
    private final List<String> roles;

    public LoginResponse(String accessToken, List<String> roles) {
        this.accessToken = accessToken;
        // Through this constructor a null role list becomes an empty one, and a given list is
        // copied, so later changes to the caller's list don't show here.
        this.roles = roles != null ? new ArrayList<>(roles) : new ArrayList<String>();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public List<String> getRoles() {
        // Returns a read-only view, so callers cannot change the stored roles.
        return Collections.unmodifiableList(roles);
    }
}
