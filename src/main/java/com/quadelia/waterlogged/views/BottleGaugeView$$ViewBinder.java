/*
 * Copies the water and all-liquids strings from the view's resources into the two string fields of
 * a BottleGaugeView when it is bound. Unbinding does nothing.
 */
package com.quadelia.waterlogged.views;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import com.quadelia.waterlogged.R;

public class BottleGaugeView$$ViewBinder<T extends BottleGaugeView> implements ButterKnife.ViewBinder<T> {

    @Override public void unbind(T target) {
    }

    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        Context context = finder.getContext(source);
        Resources r = context.getResources();
        target.mWaterString = r.getString(R.string.water);
        target.mAllLiquidsString = r.getString(R.string.all_liquids);
    }
}
