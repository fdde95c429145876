/*
 * Robolectric tests for the Google Fit link. Connecting stores a row with id GoogleFit in
 * OAuthCreds and disconnecting deletes it; while connected, a water log reaching Today's result
 * handler is sent as one hydration data set. Sent data sets are read from
 * Fitness.getInsertedDataSets(), a list reached statically and therefore emptied before each test,
 * and every test runs in guest mode.
 */
package com.quadelia.waterlogged.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.OAuthCreds;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {
    @Before
    public void clearFit() {
        Fitness.getInsertedDataSets().clear();
        PreferenceUtils.setGuest(true);
    }

    private static boolean connected() {
        // moveToFirst is true as soon as at least one GoogleFit row matches.
        try (Cursor cursor = getContentResolver().query(OAuthCreds.CONTENT_URI, null, "id=?", new String[]{"GoogleFit"}, null)) {
            return cursor.moveToFirst();
        }
    }

    private static GoogleFitConnectActivity connect() {
        GoogleFitConnectActivity screen = start(GoogleFitConnectActivity.class);
        click(screen, R.id.third_party_connect);
        View disconnect = screen.findViewById(R.id.third_party_disconnect);
        // Connecting completes asynchronously, so the test waits until the disconnect button
        // shows.
        idleUntil(() -> disconnect.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void connectingStoresItsRowAndDisconnectingDeletesIt() {
        GoogleFitConnectActivity screen = connect();
        assertTrue(connected());
        click(screen, R.id.third_party_disconnect);
        assertFalse(connected());
        idleUntil(() -> screen.findViewById(R.id.third_party_connect).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aQuickAddLogIsInsertedInLitresAtItsTime() {
        connect();
        TodayActivity today = start(TodayActivity.class);
        click(today, R.id.bottle_gauge);
        Intent quickAdd = shadowOf(today).getNextStartedActivityForResult().intent;
        AddWaterActivity add = openQuickAdd(quickAdd);
        tapFavorite(add, 1);
        // Quick add's own result intent is handed back to Today, which does the sending; the wait
        // covers a send that finishes later.
        shadowOf(today).receiveResult(quickAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idleUntil(() -> Fitness.getInsertedDataSets().size() == 1);

        DataSet inserted = Fitness.getInsertedDataSets().get(0);
        assertEquals(DataType.TYPE_HYDRATION, inserted.getDataSource().getDataType());
        DataPoint point = inserted.getDataPoints().get(0);
        // FIELD_VOLUME holds the tapped favorite's volume in litres, 0.5, and the point's start
        // time equals the stored log's time.
        assertEquals(0.5f, point.getValue(Field.FIELD_VOLUME).asFloat(), 1e-6f);
        assertEquals(logs().get(0).time().longValue(), point.getStartTime(TimeUnit.MILLISECONDS));
    }

    @Test
    public void otherLiquidsAndUnconnectedLogsAreNotSent() throws Exception {
        TodayActivity today = start(TodayActivity.class);
        // The first log, liquid 1, arrives before connecting and the second, liquid 4, arrives
        // after; both are delivered straight to onActivityResult with request code 2.
        Intent water = new Intent().putExtra("bLogResult",
                WaterLog.Adapter.builder().id("w").amount(8f).unit("oz").time(1L).liquid(1).build());
        today.onActivityResult(2, Activity.RESULT_OK, water);
        connect();
        today.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("bLogResult",
                WaterLog.Adapter.builder().id("c").amount(8f).unit("oz").time(1L).liquid(4).build()));
        // A check that nothing was sent cannot wait for a condition, so it sleeps 100 ms of real
        // time and runs the looper once before asserting that the list is empty.
        Thread.sleep(100);
        idle();
        assertTrue(Fitness.getInsertedDataSets().isEmpty());
    }
}
