/*
 * Holds wind speed and direction, read from the JSON "speed" and "deg" keys.
 */
package com.quadelia.waterlogged.models.weather.data;

import com.google.gson.annotations.SerializedName;

public class Wind {
    @SerializedName("speed")
    float mSpeed; // Wind speed

    @SerializedName("deg")
    double mDirection; // Wind direction
}
