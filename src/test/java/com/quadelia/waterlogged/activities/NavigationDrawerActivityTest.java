/*
 * Tests the navigation drawer on the today screen for a guest user. Each test taps drawer rows and
 * checks one of three things: which screen each row starts, which alert appears when a row starts
 * nothing, or what the back key does while the drawer is open. Setup starts a fresh today activity
 * and keeps its drawer list, and the row helper scans that list by title text. Each click's
 * started intent is taken from the activity's shadow before the next click, so one click's intent
 * is never read as another's.
 */
package com.quadelia.waterlogged.activities;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {
    private TodayActivity mToday;
    private RecyclerView mRows;

    @Before
    public void openToday() {
        // Guest mode is set before the activity starts, so the profile row is expected to show the
        // anonymous-user name instead of an account.
        PreferenceUtils.setGuest(true);
        mToday = start(TodayActivity.class);
        mRows = mToday.findViewById(R.id.nav_list);
    }

    /** Clicks the drawer row that shows the text and returns the screen it started, if any. */
    private String clickRow(String text) {
        // The loop walks every adapter position and clicks only the first row whose title matches
        // exactly.
        for (int i = 0; i < mRows.getAdapter().getItemCount(); i++) {
            View row = item(mRows, i);
            TextView title = row.findViewById(R.id.nav_text);
            // Rows with no nav_text view fail the null check and are passed over instead of
            // throwing.
            if (title != null && text.equals(title.getText().toString())) {
                click(row.findViewById(R.id.nav_row));
                Intent started = shadowOf(mToday).getNextStartedActivity();
                // A null return means the click started no activity, which is the case the social
                // and email rows rely on.
                return started == null ? null : started.getComponent().getClassName();
            }
        }
        // Throwing here makes a missing or misspelled row fail the test, instead of returning null
        // and looking like a click that started nothing.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals(HistoryActivity.class.getName(), clickRow(mToday.getString(R.string.history)));
        assertEquals(ContainersActivity.class.getName(), clickRow(mToday.getString(R.string.containers)));
        assertEquals(FitBitConnectActivity.class.getName(), clickRow("Fitbit"));
        assertEquals(GoogleFitConnectActivity.class.getName(), clickRow(mToday.getString(R.string.google_fit)));
        assertEquals(MyFitnessPalConnectActivity.class.getName(), clickRow("MyFitnessPal"));
        assertEquals(DailyGoalActivity.class.getName(), clickRow(mToday.getString(R.string.daily_goal)));

        // The profile row sits at adapter position 0, ahead of the titled rows clicked above.
        View profile = item(mRows, 0);
        assertEquals(mToday.getString(R.string.anonymous_user),
                ((TextView) profile.findViewById(R.id.nav_profile_username)).getText().toString());
        click(profile.findViewById(R.id.nav_row));
        assertEquals(ProfileActivity.class.getName(), shadowOf(mToday).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookAndEmailSayWhenNoAppCanHandleThem() {
        // Both rows are expected to start nothing in the test environment, and each then shows the
        // same message.
        for (String row : new String[]{mToday.getString(R.string.like_us_on_facebook), mToday.getString(R.string.email_support)}) {
            assertNull(clickRow(row));
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            assertEquals("No app can be found to handle the requested action.",
                    ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            // Dismissing the alert makes sure the next pass reads the dialog shown for its own
            // row.
            alert.dismiss();
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        DrawerLayout drawer = mToday.findViewById(R.id.nav_drawer);
        // Passing false opens the drawer without animation, so it is already open when the
        // assertion runs.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        mToday.onBackPressed();
        // the slide runs on draws, which the test stands in for
        idleUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.START);
        });
        // The activity must not be finishing, which shows that back closed the drawer instead of
        // leaving the screen.
        assertFalse(mToday.isFinishing());
    }
}
