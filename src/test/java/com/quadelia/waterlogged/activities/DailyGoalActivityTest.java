/*
 * Robolectric tests for the daily goal screen: it opens showing 64 with oz selected, saves the
 * typed goal and the chosen unit through PreferenceUtils, and Today shows the new goal once it
 * receives the screen's result. A selected unit is told apart only by its text color.
 */
package com.quadelia.waterlogged.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyGoalActivityTest {
    /** The selected unit is shown blue, the others gray. */
    private static boolean selected(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor() == activity.getResources().getColor(R.color.blue);
    }

    @Test
    public void savesTheGoalAndUnitAndTodayFollows() {
        PreferenceUtils.setGuest(true);
        TodayActivity today = start(TodayActivity.class);
        click(today, R.id.today_goal_container);
        // The intent Today passed to startActivityForResult is used both to start the goal screen
        // and to route its result back.
        Intent goalIntent = shadowOf(today).getNextStartedActivityForResult().intent;
        DailyGoalActivity goal = start(DailyGoalActivity.class, goalIntent);
        assertEquals("64", ((EditText) goal.findViewById(R.id.goal_edit)).getText().toString());
        assertEquals(true, selected(goal, R.id.goal_oz));

        click(goal, R.id.goal_l);
        assertEquals(true, selected(goal, R.id.goal_l));
        assertEquals(false, selected(goal, R.id.goal_oz));
        ((EditText) goal.findViewById(R.id.goal_edit)).setText("2.5");
        click(goal, R.id.goal_submit);
        assertEquals(2.5f, PreferenceUtils.getGoal(), 0f);
        assertEquals("L", PreferenceUtils.getGoalUnit());

        // The result carries no data intent, so Today's new goal text can only come from state it
        // reads itself, not from the result.
        shadowOf(today).receiveResult(goalIntent, shadowOf(goal).getResultCode(), null);
        assertEquals("2.5", ((TextView) today.findViewById(R.id.today_goal)).getText().toString());
        assertEquals("L", ((TextView) today.findViewById(R.id.today_goal_unit)).getText().toString());
    }

    @Test
    public void textThatIsNotANumberKeepsTheGoalButStoresTheUnit() {
        DailyGoalActivity goal = start(DailyGoalActivity.class);
        click(goal, R.id.goal_ml);
        ((EditText) goal.findViewById(R.id.goal_edit)).setText("lots");
        click(goal, R.id.goal_submit);
        // The goal stays at 64 because the text does not parse, yet the unit change to mL is
        // stored.
        assertEquals(64f, PreferenceUtils.getGoal(), 0f);
        assertEquals("mL", PreferenceUtils.getGoalUnit());
    }
}
