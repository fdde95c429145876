/*
 * Sends one asynchronous current-weather request by latitude and longitude, building a new
 * Retrofit instance for each call.
 */
package com.quadelia.waterlogged.services;

import com.quadelia.waterlogged.Api;
import com.quadelia.waterlogged.models.weather.data.OpenWeatherMapResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the weather service for the current weather at a place, in imperial units (°F).
 */
public class WeatherService {
    public static final String WEATHER_URL_SETTING = "waterlogged.weather.url";
    private static final String API_KEY = "YOUR_WEATHER_API_KEY";

    interface WeatherApi {
        @GET("data/2.5/weather")
        Call<OpenWeatherMapResponse> getWeather(@Query("lat") float latitude, @Query("lon") float longitude,
                @Query("units") String units, @Query("appid") String apiKey);
    }

    public static void getWeather(float latitude, float longitude, Callback<OpenWeatherMapResponse> callback) {
        new Retrofit.Builder()
                .baseUrl(Api.baseUrl(WEATHER_URL_SETTING, "https://api.openweathermap.org/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WeatherApi.class)
                .getWeather(latitude, longitude, "imperial", API_KEY)
                .enqueue(callback);
    }
}
