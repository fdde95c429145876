/*
 * Wires NavigationDrawerActivity's toolbar, DrawerLayout and RecyclerView into its fields for
 * ButterKnife. findRequiredView fails, naming the quoted field, when a layout lacks one of these
 * ids, so every layout passed through setupNavigationDrawer needs all three. unbind nulls the same
 * fields.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.quadelia.waterlogged.R;

public class NavigationDrawerActivity$$ViewBinder<T extends NavigationDrawerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.nav_drawer, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.nav_drawer, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_list, "field 'mNavList'");
    target.mNavList = finder.castView(view, R.id.nav_list, "field 'mNavList'");
  }

  @Override public void unbind(final T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mNavList = null;
  }
}
