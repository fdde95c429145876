/*
 * Connects HistoryActivity's list and toolbar fields to the views with matching ids, failing when
 * either view is absent.
 */
package com.quadelia.waterlogged.activities;

import butterknife.ButterKnife;

import com.quadelia.waterlogged.R;

public class HistoryActivity$$ViewBinder<T extends com.quadelia.waterlogged.activities.HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHistoryList = finder.castView(finder.findRequiredView(source, R.id.history_list, "field 'mHistoryList'"), R.id.history_list, "field 'mHistoryList'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Nulls both fields so the activity no longer refers to the old views.
   */
  @Override public void unbind(T target) {
    target.mHistoryList = null;
    target.mToolbar = null;
  }
}
