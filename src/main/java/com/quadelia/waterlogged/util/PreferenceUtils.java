/*
 * Reads and writes app settings in two separate stores. The instance methods serialize whole
 * objects as Gson JSON into the default shared preferences, using a Context held through a weak
 * reference. The static methods read and write single values in the private "prefs" file through
 * the application object. Two helpers also format floats for display.
 */
package com.quadelia.waterlogged.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.quadelia.waterlogged.WaterloggedApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;

public class PreferenceUtils {
    /**
     * Held weakly so that a stored Activity is not kept alive by this object. Once the Context is
     * collected, reads return null and writes do nothing.
     */
    private WeakReference<Context> mContextRef;
    public PreferenceUtils(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public <T> T getJsonObject(@NonNull String key, Class<T> clazz) {
        T result = null;
        Context context = mContextRef.get();
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing key and a stored empty string both mean no value, and the method returns
            // null.
            String stringifiedValue = sharedPreferences.getString(key, "");
            if (!stringifiedValue.equals("")) {
                Gson gson = new GsonBuilder().create();
                result = gson.fromJson(stringifiedValue, clazz);
            }
        }
        return result;
    }

    public <T> void setJsonObject(@NonNull String key, T t) {
        Context context = mContextRef.get();
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (t == null) {
                // A null object is stored as an empty string, which getJsonObject reads back as
                // null. commit writes synchronously on the calling thread.
                sharedPreferences.edit().putString(key, "").commit();
            } else {
                Gson gson = new GsonBuilder().create();
                String value = gson.toJson(t);
                sharedPreferences.edit().putString(key, value).commit();
            }
        }
    }

    public static String formatFloat(float value) {
        // Whole values print without a fraction and others use the float's own string form, for
        // example 8.0 gives "8" and 8.5 gives "8.5".
        return (value == (long) value) ? String.format("%d", (long) value) : String.format("%s", value);

    }

    public static void setGuest(boolean guest) {
        WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().
                putBoolean("guest", guest).apply();

    }

    public static boolean isGuest() {
        return WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("guest", false);

    }

    public static float getGoal() {
        // Defaults to 64 when no goal is stored. Its unit is read separately by getGoalUnit.
        return WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).getFloat("goal", 64f);
    }

    /**
     * @return the string to use for the value
     */
    public static String formatFloat(float value, boolean decimal) {
        String result;
        if (decimal) {
            // With decimal set, one place is printed, so 8.46 gives "8.5". Otherwise the value is
            // rounded half up to a whole number, so 8.5 gives "9".
            result = String.format("%.1f", value);
        } else {
            result = String.format("%d", Math.round(value));
        }
        return result;
    }

    public static String getGoalUnit() {
        // The goal unit is stored under "unit", apart from the display volume unit under
        // "volume_unit". Both default to "oz".
        return WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("unit", "oz");
    }

    public static String getVolumeUnit() {
        return WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("volume_unit", "oz");
    }

    public static void setVolumeUnit(@NonNull String unit) {
        WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().
                putString("volume_unit", unit).apply();
    }

    public static void setEmail(String email) {
        WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().
                putString("email", email).apply();
    }

    public static String getEmail() {
        // Returns null when no email has been saved, and getName does the same for the name.
        return WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("email", null);
    }

    public static void setName(String name) {
        WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().
                putString("name", name).apply();
    }

    public static String getName() {
        return WaterloggedApplication.get().getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("name", null);
    }
}
