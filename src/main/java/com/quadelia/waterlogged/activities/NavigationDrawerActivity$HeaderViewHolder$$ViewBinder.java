/*
 * Fills HeaderViewHolder.mText from the nav_text view of an inflated header row.
 * HeaderViewHolder.bind then sets that view to the section title, and unbind clears the reference.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.quadelia.waterlogged.R;

public class NavigationDrawerActivity$HeaderViewHolder$$ViewBinder<T extends NavigationDrawerActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.nav_text, "field 'mText'");
  }

  @Override public void unbind(final T target) {
    target.mText = null;
  }
}
