/*
 * Robolectric tests of the weather on the Today screen, run as a guest with the StandIns rule in
 * place. Before an activity starts, a helper plants a GPS last-known location in the shadow
 * LocationManager. The weather and history loads finish off the main thread, so the tests wait on
 * view visibility or adapter counts before asserting. One test follows the resolved place from
 * Today into a quick-add log and then into its History row. The other checks that both weather
 * views stay gone when there is no fix or no answer.
 */
package com.quadelia.waterlogged.activities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandIns;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    @Rule
    public final StandIns mStandIns = new StandIns();

    @Before
    public void setUp() {
        // Each test runs as a guest, so Today and History can be started directly without an
        // account on the device.
        PreferenceUtils.setGuest(true);
    }

    private static void lastKnownLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The fix is registered only under GPS_PROVIDER, so it is what getLastKnownLocation
        // returns for that provider.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static String text(View parent, int id) {
        // Casts without a check, so id must name a TextView inside parent; any other id fails with
        // a cast or null error.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void todayShowsTheNearestPlacesWeatherAndNewLogsCarryThePlace() {
        // The expected "Seattle" and "52.3°F" below are the weather answer for this point.
        lastKnownLocation(47.5, -122.2);
        TodayActivity today = start(TodayActivity.class);
        View location = today.findViewById(R.id.today_location);
        // The location view turns visible only once the weather answer has been applied, so
        // reading the text before this could race the lookup.
        idleUntil(() -> location.getVisibility() == View.VISIBLE);
        assertEquals("Seattle", text(today.getWindow().getDecorView(), R.id.today_location));
        assertEquals("52.3°F", text(today.getWindow().getDecorView(), R.id.today_temperature));

        // Taps the favorite at index 2 on quick add; the only log it stores must carry the place
        // Today resolved.
        tapFavorite(openQuickAdd(new Intent()), 2);
        assertEquals("Seattle", logs().get(0).location());

        HistoryActivity history = start(HistoryActivity.class);
        StickyListHeadersListView list = history.findViewById(R.id.history_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ListView rows = list.getWrappedList();
        // The wrapped list has no child views until it is laid out, so without this call
        // getChildAt(0) would be null.
        rows.layout(0, 0, 1080, 1920);
        assertTrue(text(rows.getChildAt(0), R.id.history_time).endsWith(" — Seattle"));
    }

    @Test
    public void withoutALocationOrAnAnswerTheWeatherStaysHidden() throws Exception {
        // Started before any location is planted, so this screen has no fix to look up.
        TodayActivity noLocation = start(TodayActivity.class);
        lastKnownLocation(40.7, -74.0);
        // Stopping mStandIns.weather after the fix is planted gives the second screen a location
        // but no answer.
        mStandIns.weather.stop();
        TodayActivity noAnswer = start(TodayActivity.class);
        // There is no event to wait for, because the views simply stay GONE, so the sleep gives
        // the failed request time to finish before idle() drains the main looper.
        Thread.sleep(300);
        idle();
        for (TodayActivity today : new TodayActivity[]{noLocation, noAnswer}) {
            assertEquals(View.GONE, today.findViewById(R.id.today_location).getVisibility());
            assertEquals(View.GONE, today.findViewById(R.id.today_temperature).getVisibility());
        }
    }
}
