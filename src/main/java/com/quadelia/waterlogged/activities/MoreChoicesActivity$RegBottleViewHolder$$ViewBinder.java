/*
 * Binds a bottle row's image, name, amount, shade and percentage views to RegBottleViewHolder, and
 * sends taps on the row container to favoriteBottleClicked. unbind clears the five fields; the
 * container has no field.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class MoreChoicesActivity$RegBottleViewHolder$$ViewBinder<T extends MoreChoicesActivity.RegBottleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_water_favorite_bottle_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.add_water_favorite_bottle_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.add_water_favorite_bottle_name, "field 'mBottleName'");
    target.mBottleName = finder.castView(view, R.id.add_water_favorite_bottle_name, "field 'mBottleName'");
    view = finder.findRequiredView(source, R.id.add_water_favorite_bottle_amount, "field 'mBottleAmount'");
    target.mBottleAmount = finder.castView(view, R.id.add_water_favorite_bottle_amount, "field 'mBottleAmount'");
    // No cast is done because mDisableShade is declared as a plain View.
    view = finder.findRequiredView(source, R.id.disable_shade, "field 'mDisableShade'");
    target.mDisableShade = view;
    view = finder.findRequiredView(source, R.id.bottle_percentage, "field 'mPercentage'");
    target.mPercentage = finder.castView(view, R.id.bottle_percentage, "field 'mPercentage'");
    // The tap target is the row container, not one of the bound child views.
    view = finder.findRequiredView(source, R.id.favorite_bottle_container, "method 'favoriteBottleClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.favoriteBottleClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mBottleName = null;
    target.mBottleAmount = null;
    target.mDisableShade = null;
    target.mPercentage = null;
  }
}
