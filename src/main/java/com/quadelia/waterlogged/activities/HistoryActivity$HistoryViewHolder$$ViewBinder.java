/*
 * Connects one history row's icon, amount, bottle caption, time and delete views to the fields of
 * its HistoryViewHolder, and routes clicks on the delete view to delete(). Every view is required,
 * so a row layout missing any of these ids fails at bind time. unbind clears all five fields.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class HistoryActivity$HistoryViewHolder$$ViewBinder<T extends com.quadelia.waterlogged.activities.HistoryActivity.HistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_bottle_icon, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.history_bottle_icon, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.history_water_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.history_water_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.history_bottle_name, "field 'mBottleName'");
    target.mBottleName = finder.castView(view, R.id.history_bottle_name, "field 'mBottleName'");
    view = finder.findRequiredView(source, R.id.history_time, "field 'mTimeAndLocation'");
    target.mTimeAndLocation = finder.castView(view, R.id.history_time, "field 'mTimeAndLocation'");
    // The delete view is stored uncast as a plain View. Its click listener is the debouncing kind,
    // which drops a click arriving straight after another.
    view = finder.findRequiredView(source, R.id.history_row_delete, "field 'mDelete' and method 'delete'");
    target.mDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mAmount = null;
    target.mBottleName = null;
    target.mTimeAndLocation = null;
    target.mDelete = null;
  }
}
