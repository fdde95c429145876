/*
 * Holds the cloudiness value that Gson fills from a JSON "all" key.
 */
package com.quadelia.waterlogged.models.weather.data;

import com.google.gson.annotations.SerializedName;

public class Clouds {
    @SerializedName("all")
    int mCloudiness; // Cloudiness
}
