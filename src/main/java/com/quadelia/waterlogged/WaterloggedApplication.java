package com.quadelia.waterlogged;

import android.app.Application;

/**
 * The application; get() hands the running instance to code that has no Context of its own.
 */
public class WaterloggedApplication extends Application {
    private static WaterloggedApplication sInstance;

    public static WaterloggedApplication get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
