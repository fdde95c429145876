/* Stand-in for MoPub's MoPubInterstitial (the ads SDK is not served here). There is no ad network,
 * so every load() reports onInterstitialFailed(NO_FILL) on the main looper, until destroy(); it is
 * never ready and show() does nothing. getLoadCount() tells tests how many loads were asked for. */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private InterstitialAdListener mListener;
    private boolean mDestroyed;
    private int mLoadCount;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void load() {
        if (mDestroyed) {
            return;
        }
        mLoadCount++;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Never ready, so nothing is shown. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    public int getLoadCount() {
        return mLoadCount;
    }
}
