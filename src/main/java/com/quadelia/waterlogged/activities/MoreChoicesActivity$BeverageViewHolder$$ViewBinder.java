/*
 * Binds a beverage row's text view to BeverageViewHolder and sends its clicks to beverageSelected,
 * which reports the row's beverage id.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class MoreChoicesActivity$BeverageViewHolder$$ViewBinder<T extends MoreChoicesActivity.BeverageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The name view is both the displayed label and the tap target for the whole row.
    view = finder.findRequiredView(source, R.id.beverage_text, "field 'mBeverageName' and method 'beverageSelected'");
    target.mBeverageName = finder.castView(view, R.id.beverage_text, "field 'mBeverageName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.beverageSelected();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mBeverageName = null;
  }
}
