/*
 * Robolectric tests for the detailed add screen, where a log is built from a share of a bottle, a
 * seek bar percentage or a typed volume, together with a beverage. Two bottles are inserted first,
 * a 500 mL favorite and a 12 oz mug, and open() waits until the running total text is non-empty
 * before any clicks. Saving stores one log in the provider, which is read back through logs().
 */
package com.quadelia.waterlogged.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.WaterLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreChoicesActivityTest {
    @Before
    public void bottles() {
        insertBottle("bottle", "Bottle", 500f, "mL", true, 1);
        insertBottle("mug", "Mug", 12f, "oz", false, 2);
    }

    private static MoreChoicesActivity open() {
        MoreChoicesActivity more = start(MoreChoicesActivity.class);
        idleUntil(() -> ((TextView) more.findViewById(R.id.log_total)).length() > 0);
        return more;
    }

    @Test
    public void logsAShareOfTheSelectedBottleWithTheChosenBeverage() {
        MoreChoicesActivity more = open();
        RecyclerView bottles = more.findViewById(R.id.add_details_bottle_list);
        // Position 1 is Mug; three quarters of its 12 oz gives 9.0 oz, and beverage row 3, coffee,
        // is stored as liquid 4.
        click(item(bottles, 1).findViewById(R.id.favorite_bottle_container));
        click(more, R.id.percentage_3_4);
        RecyclerView beverages = more.findViewById(R.id.add_details_beverage_list);
        click(item(beverages, 3)); // coffee
        assertEquals("9.0 oz of coffee", ((TextView) more.findViewById(R.id.log_total)).getText().toString().toLowerCase());

        click(more, R.id.save);
        WaterLog log = logs().get(0);
        assertEquals(9f, log.amount(), 0f);
        assertEquals("oz", log.unit());
        assertEquals("mug", log.bottleId());
        assertEquals(Integer.valueOf(4), log.liquid());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertTrue(more.isFinishing());
    }

    @Test
    public void sharesAddUpAndResetDisablesSave() {
        MoreChoicesActivity more = open();
        // The share buttons add up on the first bottle: a quarter plus two wholes is 2.25 times
        // 500 mL, which gives 1125.0 mL.
        click(more, R.id.percentage_1_4);
        click(more, R.id.percentage_1);
        click(more, R.id.percentage_1);
        assertEquals("1125.0 mL of Water", ((TextView) more.findViewById(R.id.log_total)).getText().toString());
        click(more, R.id.percentage_reset);
        assertFalse(more.findViewById(R.id.save).isEnabled());

        click(more, R.id.use_percentage_toggle);
        // onProgressChanged is called on the activity directly with progress 40, and 40% of the
        // 500 mL bottle is stored as 200.
        more.onProgressChanged(more.findViewById(R.id.seek_bar), 40, true);
        click(more, R.id.save);
        assertEquals(200f, logs().get(0).amount(), 0.001f);
    }

    @Test
    public void logsATypedVolumeInTheChosenUnit() {
        MoreChoicesActivity more = open();
        click(more, R.id.add_detail_tab_volume);
        // The volume tab opens with no amount, so save starts disabled; the log keeps the default
        // beverage, stored as liquid 1.
        assertFalse(more.findViewById(R.id.save).isEnabled());
        click(more, R.id.volume_unit_l);
        ((EditText) more.findViewById(R.id.add_detail_volume)).setText("1.5");
        click(more, R.id.save);
        WaterLog log = logs().get(0);
        assertEquals(1.5f, log.amount(), 0f);
        assertEquals("L", log.unit());
        assertEquals(Integer.valueOf(1), log.liquid());
    }

    @Test
    public void aSaveAlsoClosesQuickAdd() {
        AddWaterActivity add = start(AddWaterActivity.class);
        click(add, R.id.more_choices);
        Intent moreChoices = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MoreChoicesActivity.class.getName(), moreChoices.getComponent().getClassName());
        // An OK result from more choices, even with no data, makes quick add finish with OK as
        // well.
        shadowOf(add).receiveResult(moreChoices, Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }
}
