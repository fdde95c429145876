/*
 * Top-level Gson model of a current-weather JSON reply, built from nested Coordinates, Weather,
 * Main, Wind, Clouds and System objects plus scalar fields. The fields are package-private and set
 * by deserialization, and callers read them through three accessors. getIconResource maps the
 * first Weather entry's icon code to a drawable, and getTemperature reads the value held in the
 * nested Main object.
 */
package com.quadelia.waterlogged.models.weather.data;

import com.quadelia.waterlogged.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenWeatherMapResponse {
    @SerializedName("coords")
    Coordinates mCoordinates;

    @SerializedName("weather")
    List<Weather> mWeather;

    @SerializedName("base")
    String mBase;

    @SerializedName("main")
    Main mMain;

    @SerializedName("wind")
    Wind mWind;

    @SerializedName("clouds")
    Clouds mClouds;

    @SerializedName("dt")
    long mTime; // Time of data calculation

    /**
     * Inside this package the simple name System refers to the model class below, not
     * java.lang.System, because a same-package type takes precedence over java.lang.
     */
    @SerializedName("sys")
    System mSystem;

    @SerializedName("id")
    int mCityId; // City ID

    @SerializedName("name")
    String mCityName; // City name

    @SerializedName("cod")
    int mCod;

    public String getCityName() {
        return mCityName;
    }

    /**
     * Only the first Weather entry is consulted, and a null or empty list gives weather_sun. Codes
     * ending in d and n choose day and night drawables where both exist, so "03n" gives
     * weather_partly_cloudy_night. "10d" and "10n" map differently: partly cloudy rain by day and
     * plain rain by night.
     */
    public int getIconResource() {
        int iconResourceId = R.drawable.weather_sun;
        if (mWeather != null && mWeather.size() != 0) {
            // mIcon must be non-null, because switching on a null String throws
            // NullPointerException.
            switch (mWeather.get(0).mIcon) {
                case "01d":
                    iconResourceId = R.drawable.weather_sun;
                    break;
                case "01n":
                    iconResourceId = R.drawable.weather_moon;
                    break;
                case "02d":
                case "03d":
                case "04d":
                    iconResourceId = R.drawable.weather_partly_cloudy_day;
                    break;
                case "02n":
                case "03n":
                case "04n":
                    iconResourceId = R.drawable.weather_partly_cloudy_night;
                    break;
                case "09d":
                case "09n":
                case "10n":
                    iconResourceId = R.drawable.weather_rain;
                    break;
                case "10d":
                    iconResourceId = R.drawable.weather_partly_cloudy_rain;
                    break;
                case "11d":
                case "11n":
                    iconResourceId = R.drawable.weather_storm;
                    break;
                case "13d":
                case "13n":
                    iconResourceId = R.drawable.weather_snow;
                    break;
                case "50d":
                    iconResourceId = R.drawable.weather_fog_day;
                    break;
                case "50n":
                    iconResourceId = R.drawable.weather_fog_night;
                    break;
                default:
                    iconResourceId = R.drawable.weather_sun;
                    break;
            }
        }
        return iconResourceId;
    }

    /**
     * Widens the float temperature to double. mMain must have been set during deserialization,
     * because it is dereferenced directly.
     */
    public double getTemperature() {
        return mMain.mTemperature;
    }
}
