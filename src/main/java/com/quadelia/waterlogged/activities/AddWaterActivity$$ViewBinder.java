/*
 * Wires AddWaterActivity's layout to the activity: it stores the floating menu and the favorites
 * list in mFab and mRecyclerView. It also sends clicks on the backdrop, the dialog body, the edit
 * button and the more-choices button to their handlers. Each lookup uses findRequiredView, which
 * fails with the quoted field or method name if the id is absent. The dialog-body listener is
 * needed because its empty handler takes taps on the dialog, so they never reach the backdrop
 * listener that closes the screen.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class AddWaterActivity$$ViewBinder<T extends com.quadelia.waterlogged.activities.AddWaterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_water_fab, "field 'mFab'");
    target.mFab = finder.castView(view, R.id.add_water_fab, "field 'mFab'");
    view = finder.findRequiredView(source, R.id.favorite_bottles_recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.favorite_bottles_recycle_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.main_container, "method 'containerClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.containerClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.add_water_dialog, "method 'dialogBodyClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dialogBodyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_favorites, "method 'editFavorites'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.editFavorites();
      }
    });
    view = finder.findRequiredView(source, R.id.more_choices, "method 'moreChoices'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.moreChoices();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the two view fields, while the listeners set in bind stay on their views.
    target.mFab = null;
    target.mRecyclerView = null;
  }
}
