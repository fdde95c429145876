/*
 * Robolectric tests of the Fitbit link: connecting through an OAuth dialog, sending water logs
 * through ExternalLoggingService, and dropping the link when the token is refused. connect()
 * checks that the dialog's WebView loads the authorize page, then hands the redirect to its
 * WebViewClient. The activity then exchanges the code with mStandIns.fitbit and stores the tokens
 * as the "FitBit" OAuthCreds row, which connected() looks for. Sends finish off the main thread,
 * so the tests wait on today's logged water or on that row.
 */
package com.quadelia.waterlogged.services;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.activities.BaseActivity;
import com.quadelia.waterlogged.activities.FitBitConnectActivity;
import com.quadelia.waterlogged.models.contracts.OAuthCreds;
import com.quadelia.waterlogged.models.contracts.WaterLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.threeten.bp.LocalDate;

import java.util.List;

import standin.StandIns;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FitbitTest {
    @Rule
    public final StandIns mStandIns = new StandIns();

    private static boolean connected() {
        // Any row under the "FitBit" key counts as connected; try-with-resources closes the
        // cursor.
        try (Cursor cursor = getContentResolver().query(OAuthCreds.CONTENT_URI, null, "id=?", new String[]{"FitBit"}, null)) {
            return cursor.moveToFirst();
        }
    }

    /** Connects as the user would; the test plays the browser's part of the authorize page. */
    static FitBitConnectActivity connect() {
        FitBitConnectActivity screen = start(FitBitConnectActivity.class);
        click(screen, R.id.third_party_connect);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WebView page = (WebView) shadowOf(dialog).getView();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.fitbit.com/oauth2/authorize?response_type=code"));
        // Handing the callback URL to the page's client is what makes the activity finish the code
        // exchange.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "waterlogged://oauth_callback?code=c0de");
        View disconnect = screen.findViewById(R.id.third_party_disconnect);
        // The disconnect button turns visible once the exchange has stored the tokens.
        idleUntil(() -> disconnect.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void log(float amount, String unit, int liquid) {
        // Every log uses id "x" and no activity, so it goes straight to the service.
        ExternalLoggingService.log(WaterLog.Adapter.builder().id("x").amount(amount).unit(unit)
                .time(System.currentTimeMillis()).liquid(liquid).build(), (BaseActivity) null);
    }

    @Test
    public void connectingStoresTheTokensAndDisconnectingDeletesThem() {
        FitBitConnectActivity screen = connect();
        assertTrue(connected());
        assertEquals(View.GONE, screen.findViewById(R.id.third_party_connect).getVisibility());

        click(screen, R.id.third_party_disconnect);
        assertFalse(connected());
        idleUntil(() -> screen.findViewById(R.id.third_party_connect).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aQuickAddLogReachesFitbit() {
        connect();
        // The first favorite logs 24 fl oz, which must reach today's entries unchanged.
        tapFavorite(openQuickAdd(new Intent()), 0);
        String today = LocalDate.now().toString();
        idleUntil(() -> mStandIns.fitbit.loggedWater(today).size() == 1);
        assertEquals("24.0 fl oz", mStandIns.fitbit.loggedWater(today).get(0));
    }

    @Test
    public void waterIsSentInFitbitsUnitsAndOtherLiquidsAreNot() throws Exception {
        connect();
        log(1.5f, "L", 1);
        log(330f, "mL", 1);
        log(8f, "oz", 4);
        String today = LocalDate.now().toString();
        idleUntil(() -> mStandIns.fitbit.loggedWater(today).size() == 2);
        // After both water logs arrive, the pause gives the liquid-4 log time to show up too; a
        // final size of 2 shows it was not sent. The L and mL logs arrive in ml, so 1.5 L becomes
        // 1500.0 ml.
        Thread.sleep(200);
        List<String> logged = mStandIns.fitbit.loggedWater(today);
        assertTrue(logged.contains("1500.0 ml"));
        assertTrue(logged.contains("330.0 ml"));
        assertEquals(2, logged.size());
    }

    @Test
    public void aRefusedTokenDisconnectsAndReopensConnectButAnOutageDoesNot() throws Exception {
        connect();
        // During an outage the send fails but the stored tokens are kept.
        mStandIns.fitbit.setUnavailable(true);
        log(8f, "oz", 1);
        Thread.sleep(300);
        idle();
        assertTrue(connected());

        mStandIns.fitbit.setUnavailable(false);
        // Stores an access token of "expired" under the FitBit key for the next send to use.
        getContentResolver().insert(OAuthCreds.CONTENT_URI,
                OAuthCreds.Adapter.builder().id("FitBit").accessToken("expired").build().getContentValues());
        log(8f, "oz", 1);
        idleUntil(() -> !connected());
        // A refused token deletes the row and starts the connect screen so the user can link
        // again.
        Intent reconnect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FitBitConnectActivity.class.getName(), reconnect.getComponent().getClassName());
    }
}
