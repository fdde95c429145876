/*
 * Binds the sort screen's list view and toolbar into the fields of a SortContainersActivity, and
 * nulls them again on unbind.
 */
package com.quadelia.waterlogged.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quadelia.waterlogged.R;

public class SortContainersActivity$$ViewBinder<T extends com.quadelia.waterlogged.activities.SortContainersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, and castView then assigns the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.containers_recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.containers_recycle_view, "field 'mRecyclerView'");
    
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }
  
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
