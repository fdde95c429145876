/*
 * Binds the profile row's username, email and description TextViews into ProfileViewHolder. A
 * click on the row opens the profile screen through openProfile. The lookup runs from the inflated
 * nav_profile_row view, so that view or one of its children must carry each of these ids.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class NavigationDrawerActivity$ProfileViewHolder$$ViewBinder<T extends NavigationDrawerActivity.ProfileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_profile_username, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.nav_profile_username, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.nav_profile_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.nav_profile_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.nav_profile_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.nav_profile_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.nav_row, "method 'openProfile'");
    // Two taps in quick succession do not both call openProfile, so ProfileActivity is not stacked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View v
      ) {
        target.openProfile();
      }
    });
  }

  /**
   * Only the text views are released; the click listener stays on the row view.
   */
  @Override public void unbind(final T target) {
    target.mUserName = null;
    target.mEmail = null;
    target.mDescription = null;
  }
}
