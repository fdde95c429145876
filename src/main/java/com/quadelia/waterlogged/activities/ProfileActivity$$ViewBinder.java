/*
 * Connects ProfileActivity's annotated fields to the views in its layout and wires the logout and
 * upgrade clicks to the activity's handlers; bind fills the references and unbind clears them
 * again.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if the id is missing from the layout, and
   * castView converts the found view to the field's type. The fields are package-visible so this
   * class, in the same package, can assign them directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_name, "field 'mFirstName'");
    target.mFirstName = finder.castView(view, R.id.profile_name, "field 'mFirstName'");
    view = finder.findRequiredView(source, R.id.profile_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.profile_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.profile_logout, "field 'mLogoutView' and method 'logoutClicked'");
    target.mLogoutView = finder.castView(view, R.id.profile_logout, "field 'mLogoutView'");
    // The debouncing listener ignores clicks that arrive before the main thread has re-enabled it
    // after the previous one, so near-simultaneous taps run logoutClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logoutClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.profile_features, "field 'mPremiumText'");
    target.mPremiumText = finder.castView(view, R.id.profile_features, "field 'mPremiumText'");
    view = finder.findRequiredView(source, R.id.profile_upgrade, "field 'mProfileUpgrade' and method 'upgrade'");
    target.mProfileUpgrade = finder.castView(view, R.id.profile_upgrade, "field 'mProfileUpgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.upgrade();
      }
    });
  }

  /**
   * Clearing all six fields lets the views be released; the activity must not touch them after
   * this.
   */
  @Override public void unbind(T target) {
    target.mFirstName = null;
    target.mEmail = null;
    target.mLogoutView = null;
    target.mToolbar = null;
    target.mPremiumText = null;
    target.mProfileUpgrade = null;
  }
}
