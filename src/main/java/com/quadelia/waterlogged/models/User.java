/*
 * Account profile that Gson fills from the JSON keys named in the annotations; only the email and
 * first name have public getters.
 */
package com.quadelia.waterlogged.models;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    String mId;
    @SerializedName("identifier")
    String mIdentifier;
    @SerializedName("firstName")
    String mFirstName;
    @SerializedName("email")
    String mEmail;

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }
}
