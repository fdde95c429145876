/*
 * Fills the goal screen's text field, toolbar and three unit labels by id, and wires the labels
 * and the submit button to their handlers. Each listener is a ButterKnife debouncing listener,
 * which drops a second click arriving in the same frame. The submit button is not stored; it only
 * triggers save. The two colors are read from resources once, when binding.
 */
package com.quadelia.waterlogged.activities;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class DailyGoalActivity$$ViewBinder<T extends DailyGoalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goal_edit, "field 'mGoal'");
    target.mGoal = finder.castView(view, R.id.goal_edit, "field 'mGoal'");
    view = finder.findRequiredView(source, R.id.goal_oz, "field 'mGoalUnitOz' and method 'ozSelected'");
    target.mGoalUnitOz = finder.castView(view, R.id.goal_oz, "field 'mGoalUnitOz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ozSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.goal_ml, "field 'mGoalUnitMl' and method 'mlSelected'");
    target.mGoalUnitMl = finder.castView(view, R.id.goal_ml, "field 'mGoalUnitMl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mlSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.goal_l, "field 'mGoalUnitL' and method 'lSelected'");
    target.mGoalUnitL = finder.castView(view, R.id.goal_l, "field 'mGoalUnitL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.goal_submit, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    // Colors are resolved through the context's resources at bind time, so mGray and mBlue are
    // plain ints. This is why unbind does not clear them.
    Resources res = finder.getContext(source).getResources();
    target.mGray = res.getColor(R.color.light_gray);
    target.mBlue = res.getColor(R.color.blue);
  }

  /**
   * Only the view fields are nulled; the color ints and the click listeners on the views remain.
   */
  @Override public void unbind(T target) {
    target.mGoal = null;
    target.mGoalUnitOz = null;
    target.mGoalUnitMl = null;
    target.mGoalUnitL = null;
    target.mToolbar = null;
  }
}
