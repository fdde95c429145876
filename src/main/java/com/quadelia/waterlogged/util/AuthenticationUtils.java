/*
 * Returns the device's Settings.Secure ANDROID_ID string, read through the given context's content
 * resolver.
 */
package com.quadelia.waterlogged.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

public class AuthenticationUtils {
    public static String getUniqueDeviceIdentifier(@NonNull Context ctx) {
        ContentResolver resolver = ctx.getContentResolver();
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }
}
