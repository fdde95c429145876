/* Stand-in for MoPub's MoPubView banner (the ads SDK is not served here): an empty FrameLayout.
 * There is no ad network, so every loadAd() reports onBannerFailed(NO_FILL) on the main looper,
 * until destroy(). getLoadCount() tells tests how many loads were asked for. */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private BannerAdListener mListener;
    private boolean mDestroyed;
    private int mLoadCount;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mDestroyed) {
            return;
        }
        mLoadCount++;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    public int getLoadCount() {
        return mLoadCount;
    }
}
