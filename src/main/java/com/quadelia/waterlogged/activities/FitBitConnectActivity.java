/*
 * Runs Fitbit's OAuth 2 code flow. connectClicked shows the authorize page in a dialog, and the
 * web view's callback receives the code, which is exchanged through Api.getFitBitApi. A successful
 * answer is stored as a credential row keyed by getThirdPartyName. A refusal or a network failure
 * is only logged, so nothing is stored.
 */
package com.quadelia.waterlogged.activities;

import android.app.AlertDialog;
import android.support.annotation.NonNull;

import com.quadelia.waterlogged.Api;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.authentication.LoginResponse;
import com.quadelia.waterlogged.models.contracts.OAuthCreds;
import com.quadelia.waterlogged.views.OAuthWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Connects Fitbit: its authorize page runs in an OAuthWebView, and the code it hands back is
 * exchanged for tokens, stored as the "FitBit" credential row.
 */
public class FitBitConnectActivity extends ThirdPartyConnectActivity {
    private static final String REDIRECT_URI = "waterlogged://oauth_callback";
    /**
     * REDIRECT_URI is sent here and again with the token request, and the two must match for the
     * code to be accepted.
     */
    private static final String AUTHORIZE_URL = "https://www.fitbit.com/oauth2/authorize?response_type=code"
            + "&client_id=" + Api.FITBIT_CLIENT_ID + "&redirect_uri=" + REDIRECT_URI + "&scope=nutrition";

    @NonNull
    @Override
    protected String getThirdPartyName() {
        return "FitBit";
    }

    @Override
    protected int getTitleBarName() {
        return R.string.fitbit;
    }

    @Override
    protected int getLogo() {
        return R.drawable.fitbit_logo;
    }

    @Override
    protected int getHeader() {
        return R.string.fitbit_title;
    }

    @Override
    protected int getDescription() {
        return R.string.fitbit_description;
    }

    @Override
    protected void connectClicked() {
        final OAuthWebView webView = new OAuthWebView(this);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(webView).show();
        webView.setCallback(new OAuthWebView.OAuthCallback() {
            @Override
            public void success(String code) {
                // The dialog is closed before the exchange, so the token request runs with no
                // dialog showing, whatever its outcome.
                dialog.dismiss();
                Api.getFitBitApi().getAccessToken(Api.FITBIT_CLIENT_ID, "authorization_code", REDIRECT_URI, code)
                        .enqueue(new Callback<LoginResponse>() {
                            // On Android, Retrofit delivers these callbacks on the main thread, so
                            // the content resolver is used there.
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                if (response.isSuccessful()) {
                                    // The row is built from the token response and the name
                                    // "FitBit", the same name Api gives the Fitbit interceptor.
                                    getContentResolver().insert(OAuthCreds.CONTENT_URI,
                                            OAuthCreds.Adapter.builder(response.body(), getThirdPartyName())
                                                    .build().getContentValues());
                                } else {
                                    Timber.d("Fitbit refused the code: %d", response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                Timber.d(t, "Failed to reach Fitbit");
                            }
                        });
            }
        });
        webView.loadUrl(AUTHORIZE_URL);
    }
}
