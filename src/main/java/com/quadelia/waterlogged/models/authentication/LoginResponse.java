/*
 * Token endpoint reply that Gson fills by matching JSON keys to the annotated fields, read back
 * through plain getters. A key missing from the JSON leaves its field null; expires_in is a boxed
 * Long, so it also reads as null rather than 0.
 */
package com.quadelia.waterlogged.models.authentication;

import com.quadelia.waterlogged.models.User;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("access_token")
    String mAccessToken;
    @SerializedName("refresh_token")
    String mRefreshToken;
    @SerializedName("token_type")
    String mTokenType;
    @SerializedName("expires_in")
    Long mExpiresIn;
    @SerializedName("scope")
    String mScope;
    @SerializedName("user_id")
    String mUserId;
    @SerializedName("error")
    String mError;
    @SerializedName("user")
    User mUser;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public Long getExpiresIn() {
        return mExpiresIn;
    }

    public String getScope() {
        return mScope;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getError() {
        return mError;
    }

    /**
     * Returns the same field as getUser().
     */
    public User getMUser() {
        return mUser;
    }

    public User getUser() {
        return mUser;
    }
}
