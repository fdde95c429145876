/*
 * Connects the third-party screen's logo, title, description, toolbar, connect and disconnect
 * views to MyFitnessPalConnectActivity's fields. Clicks on the connect and disconnect views are
 * routed to connect() and disconnect(). All six views are required, so a layout missing any of
 * these ids fails at bind time.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class MyFitnessPalConnectActivity$$ViewBinder<T extends com.quadelia.waterlogged.activities.MyFitnessPalConnectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.third_party_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.third_party_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.third_party_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.third_party_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.third_party_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.third_party_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // Both controls are kept as plain View, so any view type may carry these ids. Their clicks go
    // through debouncing listeners, which drop a click arriving straight after another.
    view = finder.findRequiredView(source, R.id.third_party_connect, "field 'mConnect' and method 'connect'");
    target.mConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.connect();
      }
    });
    view = finder.findRequiredView(source, R.id.third_party_disconnect, "field 'mDisconnect' and method 'disconnect'");
    target.mDisconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.disconnect();
      }
    });
  }

  /**
   * Clears all six references; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mLogo = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mToolbar = null;
    target.mConnect = null;
    target.mDisconnect = null;
  }
}
