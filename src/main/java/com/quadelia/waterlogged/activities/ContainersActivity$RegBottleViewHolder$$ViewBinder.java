/*
 * Fills the bottle row holder's image, name, amount and star fields from the row view and wires
 * two click targets. The star view serves as both a field and the trigger for favoriteClicked. The
 * whole row container only triggers favoriteBottleClicked and is not stored. Both listeners are
 * ButterKnife debouncing listeners, which drop a second click arriving in the same frame. unbind
 * clears the four fields but leaves the listeners attached to the views.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class ContainersActivity$RegBottleViewHolder$$ViewBinder<T extends ContainersActivity.RegBottleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_water_favorite_bottle_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.add_water_favorite_bottle_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.add_water_favorite_bottle_name, "field 'mBottleName'");
    target.mBottleName = finder.castView(view, R.id.add_water_favorite_bottle_name, "field 'mBottleName'");
    view = finder.findRequiredView(source, R.id.add_water_favorite_bottle_amount, "field 'mBottleAmount'");
    target.mBottleAmount = finder.castView(view, R.id.add_water_favorite_bottle_amount, "field 'mBottleAmount'");
    view = finder.findRequiredView(source, R.id.add_water_favorite, "field 'mFavoritesIcon' and method 'favoriteClicked'");
    target.mFavoritesIcon = finder.castView(view, R.id.add_water_favorite, "field 'mFavoritesIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favoriteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.favorite_bottle_container, "method 'favoriteBottleClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favoriteBottleClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mBottleName = null;
    target.mBottleAmount = null;
    target.mFavoritesIcon = null;
  }
}
