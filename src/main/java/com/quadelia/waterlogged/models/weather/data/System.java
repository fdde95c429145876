/*
 * Holds the JSON "sys" block: country code, sunrise and sunset times, plus message, type and id
 * values, each mapped by its annotated key.
 */
package com.quadelia.waterlogged.models.weather.data;

import com.google.gson.annotations.SerializedName;

public class System {
    @SerializedName("message")
    float mMessage;

    @SerializedName("country") // Country code
    String mCountry;

    @SerializedName("sunrise") // Sunrise time
    long mSunrise;

    @SerializedName("sunset") // Sunset time
    long mSunset;

    @SerializedName("type")
    int mType;

    @SerializedName("id")
    int mId;
}
