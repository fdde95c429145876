/*
 * Fills the activity's three view fields by id from the inflated layout. findRequiredView fails at
 * bind time if an id is missing. unbind nulls the same three fields so the activity no longer
 * holds its views.
 */
package com.quadelia.waterlogged.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quadelia.waterlogged.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class ContainersActivity$$ViewBinder<T extends ContainersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.containers_recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.containers_recycle_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.add_container_fab, "field 'mFab'");
    target.mFab = finder.castView(view, R.id.add_container_fab, "field 'mFab'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Only the view fields set in bind are cleared, so any use of them after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mFab = null;
    target.mToolbar = null;
  }
}
