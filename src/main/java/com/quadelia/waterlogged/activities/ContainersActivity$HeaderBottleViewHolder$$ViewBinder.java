/*
 * Fills the header row holder's title and subtitle text views by id from the row view. unbind
 * clears both fields, and a missing id fails when the holder is created.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadelia.waterlogged.R;

public class ContainersActivity$HeaderBottleViewHolder$$ViewBinder<T extends ContainersActivity.HeaderBottleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header_title, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.sub_header_title, "field 'mSubheader'");
    target.mSubheader = finder.castView(view, R.id.sub_header_title, "field 'mSubheader'");
  }

  @Override public void unbind(T target) {
    target.mHeader = null;
    target.mSubheader = null;
  }
}
