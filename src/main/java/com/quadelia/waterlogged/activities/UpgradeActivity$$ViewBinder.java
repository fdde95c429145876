/*
 * Routes clicks on the upgrade screen's submit button to UpgradeActivity.upgradeClicked through a
 * debounced listener.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class UpgradeActivity$$ViewBinder<T extends com.quadelia.waterlogged.activities.UpgradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    
    view = finder.findRequiredView(source, R.id.upgrade_submit, "method 'upgradeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upgradeClicked();
      }
    });
  }
  
  /**
   * Nothing to clear, because the binder sets no fields on the target.
   */
  @Override
  public void unbind(T target) {
    
  }
}
