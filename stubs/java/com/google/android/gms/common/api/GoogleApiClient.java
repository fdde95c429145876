/* Stand-in for Google Play services' GoogleApiClient (Play services cannot run here): connect()
 * always succeeds and reports onConnected(null) to each callback on the main looper. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context mContext;
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        /** Kept for the caller's sake only: connecting never fails here. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /** Every stand-in Api works without being added, so this only chains. */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, mCallbacks);
        }
    }

    private final Context mContext;
    private final List<ConnectionCallbacks> mCallbacks;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnected;
    private int mConnectCount;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        mContext = context;
        mCallbacks = new ArrayList<>(callbacks);
    }

    public void connect() {
        if (mConnected) {
            return;
        }
        mConnected = true;
        final int connection = ++mConnectCount;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when this connection was ended (or replaced) before the post ran.
                if (!mConnected || connection != mConnectCount) {
                    return;
                }
                for (ConnectionCallbacks callbacks : mCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        mCallbacks.add(callbacks);
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public Context getContext() {
        return mContext;
    }
}
