/*
 * OkHttp interceptor that prefers a cached account token and falls back to client credentials. If
 * the first account of the app's type has a cached token, every request gets it as a Bearer
 * header, /oauth ones included. Otherwise only /oauth paths get a Basic header built from the
 * client id and secret, and other requests go out unchanged.
 */
package com.quadelia.waterlogged.models.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Base64;

import com.quadelia.waterlogged.WaterloggedApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OAuthInterceptor implements Interceptor {

    private static final String WATERLOGGED_CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String WATERLOGGED_CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String WATERLOGGED_TOKEN_KEY = "waterlogged.token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        final Request.Builder builder = request.newBuilder();

        // try to find an account
        AccountManager accountManager = AccountManager.get(WaterloggedApplication.get());
        Account[] accounts = accountManager.getAccountsByType("com.quadelia.waterlogged");
        String token = null;
        if(accounts.length != 0) {
            // peekAuthToken only reads the cached token and never fetches one. A missing or
            // invalidated token therefore yields null and falls through to the checks below.
            token = accountManager.peekAuthToken(accounts[0], "com.quadelia.waterlogged");
        }

        // if we found an account, include the token in the header; otherwise go to the next check
        if(token != null) {
            builder.header("Authorization", "Bearer " + token);
            return chain.proceed(builder.build());
        }

        // for the oauth endpoints, send the client credentials
        if(request.url().encodedPath().startsWith("/oauth")){
            final byte[] credentials = (WATERLOGGED_CLIENT_ID+":"+WATERLOGGED_CLIENT_SECRET).getBytes("UTF-8");
            // NO_WRAP keeps the Base64 value on a single line, because a line break inside a
            // header value is not allowed.
            builder.header("Authorization", "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP));
        }

        return chain.proceed(builder.build());
    }
}
