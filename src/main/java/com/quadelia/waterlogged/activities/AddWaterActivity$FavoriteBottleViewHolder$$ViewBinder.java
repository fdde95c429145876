/*
 * Fills one favorite-bottle row holder: the image, name and amount views go into its fields. A
 * click anywhere on the row container calls favoriteBottleClicked, which logs the water and
 * finishes the activity. bind runs once per holder, from its constructor, so recycled rows keep
 * their listeners while the holder's bound bottle changes.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class AddWaterActivity$FavoriteBottleViewHolder$$ViewBinder<T extends com.quadelia.waterlogged.activities.AddWaterActivity.FavoriteBottleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_water_favorite_bottle_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.add_water_favorite_bottle_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.add_water_favorite_bottle_name, "field 'mBottleName'");
    target.mBottleName = finder.castView(view, R.id.add_water_favorite_bottle_name, "field 'mBottleName'");
    view = finder.findRequiredView(source, R.id.add_water_favorite_bottle_amount, "field 'mBottleAmount'");
    target.mBottleAmount = finder.castView(view, R.id.add_water_favorite_bottle_amount, "field 'mBottleAmount'");
    view = finder.findRequiredView(source, R.id.favorite_bottle_container, "method 'favoriteBottleClicked'");
    // Debouncing stops a quick double tap from inserting two water logs for one row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.favoriteBottleClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.mBottleName = null;
    target.mBottleAmount = null;
  }
}
