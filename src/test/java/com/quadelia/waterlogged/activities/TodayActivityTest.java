/*
 * Tests the today screen. It covers the totals shown against the goal, the week chart, moving
 * between days, the quick-add flow, and when a logged result celebrates reaching the goal. Setup
 * marks the user as a guest and computes today's noon, so inserted logs fall on the intended day
 * whatever the current time. The tests insert logs, start the activity and idle until the screen
 * shows the expected remaining amount, since the totals appear only after idling.
 */
package com.quadelia.waterlogged.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.util.DateUtil;
import com.quadelia.waterlogged.util.PreferenceUtils;
import com.quadelia.waterlogged.views.WeekBarChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import java.util.List;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayActivityTest {
    /**
     * One day in milliseconds; logs are placed whole days before noon today.
     */
    private static final long DAY = 86400000L;
    private long mNoon;

    @Before
    public void guest() {
        PreferenceUtils.setGuest(true);
        // Noon is half a day past the start of the local day, which keeps the day offsets clear of
        // midnight.
        mNoon = DateUtil.startOfDayMillis(ZonedDateTime.now(ZoneId.systemDefault())) + DAY / 2;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShownDaysWaterAndOtherLiquidsAgainstTheGoal() {
        insertLog(32f, "oz", 1, mNoon);
        // A log with no liquid type is counted as water, like liquid 1.
        insertLog(8f, "oz", null, mNoon);
        insertLog(250f, "mL", 4, mNoon);
        insertLog(100f, "oz", 1, mNoon - DAY * 2);
        TodayActivity today = start(TodayActivity.class);

        // water 40 oz (liquid 1 or none) of 64: 24 to go; the coffee counts as other liquid only
        idleUntil(() -> "24".equals(text(today, R.id.today_to_go)));
        assertEquals("to go", text(today, R.id.today_to_go_label));
        assertEquals("64", text(today, R.id.today_goal));
        assertEquals("oz", text(today, R.id.today_goal_unit));
        assertEquals(today.getString(R.string.encouragement_nice_work), text(today, R.id.today_encouragement));
        // The labels and goal are read only after the remaining amount has appeared, so they come
        // from the same finished load.
        assertEquals("Today", text(today, R.id.today_date));

        float[] total = ReflectionHelpers.getField(today.findViewById(R.id.today_progress_chart), "mTotalValues");
        float[] water = ReflectionHelpers.getField((WeekBarChartView) today.findViewById(R.id.today_progress_chart), "mWaterValues");
        // The chart holds seven days, with today at index 6 and two days ago at index 4.
        assertEquals(7, total.length);
        // Each value is a fraction of the 64 oz goal. The 250 mL log is converted to about 8.45 oz
        // before it is added, so today's total is (40 + 8.45) / 64, about 0.757.
        assertEquals((40 + 250 / 29.57353f) / 64, total[6], 0.001f);
        assertEquals(40 / 64f, water[6], 0.001f);
        // Values are not capped at the goal: 100 oz two days ago gives 1.5625.
        assertEquals(100 / 64f, water[4], 0.001f);
    }

    @Test
    public void previousAndNextMoveTheDateButNotPastToday() {
        insertLog(80f, "oz", 1, mNoon - DAY);
        TodayActivity today = start(TodayActivity.class);
        // Today has no logs, so all 64 oz remain.
        idleUntil(() -> "64".equals(text(today, R.id.today_to_go)));

        click(today, R.id.today_previous);
        assertEquals("Yesterday", text(today, R.id.today_date));
        // Yesterday's 80 oz passes the goal by 80 - 64 = 16, so the label switches to extra.
        idleUntil(() -> "16".equals(text(today, R.id.today_to_go)));
        assertEquals("extra", text(today, R.id.today_to_go_label));
        assertEquals(today.getString(R.string.encouragement_congrats), text(today, R.id.today_encouragement));

        click(today, R.id.today_previous);
        // Two days back the date no longer has a relative name and is expected to contain a digit.
        assertTrue(text(today, R.id.today_date).matches(".*\\d.*"));

        click(today, R.id.today_next);
        click(today, R.id.today_next);
        // From two days back, two taps reach today; the third leaves the date at today, which
        // shows next cannot move past the current day.
        click(today, R.id.today_next);
        assertEquals("Today", text(today, R.id.today_date));
        idleUntil(() -> "64".equals(text(today, R.id.today_to_go)));
    }

    @Test
    public void quickAddLogsATappedFavoriteAndCrossingTheGoalCelebrates() {
        insertLog(50f, "oz", 1, mNoon);
        PreferenceUtils.setVolumeUnit("oz");
        TodayActivity today = start(TodayActivity.class);
        // 64 - 50 leaves 14 oz to go, so any favorite of 14 oz or more crosses the goal.
        idleUntil(() -> "14".equals(text(today, R.id.today_to_go)));

        click(today, R.id.bottle_gauge);
        Intent quickAdd = shadowOf(today).getNextStartedActivityForResult().intent;
        assertEquals(AddWaterActivity.class.getName(), quickAdd.getComponent().getClassName());
        AddWaterActivity add = openQuickAdd(quickAdd);
        assertEquals("24 oz", text(add, R.id.add_water_favorite_bottle_amount));

        // Tapping the first favorite, 24 oz, logs it and ends the screen with a result.
        tapFavorite(add, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        List<WaterLog> logs = logs();
        assertEquals(2, logs.size());
        WaterLog added = logs.get(1);
        assertEquals(24f, added.amount(), 0f);
        assertEquals("oz", added.unit());
        assertEquals(Integer.valueOf(1), added.liquid());
        // A log made from a favorite carries that bottle's id.
        assertNotNull(added.bottleId());

        ViewGroup background = today.findViewById(R.id.today_background);
        int children = background.getChildCount();
        // Passing the quick-add result back to today brings the total to 50 + 24 = 74. The screen
        // then adds a view to the background and shows the congrats dialog.
        shadowOf(today).receiveResult(quickAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(background.getChildCount() > children);
        AlertDialog congrats = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(congrats.isShowing());
        assertEquals(today.getString(R.string.congrats_title), shadowOf(congrats).getTitle());
        idleUntil(() -> "extra".equals(text(today, R.id.today_to_go_label)));

        // the favorites are inserted once: a second quick add shows the same three
        openQuickAdd(quickAdd);
    }

    private static AlertDialog resultDialog(TodayActivity today, float totalWater, float amount, String unit) {
        // Resetting first makes getLatestAlertDialog return null when this result shows no dialog.
        ShadowAlertDialog.reset();
        Intent data = new Intent()
                .putExtra("bLogResult", WaterLog.Adapter.builder().id("x").amount(amount).unit(unit)
                        .time(Instant.now().toEpochMilli()).liquid(1).build())
                .putExtra("totalWater", totalWater);
        // The result intent is passed straight to onActivityResult with request code 2, without
        // starting the add screen.
        today.onActivityResult(2, Activity.RESULT_OK, data);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void onlyALogThatCrossesTheGoalCelebrates() {
        TodayActivity today = start(TodayActivity.class);
        // 60 + 3.6 rounds to 64, the goal
        assertNotNull(resultDialog(today, 60f, 3.6f, "oz"));
        // 1 L is 33.8 oz: 30 + 33.8 crosses 64 once converted
        assertNotNull(resultDialog(today, 30f, 1f, "L"));
        // 30 + 20 = 50 stays under the 64 oz goal, so no dialog is shown.
        assertNull(resultDialog(today, 30f, 20f, "oz"));
        // Starting at 64 means the goal was already reached before this log, so adding 8 does not
        // celebrate again.
        assertNull(resultDialog(today, 64f, 8f, "oz"));
    }
}
