/*
 * Holds a longitude and latitude pair that Gson fills from the JSON "lon" and "lat" keys.
 */
package com.quadelia.waterlogged.models.weather.data;

import com.google.gson.annotations.SerializedName;

public class Coordinates {
    @SerializedName("lon")
    double mLongitude; // Longitude

    @SerializedName("lat")
    double mLatitude; // Latitude
}
