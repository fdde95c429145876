/*
 * Binds a navigation row's icon, text and divider views into NavItemViewHolder. Clicks on the
 * whole row view go to rowClicked, which runs the Runnable of the row currently bound.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class NavigationDrawerActivity$NavItemViewHolder$$ViewBinder<T extends NavigationDrawerActivity.NavItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.nav_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.nav_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.nav_text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.nav_divider, "field 'mDivider'");
    // No cast is needed because mDivider is declared as a plain View; only its visibility is ever
    // changed.
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.nav_row, "method 'rowClicked'");
    // Debouncing drops a second tap in quick succession, so one row action is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View v
      ) {
        target.rowClicked();
      }
    });
  }

  /**
   * The row's click listener stays attached after the fields are cleared.
   */
  @Override public void unbind(final T target) {
    target.mIcon = null;
    target.mText = null;
    target.mDivider = null;
  }
}
