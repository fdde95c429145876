/*
 * Binds the shared third-party screen's logo, title, description, connect and disconnect buttons
 * and toolbar into a ThirdPartyConnectActivity. Each button's clicks are routed to the activity's
 * connect or disconnect method.
 */
package com.quadelia.waterlogged.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class ThirdPartyConnectActivity$$ViewBinder<T extends com.quadelia.waterlogged.activities.ThirdPartyConnectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    
    view = finder.findRequiredView(source, R.id.third_party_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.third_party_logo, "field 'mLogo'");
    
    view = finder.findRequiredView(source, R.id.third_party_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.third_party_title, "field 'mTitle'");
    
    view = finder.findRequiredView(source, R.id.third_party_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.third_party_description, "field 'mDescription'");
    
    // The same view fills the mConnectButton field and gets the click listener that calls
    // connect().
    view = finder.findRequiredView(source, R.id.third_party_connect, "field 'mConnectButton' and method 'connect'");
    target.mConnectButton = finder.castView(view, R.id.third_party_connect, "field 'mConnectButton'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap runs connect() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.connect();
      }
    });
    
    // The disconnect button is bound the same way, with a debounced click that calls disconnect().
    view = finder.findRequiredView(source, R.id.third_party_disconnect, "field 'mDisconnectButton' and method 'disconnect'");
    target.mDisconnectButton = finder.castView(view, R.id.third_party_disconnect, "field 'mDisconnectButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.disconnect();
      }
    });
    
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }
  
  /**
   * Only the field references are cleared; the click listeners remain on the button views.
   */
  @Override
  public void unbind(T target) {
    target.mLogo = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mConnectButton = null;
    target.mDisconnectButton = null;
    target.mToolbar = null;
  }
}
