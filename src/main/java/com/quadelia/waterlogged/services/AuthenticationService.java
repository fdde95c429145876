/*
 * Signs users in or up against the authentication API, mirrors a successful result into the
 * Android AccountManager, and then passes every response or failure on to the caller's callback.
 * login and register both enqueue asynchronous Retrofit calls whose results go through
 * loginSuccess and loginFailure, so the two flows store credentials the same way. The stored
 * account keeps the refresh token as its password and the access token as its auth token, both
 * under the app's account type. logout undoes this by removing every account of that type and
 * wiping the "prefs" shared preferences.
 */
package com.quadelia.waterlogged.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.quadelia.waterlogged.Api;
import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.models.authentication.LoginResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationService {

    private static Account addOrFindAccount(AccountManager am, String userName, String password) {
        Account account = null;
        Account accounts[] = am.getAccountsByType("com.quadelia.waterlogged");

        if (accounts.length != 0) {
            account = accounts[0];
        } else {
            account = new Account(userName, "com.quadelia.waterlogged");
        }
        if (accounts.length == 0) {
            am.addAccountExplicitly(account, password, null);
        } else {
            am.setPassword(accounts[0], password);
        }
        return account;
    }

    private void finishAccountAdd(String accountName, String authToken, String password) {
        Intent result = new Intent();
        result.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
        result.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.quadelia.waterlogged");
        if(authToken != null) {
            result.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
        }
        result.putExtra(AccountManager.KEY_PASSWORD, password);
    }

    public static void forgotPassword(String email, Callback<ResponseBody> callback){
        Api.getAuthenticationApi().forgotPassword(email).enqueue(callback);
    }

    /**
     * Requests a token with the "password" grant. The call runs asynchronously, and the callback
     * may be null.
     */
    public static void login(final String email, final String password, final Callback<LoginResponse> callback) {
        String grantType = "password";
        Call<LoginResponse> loginCall = Api.getAuthenticationApi().getAccessToken(grantType, email, password);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                loginSuccess(call, response, email, callback);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loginFailure(call, t, callback);
            }
        });
    }

    private static void loginFailure(Call<LoginResponse> call, Throwable throwable, Callback<LoginResponse> callback){
        if(callback != null) {
            callback.onFailure(call, throwable);
        }
    }

    /**
     * The callback gets onResponse for any HTTP reply, including error codes, but the account is
     * written only when the reply is successful.
     */
    private static void loginSuccess(Call<LoginResponse> call, Response<LoginResponse> response, String email, Callback<LoginResponse> callback) {
        if (response.isSuccessful()) {
            LoginResponse loginResponse = response.body();
            Context context = WaterloggedApplication.get();
            final AccountManager am = AccountManager.get(context);

            Account account = addOrFindAccount(am, email, loginResponse.getRefreshToken());
            am.setAuthToken(
                    account,
                    "com.quadelia.waterlogged",
                    loginResponse.getAccessToken()
            );
        }

        if(callback != null) {
            callback.onResponse(call, response);
        }
    }

    /**
     * Removal uses removeAccountExplicitly on API 22 and up; older releases fall back to the
     * asynchronous removeAccount with no callback. apply() writes the cleared preferences in the
     * background.
     */
    public static void logout(Activity activity){
        AccountManager am = AccountManager.get(WaterloggedApplication.get());
        Account[] accounts = am.getAccountsByType("com.quadelia.waterlogged");
        if(accounts != null && accounts.length > 0) {
            for(Account account : accounts) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    am.removeAccountExplicitly(account);
                } else {
                    am.removeAccount(account, null, null);
                }
            }
        }

        SharedPreferences preferences = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        preferences.edit()
                .clear()
                .apply();
    }

    /**
     * Registration returns the same LoginResponse type as login and goes through loginSuccess, so
     * a successful sign-up stores the account exactly as a login does.
     */
    public static void register(final String email, String name, String password, final Callback<LoginResponse> callback) {
        Call<LoginResponse> registerCall = Api.getAuthenticationApi().register(
                name,
                email,
                password
        );

        registerCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                loginSuccess(call, response, email, callback);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loginFailure(call, t, callback);
            }
        });
    }
}
