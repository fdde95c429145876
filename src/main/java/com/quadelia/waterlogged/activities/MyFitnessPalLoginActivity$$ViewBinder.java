/*
 * Wires MyFitnessPalLoginActivity to its layout for ButterKnife. bind finds the toolbar, username
 * and password views by id, casts them into the activity's fields, and routes clicks on the
 * connect view to connect(). The quoted text names the field in the error thrown when an id is
 * missing.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class MyFitnessPalLoginActivity$$ViewBinder<T extends MyFitnessPalLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.mfp_username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.mfp_username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.mfp_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.mfp_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.mfp_connect, "method 'connect'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap does not call connect() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View v
      ) {
        target.connect();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listener stays on the connect view.
   */
  @Override public void unbind(final T target) {
    target.mToolbar = null;
    target.mUsername = null;
    target.mPassword = null;
  }
}
