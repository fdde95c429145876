/*
 * Robolectric tests for the container screens: the list with a Favorites section and an All
 * containers section, the editor that adds or changes a bottle, and the sort screen whose drag
 * reorders bottles. Each test starts with three bottles in the provider, only the first a
 * favorite, with sort orders 1 to 3. rows() reads the list back as text, one entry per row, and
 * open() waits until the asynchronously loaded adapter reaches an exact row count before the test
 * looks at it.
 */
package com.quadelia.waterlogged.activities;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.util.BottleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContainersActivityTest {
    @Before
    public void bottles() {
        // With one favorite the list opens at six rows: two headers, Flask under Favorites, then
        // all three bottles.
        insertBottle("flask", "Flask", 500f, "mL", true, 1);
        insertBottle("mug", "Mug", 12f, "oz", false, 2);
        insertBottle("jug", "Jug", 2f, "L", false, 3);
    }

    /** Each row's header title or bottle name, in order. */
    private static List<String> rows(ContainersActivity containers) {
        // A row counts as a header when it has a header_title view and is rendered as the title
        // plus the sub-header in parentheses; every other row gives its bottle name. Each row is
        // found through item(), so all rows have to fit the laid-out screen.
        RecyclerView list = containers.findViewById(R.id.containers_recycle_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = item(list, i);
            TextView header = row.findViewById(R.id.header_title);
            rows.add(header != null ? header.getText() + " (" + ((TextView) row.findViewById(R.id.sub_header_title)).getText() + ")"
                    : ((TextView) row.findViewById(R.id.add_water_favorite_bottle_name)).getText().toString());
        }
        return rows;
    }

    private static ContainersActivity open(int rows) {
        ContainersActivity containers = start(ContainersActivity.class);
        RecyclerView list = containers.findViewById(R.id.containers_recycle_view);
        // Because the count is matched exactly, open() with the wrong number fails once idleUntil
        // reaches its limit.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return containers;
    }

    @Test
    public void showsFavoritesThenAllUnderCountedHeadersAndTheStarTogglesAFavorite() {
        ContainersActivity containers = open(6);
        assertEquals(List.of("Favorites (1 containers)", "Flask", "All containers (3 containers)", "Flask", "Mug", "Jug"),
                rows(containers));
        RecyclerView list = containers.findViewById(R.id.containers_recycle_view);
        // Flask appears twice, once per section, yet all six adapter item ids must differ.
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            ids.add(list.getAdapter().getItemId(i));
        }
        assertEquals(6, ids.size());

        // Position 4 is Mug in the All section; starring it adds a Favorites row, giving seven,
        // and stores the favorite flag.
        click(item(list, 4).findViewById(R.id.add_water_favorite));
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(List.of("Favorites (2 containers)", "Flask", "Mug", "All containers (3 containers)", "Flask", "Mug", "Jug"),
                rows(containers));
        assertTrue(BottleUtils.getBottle("mug").isFavorite());

        // Position 1 is Flask in Favorites; unstarring it drops the list to six rows, after which
        // position 1 holds Mug, and a second unstar leaves five rows: both headers and the three
        // bottles.
        click(item(list, 1).findViewById(R.id.add_water_favorite));
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        click(item(list, 1).findViewById(R.id.add_water_favorite));
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        // An empty Favorites section keeps its header with a zero count.
        assertEquals("Favorites (0 containers)", rows(containers).get(0));
        assertEquals("All containers (3 containers)", rows(containers).get(1));
    }

    @Test
    public void anEmptyListShowsBothHeadersWhenAllContainersLoadBeforeFavorites() {
        // With every bottle deleted, each query returns an empty cursor.
        getContentResolver().delete(Bottle.CONTENT_URI, null, null);
        // Only create() runs, so the loader results are handed in by hand below rather than
        // arriving from started loaders.
        ContainersActivity containers = Robolectric.buildActivity(ContainersActivity.class).create().get();
        List<String> shown = null;
        // registerListener gives a bare CursorLoader its id, which onLoadFinished sees; the empty
        // cursor is delivered under id 3 first and then under id 2, and the rows are read after
        // each delivery.
        for (int id : new int[]{3, 2}) {
            Loader<Cursor> loader = new CursorLoader(containers);
            loader.registerListener(id, (done, data) -> { });
            containers.onLoadFinished(loader,
                    getContentResolver().query(Bottle.CONTENT_URI, null, null, null, null));
            shown = rows(containers);
        }
        // After the second delivery both headers must be present, each with a zero count.
        assertEquals(List.of("Favorites (0 containers)", "All containers (0 containers)"), shown);
    }

    @Test
    public void tappingABottleOrTheAddButtonOpensTheEditorAndTheMenuOpensSorting() {
        ContainersActivity containers = open(6);
        RecyclerView list = containers.findViewById(R.id.containers_recycle_view);
        // Position 5 is Jug in the All section; its editor intent names the bottle under
        // bBottleId.
        click(item(list, 5).findViewById(R.id.favorite_bottle_container));
        Intent edit = shadowOf(containers).getNextStartedActivity();
        assertEquals(EditContainerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("jug", edit.getStringExtra("bBottleId"));

        ((FloatingActionsMenu) containers.findViewById(R.id.add_container_fab)).expand();
        // Expanding the floating menu has started the editor with no bottle id, the add case.
        Intent add = shadowOf(containers).getNextStartedActivity();
        assertEquals(EditContainerActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getStringExtra("bBottleId"));

        shadowOf(containers).clickMenuItem(R.id.action_sort);
        assertEquals(SortContainersActivity.class.getName(), shadowOf(containers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEditorChangesABottleOrAddsOneAfterTheOthers() {
        EditContainerActivity edit = start(EditContainerActivity.class, new Intent().putExtra("bBottleId", "mug"));
        EditText name = edit.findViewById(R.id.edit_container_name);
        assertEquals("Mug", name.getText().toString());
        assertEquals("12", ((EditText) edit.findViewById(R.id.edit_container_amount)).getText().toString());
        name.setText("Big mug");
        ((EditText) edit.findViewById(R.id.edit_container_amount)).setText("16");
        // Saving finishes the editor; the unit was not touched, so it stays oz.
        click(edit, R.id.edit_container_save);
        assertTrue(edit.isFinishing());
        Bottle mug = BottleUtils.getBottle("mug");
        assertEquals("Big mug", mug.name());
        assertEquals(16f, mug.amount(), 0f);
        assertEquals("oz", mug.unit());

        EditContainerActivity add = start(EditContainerActivity.class);
        ((EditText) add.findViewById(R.id.edit_container_name)).setText("Carafe");
        ((EditText) add.findViewById(R.id.edit_container_amount)).setText("1.5");
        click(add, R.id.edit_container_l);
        click(add, R.id.edit_container_save);
        // The new bottle makes seven rows and lands last, at position 6, after the three existing
        // bottles in the All section.
        ContainersActivity containers = open(7);
        assertEquals("Carafe", rows(containers).get(6));
        RecyclerView list = containers.findViewById(R.id.containers_recycle_view);
        assertEquals("1.5 L", ((TextView) item(list, 6).findViewById(R.id.add_water_favorite_bottle_amount)).getText().toString());
    }

    @Test
    public void theEditorRefusesAnEmptyNameOrAnAmountThatIsNotANumber() {
        EditContainerActivity add = start(EditContainerActivity.class);
        EditText name = add.findViewById(R.id.edit_container_name);
        EditText amount = add.findViewById(R.id.edit_container_amount);
        // The first save has an amount but no name, the second a name but an amount that is not a
        // number; each sets an error on the faulty field, the editor stays open, and the list
        // still has six rows, so nothing was stored.
        amount.setText("8");
        click(add, R.id.edit_container_save);
        assertNotNull(name.getError());
        name.setText("Cup");
        amount.setText("a lot");
        click(add, R.id.edit_container_save);
        assertNotNull(amount.getError());
        assertFalse(add.isFinishing());
        assertEquals(6, open(6).<RecyclerView>findViewById(R.id.containers_recycle_view).getAdapter().getItemCount());
    }

    @Test
    public void draggingARowStoresTheNewOrderAndTheListsFollowIt() {
        SortContainersActivity sort = start(SortContainersActivity.class);
        RecyclerView list = sort.findViewById(R.id.containers_recycle_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // There are no touch events, so the private helper's callback is read by reflection and
        // its drag methods are called directly.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(
                ReflectionHelpers.getField(sort, "mItemTouchHelper"), "mCallback");
        // Lays the list out so view holders exist; the returned view is not needed.
        item(list, 0);
        RecyclerView.ViewHolder flask = list.findViewHolderForAdapterPosition(0);
        // Moving Flask from position 0 to 2 and then clearing the view completes the drop, after
        // which the stored sort orders are expected to be Mug 1, Jug 2, Flask 3.
        drag.onMove(list, flask, list.findViewHolderForAdapterPosition(2));
        drag.clearView(list, flask);

        assertEquals(Integer.valueOf(1), BottleUtils.getBottle("mug").sortOrder());
        assertEquals(Integer.valueOf(2), BottleUtils.getBottle("jug").sortOrder());
        assertEquals(Integer.valueOf(3), BottleUtils.getBottle("flask").sortOrder());
        // Rows 3 to 5 are the All section of the main list, which must follow the new order.
        assertEquals(List.of("Mug", "Jug", "Flask"), rows(open(6)).subList(3, 6));
    }
}
