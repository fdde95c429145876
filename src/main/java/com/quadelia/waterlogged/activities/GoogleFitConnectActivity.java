/*
 * Connects Google Fit by building a GoogleApiClient for the Fitness history API on each connect
 * click. Once it connects, a credential row holding only the GOOGLE_FIT id is inserted and the
 * client is disconnected; a failed connection is only logged and stores nothing.
 */
package com.quadelia.waterlogged.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.OAuthCreds;

import timber.log.Timber;

/**
 * Connects Google Fit: once a client with the Fitness history API connects, the "GoogleFit"
 * credential row is stored, and BaseActivity.logToGoogleFit sends logs while it exists.
 */
public class GoogleFitConnectActivity extends ThirdPartyConnectActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient mClient;

    @NonNull
    @Override
    protected String getThirdPartyName() {
        return GOOGLE_FIT;
    }

    @Override
    protected int getTitleBarName() {
        return R.string.google_fit;
    }

    @Override
    protected int getLogo() {
        return R.drawable.google_fit_logo;
    }

    @Override
    protected int getHeader() {
        return R.string.google_fit_title;
    }

    @Override
    protected int getDescription() {
        return R.string.google_fit_description;
    }

    @Override
    protected void connectClicked() {
        // A new client is built on every click, replacing any earlier one in mClient; this
        // activity receives both its callbacks.
        mClient = new GoogleApiClient.Builder(this)
                .addApi(Fitness.HISTORY_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // BaseActivity.logToGoogleFit only checks that a row with this same id exists, so no token
        // is stored.
        getContentResolver().insert(OAuthCreds.CONTENT_URI,
                OAuthCreds.Adapter.builder().id(GOOGLE_FIT).build().getContentValues());
        mClient.disconnect();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // No resolution is started from the result, so the user gets no prompt to fix the failure.
        Timber.d("Google Fit connection failed: %d", connectionResult.getErrorCode());
    }
}
