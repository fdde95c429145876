package com.quadelia.waterlogged.models.weather.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of the "weather" array; OpenWeatherMapResponse maps its icon code to a
 * drawable.
 */
public class Weather {
    @SerializedName("icon")
    String mIcon; // Weather icon code, e.g. "01d"
}
