/*
 * Builds one Retrofit client per remote server on demand: the app's account server, Fitbit's web
 * API and MyFitnessPal's site. Each getter makes a fresh OkHttpClient with what that server needs:
 * an interceptor for the two OAuth servers, or a persistent cookie jar for MyFitnessPal. It then
 * passes that client to create, with a base URL from baseUrl. Nothing is sent until a returned
 * Call is executed or enqueued.
 */
package com.quadelia.waterlogged;

import android.util.Base64;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.quadelia.waterlogged.models.authentication.LoginResponse;
import com.quadelia.waterlogged.models.authentication.OAuthGenericInterceptor;
import com.quadelia.waterlogged.models.authentication.OAuthInterceptor;

import java.nio.charset.Charset;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The Retrofit clients of the servers the app talks to. Each base URL is a setting: the system
 * property named below, falling back to the real server.
 */
public class Api {
    /**
     * Names of system properties read by baseUrl; setting one before a getter runs sends that
     * client's requests to another host.
     */
    public static final String AUTHENTICATION_URL_SETTING = "waterlogged.auth.url";
    public static final String FITBIT_URL_SETTING = "waterlogged.fitbit.url";
    public static final String MYFITNESSPAL_URL_SETTING = "waterlogged.mfp.url";

    /**
     * Public because FitBitConnectActivity puts it in the authorize URL and the token request; the
     * secret only leaves inside the Base64 credentials built in getFitBitApi.
     */
    public static final String FITBIT_CLIENT_ID = "YOUR_FITBIT_CLIENT_ID";
    private static final String FITBIT_CLIENT_SECRET = "YOUR_FITBIT_CLIENT_SECRET";

    /**
     * The app's own account server.
     */
    public interface AuthenticationApi {
        @FormUrlEncoded
        @POST("oauth/token")
        Call<LoginResponse> getAccessToken(@Field("grant_type") String grantType,
                @Field("username") String email, @Field("password") String password);

        @FormUrlEncoded
        @POST("users")
        Call<LoginResponse> register(@Field("name") String name, @Field("email") String email,
                @Field("password") String password);

        @FormUrlEncoded
        @POST("users/password_reset")
        Call<ResponseBody> forgotPassword(@Field("email") String email);
    }

    public interface FitBitApi {
        /**
         * Exchanges an authorization code for tokens; redirectUri must equal the one the authorize
         * page was opened with, or the server rejects the code.
         */
        @FormUrlEncoded
        @POST("oauth2/token")
        Call<LoginResponse> getAccessToken(@Field("client_id") String clientId,
                @Field("grant_type") String grantType, @Field("redirect_uri") String redirectUri,
                @Field("code") String code);

        @FormUrlEncoded
        @POST("1/user/-/foods/log/water.json")
        Call<ResponseBody> log(@Field("amount") String amount, @Field("unit") String unit,
                @Field("date") String date);
    }

    public interface MyFitnessPalApi {
        /**
         * Both login methods share one path, as a GET and a form POST; the cookie jar from
         * getMyFitnessPalApi carries cookies from one request to the next.
         */
        @GET("account/login")
        Call<ResponseBody> login();

        @FormUrlEncoded
        @POST("account/login")
        Call<ResponseBody> login(@Field("remember_me") int rememberMe, @Field("username") String username,
                @Field("password") String password, @Field("authenticity_token") String authenticityToken);

        /**
         * The operation fills the last path segment, so one method can post to any food/ endpoint
         * chosen at call time.
         */
        @FormUrlEncoded
        @POST("food/{operation}")
        Call<ResponseBody> addOrRemoveCups(@Path("operation") String operation, @Field("date") String date);
    }

    /**
     * System.getProperty returns defaultUrl when the property is unset; Retrofit rejects a base
     * URL not ending in '/', so an override must end in one as the defaults do.
     */
    public static String baseUrl(String setting, String defaultUrl) {
        return System.getProperty(setting, defaultUrl);
    }

    /**
     * Gson parses model bodies such as LoginResponse; Calls typed ResponseBody come back unparsed
     * through Retrofit's built-in converter.
     */
    private static <T> T create(String baseUrl, OkHttpClient client, Class<T> api) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(api);
    }

    public static AuthenticationApi getAuthenticationApi() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new OAuthInterceptor()).build();
        return create(baseUrl(AUTHENTICATION_URL_SETTING, "https://api.waterlogged.example/"), client,
                AuthenticationApi.class);
    }

    public static FitBitApi getFitBitApi() {
        // Encodes client_id:client_secret as UTF-8 with NO_WRAP, which leaves out the line break
        // the default flag would append.
        byte[] credentials = (FITBIT_CLIENT_ID + ":" + FITBIT_CLIENT_SECRET).getBytes(Charset.forName("UTF-8"));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OAuthGenericInterceptor("FitBit", Base64.encodeToString(credentials, Base64.NO_WRAP)))
                .build();
        return create(baseUrl(FITBIT_URL_SETTING, "https://api.fitbit.com/"), client, FitBitApi.class);
    }

    /**
     * Its cookie jar is the persistent one that MyFitnessPalAccess reads to tell whether the user
     * is logged in.
     */
    public static MyFitnessPalApi getMyFitnessPalApi() {
        // WaterloggedApplication.get() is only set once the application's onCreate has run, so
        // call this after that; saved cookies are kept in SharedPreferences beyond this client.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new PersistentCookieJar(new SetCookieCache(),
                        new SharedPrefsCookiePersistor(WaterloggedApplication.get())))
                .build();
        return create(baseUrl(MYFITNESSPAL_URL_SETTING, "https://www.myfitnesspal.com/"), client,
                MyFitnessPalApi.class);
    }
}
