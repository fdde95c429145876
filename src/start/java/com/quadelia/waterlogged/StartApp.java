/*
 * Launches the app's launcher activity in Robolectric and writes the texts it displays to standard
 * output. It reads the launch intent from the package manager, loads the activity class named
 * there and drives it through setup. It then lets queued main-thread work run and walks the view
 * tree.
 */
package com.quadelia.waterlogged;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in servers on this machine, points the settings at them, launches the
 * launcher activity under Robolectric as a device would, and prints the texts its screen shows.
 * Run it with the command the README gives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * As a JUnit rule it wraps start, so whatever it sets up exists before the activity is
     * created.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted during startup, so the printed screen reflects it.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + launcher.getSimpleName() + "; its screen shows:");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks visible views depth first. An EditText prints its hint in brackets, and it is tested
     * first because it is also a TextView. A TextView with text prints that text, and a group
     * recurses into its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
