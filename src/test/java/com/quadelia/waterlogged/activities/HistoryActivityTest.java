/*
 * Robolectric tests for the history list: entries are shown newest first in a
 * StickyListHeadersListView, grouped under headers by local calendar day, and each row gives the
 * amount and liquid plus a caption about the bottle. Edit mode from the menu reveals each row's
 * delete button, and a confirmed delete removes the entry from the provider and the list. Rows are
 * inspected through the wrapped ListView, laid out so its children exist.
 */
package com.quadelia.waterlogged.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private static final long DAY = 86400000L;

    private static ListView list(HistoryActivity history) {
        // getChildAt on the result indexes the rows laid out from the top of the list.
        ListView list = ((StickyListHeadersListView) history.findViewById(R.id.history_list)).getWrappedList();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEveryEntryNewestFirstUnderDayHeadersWithItsCaption() {
        // This is noon today in local time; the four logs fall at noon yesterday, two minutes
        // before noon, one minute before noon and at noon, so newest first they are the full
        // Flask, the Flask share, the unnamed bottle and the manual entry.
        long noon = DateUtil.startOfDayMillis(ZonedDateTime.now(ZoneId.systemDefault())) + DAY / 2;
        insertBottle("b", "Flask", 500f, "mL", true, 1);
        insertBottle("u", null, 1f, "L", false, 2);
        insertLog(8f, "oz", 1, noon - DAY);
        insertLog(250f, "mL", 1, noon - 120000, "u");
        insertLog(250f, "mL", 4, noon - 60000, "b");
        insertLog(500f, "mL", 1, noon, "b");

        HistoryActivity history = start(HistoryActivity.class);
        StickyListHeadersListView sticky = history.findViewById(R.id.history_list);
        idleUntil(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() == 4);
        ListView list = list(history);

        View full = list.getChildAt(0);
        assertEquals("500 mL of water", text(full, R.id.history_water_amount));
        // A log of the bottle's whole 500 mL gets the full-container text followed by the name.
        assertEquals(history.getString(R.string.history_full_container) + " — Flask", text(full, R.id.history_bottle_name));
        View share = list.getChildAt(1);
        assertEquals("250 mL of coffee", text(share, R.id.history_water_amount));
        // 250 of Flask's 500 mL is 50%, and liquid 4 reads as coffee.
        assertEquals("50% of 500 mL - Flask", text(share, R.id.history_bottle_name));
        // A bottle with a null name gives an empty caption.
        assertEquals("", text(list.getChildAt(2), R.id.history_bottle_name));
        View manual = list.getChildAt(3);
        // A log with no bottle id is captioned as a manual entry.
        assertEquals(history.getString(R.string.history_manual_entry), text(manual, R.id.history_bottle_name));

        // Rows 0 to 2 are from today and share a header id; row 3, from yesterday, has another.
        assertEquals(sticky.getAdapter().getHeaderId(0), sticky.getAdapter().getHeaderId(2));
        assertNotEquals(sticky.getAdapter().getHeaderId(2), sticky.getAdapter().getHeaderId(3));
    }

    @Test
    public void entriesShareAHeaderWhenTheyFallOnTheSameLocalDay() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is swapped for the test and restored in finally, so later tests see the
        // original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 00:30 on the 18th, then 23:30 and 20:00 on the 17th, all three on the 18th in UTC
            long midnight = ZonedDateTime.of(2026, 12, 18, 0, 0, 0, 0, ZoneId.systemDefault()).toInstant().toEpochMilli();
            insertLog(8f, "oz", 1, midnight + DAY / 48);
            insertLog(8f, "oz", 1, midnight - DAY / 48);
            insertLog(8f, "oz", 1, midnight - DAY / 6);
            HistoryActivity history = start(HistoryActivity.class);
            StickyListHeadersListView sticky = history.findViewById(R.id.history_list);
            idleUntil(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() == 3);

            // Newest first, row 0 is the 00:30 entry and rows 1 and 2 fall on the 17th, so the
            // header ids must split by local day even though all three share a UTC day.
            assertNotEquals(sticky.getAdapter().getHeaderId(0), sticky.getAdapter().getHeaderId(1));
            assertEquals(sticky.getAdapter().getHeaderId(1), sticky.getAdapter().getHeaderId(2));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void editShowsDeleteWhichRemovesTheEntryAfterConfirming() {
        insertLog(8f, "oz", 1, System.currentTimeMillis());
        insertLog(12f, "oz", 1, System.currentTimeMillis() - 1000);
        HistoryActivity history = start(HistoryActivity.class);
        StickyListHeadersListView sticky = history.findViewById(R.id.history_list);
        idleUntil(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() == 2);
        // Outside edit mode the delete button is INVISIBLE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, list(history).getChildAt(0).findViewById(R.id.history_row_delete).getVisibility());

        shadowOf(history).clickMenuItem(R.id.menu_edit);
        // The list is laid out again so that its rows reflect edit mode.
        View delete = list(history).getChildAt(0).findViewById(R.id.history_row_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        click(delete);
        // Deleting goes through a confirmation dialog; its positive button removes the top row,
        // the newest 8 oz entry, leaving the 12 oz one.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> sticky.getAdapter().getCount() == 1);
        assertEquals(12f, logs().get(0).amount(), 0f);
    }

    @Test
    public void afterADeleteTheRowThatComesIntoViewShows() {
        // Twenty entries one second apart, each appearing newest first in the list.
        for (int i = 0; i < 20; i++) {
            insertLog(8f, "oz", 1, System.currentTimeMillis() - i * 1000);
        }
        HistoryActivity history = start(HistoryActivity.class);
        StickyListHeadersListView sticky = history.findViewById(R.id.history_list);
        idleUntil(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() == 20);
        shadowOf(history).clickMenuItem(R.id.menu_edit);
        click(list(history).getChildAt(0).findViewById(R.id.history_row_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> sticky.getAdapter().getCount() == 19);

        ListView list = list(history);
        // isShown is true only when the view and all its ancestors are visible, so any row bound
        // but left hidden after the delete fails here.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(list.getChildAt(i).findViewById(R.id.history_water_amount).isShown());
        }
    }
}
