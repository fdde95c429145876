/*
 * Helpers for the Robolectric tests: they drive the paused main looper, click views, start
 * activities, read back what the screen shows, and put bottles and water logs into the app's
 * content provider through the application's ContentResolver. Clicks and activity starts each run
 * the looper for 50 ms of its clock afterwards, so work the app posts at once has run before the
 * caller asserts. Work that finishes on other threads is awaited with idleUntil, which keeps
 * idling until a condition holds.
 */
package com.quadelia.waterlogged;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadelia.waterlogged.activities.AddWaterActivity;
import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.models.contracts.WaterLogRecord;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests: running the main looper, clicks, logs in the provider. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Every insert and query below goes through this resolver, so rows land in whichever provider
     * the app registers for those URIs.
     */
    public static ContentResolver getContentResolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    public static void idle() {
        // idleFor moves the looper's clock ahead 50 ms and runs the tasks due by then; tasks
        // posted with a longer delay stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until work finished on other threads (loaders, HTTP calls) shows. */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is checked before each round, so nothing idles when it already holds;
        // there are at most 500 rounds, each 50 ms of looper time plus 10 ms of real sleep that
        // gives other threads wall-clock time, before the final assertion fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test rather than going on as if the condition had
                // been awaited.
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    public static void click(View view) {
        // A lookup that found no view fails here with an assertion instead of a
        // NullPointerException.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible before the
        // looper runs.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    public static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent());
    }

    public static Intent nextStarted(Activity activity) {
        // The shadow keeps a queue of started intents and this takes the next one off it, so a
        // second call returns a later start or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list's item views, laid out. */
    public static View item(RecyclerView list, int position) {
        // RecyclerView only binds view holders during layout, so the list is measured and laid out
        // as a 1080 by 1920 screen first; a position that does not fit on it has no holder, and
        // itemView then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens quick add with the intent Today starts it with, once its three favorites show. */
    public static AddWaterActivity openQuickAdd(Intent intent) {
        AddWaterActivity add = start(AddWaterActivity.class, intent);
        RecyclerView favorites = add.findViewById(R.id.favorite_bottles_recycle_view);
        // The count must be exactly 3; any other number of favorites fails once idleUntil reaches
        // its limit.
        idleUntil(() -> favorites.getAdapter() != null && favorites.getAdapter().getItemCount() == 3);
        return add;
    }

    public static void tapFavorite(AddWaterActivity add, int position) {
        click(item(add.findViewById(R.id.favorite_bottles_recycle_view), position).findViewById(R.id.favorite_bottle_container));
    }

    public static WaterLog.Adapter insertLog(float amount, String unit, Integer liquid, long time) {
        return insertLog(amount, unit, liquid, time, null);
    }

    public static WaterLog.Adapter insertLog(float amount, String unit, Integer liquid, long time, String bottleId) {
        // A random UUID id means repeated calls with the same values store separate rows.
        WaterLog.Adapter.Builder builder = WaterLog.Adapter.builder().id(UUID.randomUUID().toString())
                .amount(amount).unit(unit).time(time).bottleId(bottleId);
        // When liquid is null the builder's liquid is never set.
        if (liquid != null) {
            builder.liquid(liquid);
        }
        WaterLog.Adapter log = builder.build();
        getContentResolver().insert(WaterLog.CONTENT_URI, log.getContentValues());
        return log;
    }

    public static Bottle.Adapter insertBottle(String id, String name, float amount, String unit, boolean favorite, int sortOrder) {
        Bottle.Adapter bottle = Bottle.Adapter.builder().id(id).name(name).amount(amount).unit(unit)
                .isFavorite(favorite).sortOrder(sortOrder).build();
        getContentResolver().insert(Bottle.CONTENT_URI, bottle.getContentValues());
        return bottle;
    }

    public static List<WaterLog> logs() {
        List<WaterLog> logs = new ArrayList<>();
        // Sorted by time ascending, so index 0 is the oldest log; try-with-resources closes the
        // cursor.
        try (Cursor cursor = getContentResolver().query(WaterLog.CONTENT_URI, null, null, null, "time asc")) {
            while (cursor.moveToNext()) {
                logs.add(WaterLogRecord.buildFromCursor(cursor));
            }
        }
        return logs;
    }
}
