/* Stand-in for the store's in-app billing (not served here). There is no store to pay, so every
 * purchase answers "not purchased" on the main looper. The instance is private on purpose: only
 * test code may swap it, by reflection. */
package com.android.vending.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class StoreBilling {

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(String productId, boolean purchased);
    }

    private static StoreBilling sInstance = new StoreBilling();

    public static StoreBilling getInstance() {
        return sInstance;
    }

    public void purchase(Activity activity, final String productId,
                         final OnPurchaseFinishedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(productId, false);
            }
        });
    }
}
