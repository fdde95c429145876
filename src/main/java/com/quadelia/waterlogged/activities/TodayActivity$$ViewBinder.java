/*
 * Connects TodayActivity's bound fields and click methods to views in its inflated layout. bind
 * first runs the drawer activity's binder, then looks up each id, casts the view to the field's
 * type and stores it on the target. For clickable ids it also attaches a DebouncingOnClickListener
 * that calls the matching method. unbind clears the same fields after the base unbinding, so the
 * ids handled here must match the annotations in TodayActivity.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.views.BottleGaugeView;
import com.quadelia.waterlogged.views.WeekBarChartView;

/**
 * Extending the drawer activity's binder lets the fields declared there be handled by super.bind
 * and super.unbind.
 */
public class TodayActivity$$ViewBinder<T extends TodayActivity> extends NavigationDrawerActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // The description string names the field and method in the error that findRequiredView or
        // castView raises when the id is missing or has the wrong type. One lookup serves both the
        // field and its click handler.
        View view = (View) finder.findRequiredView(source, R.id.bottle_gauge, "field 'mBottleGauge' and method 'bottleClicked'");
        target.mBottleGauge = (BottleGaugeView) finder.castView(view, R.id.bottle_gauge, "field 'mBottleGauge'");
        // Forwards the clicked view to bottleClicked; the debouncing listener drops repeated rapid
        // clicks.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.bottleClicked(p0);
                    }
                });
        // Field-only bindings: each view is looked up and cast, with no listener.
        target.mEncouragement = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_encouragement, "field 'mEncouragement'"), R.id.today_encouragement, "field 'mEncouragement'");
        target.mTemperature = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_temperature, "field 'mTemperature'"), R.id.today_temperature, "field 'mTemperature'");
        target.mLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_location, "field 'mLocation'"), R.id.today_location, "field 'mLocation'");
        target.mGoal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_goal, "field 'mGoal'"), R.id.today_goal, "field 'mGoal'");
        target.mGoalUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_goal_unit, "field 'mGoalUnit'"), R.id.today_goal_unit, "field 'mGoalUnit'");
        target.mToGo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_to_go, "field 'mToGo'"), R.id.today_to_go, "field 'mToGo'");
        target.mToGoUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_to_go_unit, "field 'mToGoUnit'"), R.id.today_to_go_unit, "field 'mToGoUnit'");
        target.mToGoLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_to_go_label, "field 'mToGoLabel'"), R.id.today_to_go_label, "field 'mToGoLabel'");
        target.mBarChart = (WeekBarChartView) finder.castView((View) finder.findRequiredView(source, R.id.today_progress_chart, "field 'mBarChart'"), R.id.today_progress_chart, "field 'mBarChart'");
        // mTodayFooter is a plain View, so it needs only the lookup and no cast.
        target.mTodayFooter = (View) finder.findRequiredView(source, R.id.today_footer, "field 'mTodayFooter'");
        // The local view variable is reused for every id that has a click handler.
        view = (View) finder.findRequiredView(source, R.id.today_date, "field 'mDateTitle' and method 'openHistory'");
        target.mDateTitle = (TextView) finder.castView(view, R.id.today_date, "field 'mDateTitle'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.openHistory();
                    }
                });
        // These four ids have no fields, only click handlers, and the clicked view is not passed
        // on.
        view = (View) finder.findRequiredView(source, R.id.today_goal_container, "method 'editGoal'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.editGoal();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.today_previous, "method 'previousDay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.previousDay();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.today_next, "method 'nextDay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.nextDay();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.today_reminders, "method 'openReminders'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.openReminders();
                    }
                });
    }

    @Override public void unbind(T target) {
        // Only the fields are cleared; the click listeners set on the views are left in place
        // here.
        super.unbind(target);

        target.mBottleGauge = null;
        target.mEncouragement = null;
        target.mTemperature = null;
        target.mLocation = null;
        target.mGoal = null;
        target.mGoalUnit = null;
        target.mToGo = null;
        target.mToGoUnit = null;
        target.mToGoLabel = null;
        target.mBarChart = null;
        target.mTodayFooter = null;
        target.mDateTitle = null;
    }
}
