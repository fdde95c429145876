/*
 * Shows the user's bottles in a vertical list and lets them be dragged into a new order, which is
 * then saved back to the content provider. A cursor loader reads bottles sorted by sortOrder and
 * rebuilds the shared mBottles list. The first load creates the adapter and attaches an
 * ItemTouchHelper. During a drag, onMove reorders mBottles in memory only. When the drag ends,
 * clearView writes every bottle's position back in one batch.
 */
package com.quadelia.waterlogged.activities;

import android.app.LoaderManager;
import android.content.ContentProviderOperation;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.models.contracts.BottleRecord;
import com.quadelia.waterlogged.providers.LocalStorageProvider;
import com.quadelia.waterlogged.util.BottleUtils;
import com.squareup.phrase.Phrase;

import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

public class SortContainersActivity extends BaseActivity
    implements LoaderManager.LoaderCallbacks<Cursor> {

  @Bind(R.id.containers_recycle_view) RecyclerView mRecyclerView;
  @Bind(R.id.toolbar) Toolbar mToolbar;
  /**
   * Shared by the loader callback, the adapter and the drag callback; adapter positions index
   * directly into this list.
   */
  private ArrayList<Bottle.Adapter> mBottles = new ArrayList<>();
  /**
   * Set only on the first load; a view holder's drag handle uses it, so it must exist before any
   * row can be dragged.
   */
  private ItemTouchHelper mItemTouchHelper;

  @Override protected boolean checkIfUserIsLoggedIn() {
    return false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sort_containers);
    ButterKnife.bind(this);

    mToolbar.setTitle(R.string.sort_containers);
    setSupportActionBar(mToolbar);
    showBackButtonOnToolbar(mToolbar);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);

    // Loader id 3 must match the id checked in onCreateLoader, otherwise no loader is created.
    getLoaderManager().initLoader(3, null, this);
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Sorting by sortOrder ascending makes list positions match the order saved in clearView.
    return id == 3
        ? new CursorLoader(this, Bottle.CONTENT_URI, null, null, null, "sortOrder asc")
        : null;
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // The adapter is null on the first load only, which selects the setup branch below.
    final BottleAdapter adapter = (BottleAdapter) mRecyclerView.getAdapter();
    // The list is cleared and fully rebuilt from the cursor on every load, so a reload replaces
    // any unsaved in-memory order.
    mBottles.clear();

    if (data != null && data.moveToFirst()) {
      do {
        Bottle.Adapter.Builder bottleBuilder = Bottle.Adapter.builder(BottleRecord.buildFromCursor(data));
        mBottles.add(bottleBuilder.build());
      } while (data.moveToNext());
    }

    // Later loads only refresh the existing adapter, so the touch helper is attached just once.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    } else {
      final BottleAdapter newAdapter = new BottleAdapter();
      mRecyclerView.setAdapter(newAdapter);

      ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override public int getMovementFlags(RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder) {
          // Drag flags cover up and down only; the swipe flags are 0, so rows cannot be swiped
          // away.
          return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override public boolean onMove(RecyclerView recyclerView,
            RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
          // This reorders only the in-memory list; nothing is written until the drag ends in
          // clearView.
          newAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
          return true;
        }

        @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override public boolean isItemViewSwipeEnabled() {
          return false;
        }

        @Override public boolean isLongPressDragEnabled() {
          return true;
        }

        @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
          // Any active state (drag or swipe) dims the row to half opacity; clearView restores full
          // opacity afterwards.
          if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setAlpha(0.5f);
          }
          super.onSelectedChanged(viewHolder, actionState);
        }

        @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
          super.clearView(recyclerView, viewHolder);
          viewHolder.itemView.setAlpha(1f);

          // Persist the new order of all bottles
          ArrayList<ContentProviderOperation> updates = new ArrayList<>(mBottles.size());
          // Positions are saved 1-based: with three bottles, index 0 gets sortOrder 1 and index 2
          // gets 3. Each bottle gets its own update matched by its id.
          for (int i = 0, size = mBottles.size(); i < size; ++i) {
            Bottle.Adapter bottle = mBottles.get(i);
            updates.add(ContentProviderOperation.newUpdate(Bottle.CONTENT_URI)
              .withSelection("id=?", new String[]{ bottle.id()})
              .withValue("sortOrder", i + 1)
              .build());
          }

          // If the batch fails, the error is only logged; the list on screen keeps the dragged
          // order.
          try {
            getContentResolver().applyBatch(LocalStorageProvider.AUTHORITY, updates);
          } catch (Throwable e) {
            Timber.wtf(e, "Failed to update bottles");
          }
        }
      };
      mItemTouchHelper = new ItemTouchHelper(callback);
      mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
  }

  class BottleAdapter extends RecyclerView.Adapter<BottleViewHolder>
      implements ItemTouchHelperAdapter {

    public BottleAdapter() {
      // Stable ids let the RecyclerView track rows across moves; here they come from the hash code
      // of each bottle's id string.
      setHasStableIds(true);
    }

    @Override public long getItemId(int position) {
      return mBottles.get(position).id().hashCode();
    }

    @Override public void onBindViewHolder(BottleViewHolder holder, int position) {
      holder.bind(mBottles.get(position));
    }

    @Override public BottleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      return new BottleViewHolder(
          inflater.inflate(R.layout.activity_sort_row, parent, false));
    }

    @Override public int getItemCount() {
      return mBottles.size();
    }

    /**
     * This removes the row from the in-memory list only and persists nothing.
     */
    @Override public void onItemDismiss(int position) {
      mBottles.remove(position);
      notifyItemRemoved(position);
    }

    /**
     * Moving the item one step at a time keeps the other rows in their relative order. For
     * example, moving from 1 to 3 in [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B].
     */
    @Override public void onItemMove(int fromPosition, int toPosition) {
      if (fromPosition < toPosition) {
        for (int i = fromPosition; i < toPosition; i++) {
          Collections.swap(mBottles, i, i + 1);
        }
      } else {
        for (int i = fromPosition; i > toPosition; i--) {
          Collections.swap(mBottles, i, i - 1);
        }
      }
      notifyItemMoved(fromPosition, toPosition);
    }
  }

  class BottleViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.sort_bottle_icon) ImageView mImageView;
    @Bind(R.id.sort_bottle_name) TextView mBottleName;
    @Bind(R.id.sort_bottle_amount) TextView mBottleAmount;

    private Bottle mBottle;

    public BottleViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * The amount text is built from the bottle_amount string by filling its amount and unit keys.
     */
    public void bind(Bottle.Adapter bottle) {
      mBottle = bottle;
      mBottleName.setText(mBottle.name());
      mBottleAmount.setText(Phrase.from(getString(R.string.bottle_amount))
          .put("amount", String.valueOf(mBottle.amount()))
          .put("unit", mBottle.unit())
          .format());

      BottleUtils.setBottleImage(mImageView, mBottle.imageUrl());
    }

    /**
     * A press on the handle starts a drag at once, without a long press. Returning false leaves
     * the touch unconsumed.
     */
    @OnTouch(R.id.sort_drag) public boolean dragHandleTouched(View drag, MotionEvent motionEvent) {
      if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
        mItemTouchHelper.startDrag(this);
      }
      return false;
    }
  }

  /**
   * Move and dismiss callbacks by adapter position; BottleAdapter implements both over mBottles.
   */
  interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
  }
}
