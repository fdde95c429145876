/*
 * Robolectric tests of the MyFitnessPal link: logging in through MyFitnessPalLoginActivity against
 * mStandIns.myFitnessPal, logging out from the connect screen, and pushing the day's water as
 * whole cups after each log. Login finishes off the main thread, so logIn waits until the screen
 * either finishes on success or shows a dialog on failure. ShadowDialog is reset before each test
 * so getLatestDialog sees only dialogs from this test. The push tests check the cup count the
 * server holds for a user and date, not any single request.
 */
package com.quadelia.waterlogged.services;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.activities.BaseActivity;
import com.quadelia.waterlogged.activities.MyFitnessPalConnectActivity;
import com.quadelia.waterlogged.activities.MyFitnessPalLoginActivity;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.util.MyFitnessPalAccess;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import java.util.TimeZone;

import standin.MyFitnessPalServer;
import standin.StandIns;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyFitnessPalTest {
    @Rule
    public final StandIns mStandIns = new StandIns();

    @Before
    public void setUp() {
        ShadowDialog.reset();
    }

    private static MyFitnessPalLoginActivity logIn(String user, String password) {
        MyFitnessPalLoginActivity login = start(MyFitnessPalLoginActivity.class);
        type(login, R.id.mfp_username, user);
        type(login, R.id.mfp_password, password);
        click(login, R.id.mfp_connect);
        idleUntil(() -> login.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return login;
    }

    private static String message() {
        // Reads the message text of the latest dialog through the standard android.R.id.message
        // view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void connectLogsInAndDisconnectLogsOut() {
        ActivityController<MyFitnessPalConnectActivity> controller =
                Robolectric.buildActivity(MyFitnessPalConnectActivity.class).setup();
        MyFitnessPalConnectActivity screen = controller.get();
        click(screen, R.id.third_party_connect);
        assertEquals(MyFitnessPalLoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        assertTrue(logIn("waterfan", "sip-sip-hooray").isFinishing());
        assertTrue(MyFitnessPalAccess.loggedIn());
        // Pausing and resuming runs onResume, after which the buttons must show the new logged-in
        // state.
        controller.pause().resume();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.third_party_disconnect).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.third_party_connect).getVisibility());

        click(screen, R.id.third_party_disconnect);
        assertFalse(MyFitnessPalAccess.loggedIn());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.third_party_connect).getVisibility());
    }

    @Test
    public void aWrongPasswordOrNoServerIsShown() {
        assertFalse(logIn("waterfan", "wrong").isFinishing());
        assertEquals("Incorrect username or password", message());
        assertFalse(MyFitnessPalAccess.loggedIn());

        ShadowDialog.reset();
        // With the server stopped, the same valid login must fail with a connection message
        // instead.
        mStandIns.myFitnessPal.stop();
        logIn("waterfan", "sip-sip-hooray");
        assertEquals("Unable to connect", message());
    }

    private static void logWater(float amount, String unit) {
        // The row is stored first, and then ExternalLoggingService pushes the day's total.
        WaterLog.Adapter log = insertLog(amount, unit, 1, System.currentTimeMillis());
        ExternalLoggingService.log(log, (BaseActivity) null);
    }

    @Test
    public void eachLogPushesTheDaysWaterInCupsAddingOrRemovingCups() {
        logIn("waterfan", "sip-sip-hooray");
        MyFitnessPalServer site = mStandIns.myFitnessPal;
        String today = LocalDate.now().toString();

        logWater(24f, "oz");
        // 24 oz is 3 cups. This 16 oz drink of liquid 4 is stored but must not count, so the total
        // stays 3.
        insertLog(16f, "oz", 4, System.currentTimeMillis());
        idleUntil(() -> site.cups("waterfan", today) == 3);

        logWater(500f, "mL");
        // Adding 500 mL (about 16.9 oz) makes about 40.9 oz, roughly 5.1 cups, which is counted as
        // 5.
        idleUntil(() -> site.cups("waterfan", today) == 5);

        // Deletes the 24 oz and 500 mL logs, leaving only the 16 oz of liquid 4. With the new 8 oz
        // log the push must lower the count to 1, and the other user "hydrated" stays at 0.
        getContentResolver().delete(WaterLog.CONTENT_URI, "amount>?", new String[]{"20"});
        logWater(8f, "oz");
        idleUntil(() -> site.cups("waterfan", today) == 1);
        assertEquals(0, site.cups("hydrated", today));
    }

    @Test
    public void aLogPushesTheWaterOfItsLocalDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            logIn("waterfan", "sip-sip-hooray");
            // 23:30 on the 17th and 00:30 on the 18th, both on the 18th in UTC
            long midnight = ZonedDateTime.of(2026, 12, 18, 0, 0, 0, 0, ZoneId.systemDefault()).toInstant().toEpochMilli();
            // Only the 00:30 log falls on the 18th in local time, so the expected count is its 16
            // oz, 2 cups.
            insertLog(8f, "oz", 1, midnight - 1800000);
            ExternalLoggingService.log(insertLog(16f, "oz", 1, midnight + 1800000), (BaseActivity) null);
            idleUntil(() -> mStandIns.myFitnessPal.cups("waterfan", "2026-12-18") == 2);
            // After the count reaches 2, the extra idling gives any later push time to change it;
            // it must still read 2, so the 23:30 log on the 17th was not counted.
            for (int i = 0; i < 20; i++) {
                idle();
                Thread.sleep(10);
            }
            assertEquals(2, mStandIns.myFitnessPal.cups("waterfan", "2026-12-18"));
        } finally {
            // Restores the zone even when an assertion fails, so other tests keep their own zone.
            TimeZone.setDefault(zone);
        }
    }
}
