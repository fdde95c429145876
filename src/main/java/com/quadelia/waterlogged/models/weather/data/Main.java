/*
 * Holds temperature, pressure, humidity and the low/high temperature range, each read from its
 * annotated JSON key; OpenWeatherMapResponse.getTemperature reads mTemperature from here.
 */
package com.quadelia.waterlogged.models.weather.data;

import com.google.gson.annotations.SerializedName;

public class Main {
    @SerializedName("temp")
    float mTemperature; // Temperature

    @SerializedName("pressure")
    int mPressure; // Atmospheric pressure

    @SerializedName("humidity")
    int mHumidity; // Humidity

    @SerializedName("temp_min")
    float mLowTemperature; // Minimum temperature

    @SerializedName("temp_max")
    float mHighTemperature; // Maximum temperature
}
