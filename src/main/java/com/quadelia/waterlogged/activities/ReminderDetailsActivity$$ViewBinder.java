/*
 * Connects ReminderDetailsActivity's fifteen annotated fields to its layout views and wires the
 * four row clicks and the enabled switch to the activity's handlers; unbind drops the references
 * again.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class ReminderDetailsActivity$$ViewBinder<T extends ReminderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing, so a layout lacking
   * any of these views fails when the activity binds rather than later in a handler. castView
   * converts each found view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.reminder_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.reminder_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.reminder_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.reminder_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.reminder_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.reminder_description, "field 'mDescription'");
    // The container fields are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.reminder_enabled_container, "field 'mEnabledContainer'");
    target.mEnabledContainer = view;
    view = finder.findRequiredView(source, R.id.reminder_start_time_container, "field 'mStartTimeContainer' and method 'selectStartTime'");
    target.mStartTimeContainer = view;
    // Each container row gets a debouncing listener, which ignores clicks that arrive before the
    // main thread re-enables it after the previous click, so near-simultaneous taps open one
    // dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectStartTime();
      }
    });
    view = finder.findRequiredView(source, R.id.reminder_end_time_container, "field 'mEndTimeContainer' and method 'selectEndTime'");
    target.mEndTimeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectEndTime();
      }
    });
    view = finder.findRequiredView(source, R.id.reminder_interval_container, "field 'mIntervalContainer' and method 'selectInterval'");
    target.mIntervalContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectInterval();
      }
    });
    view = finder.findRequiredView(source, R.id.reminder_sound_container, "field 'mSoundContainer' and method 'selectSound'");
    target.mSoundContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectSound();
      }
    });
    view = finder.findRequiredView(source, R.id.reminder_start_time_label, "field 'mStartTimeLabel'");
    target.mStartTimeLabel = finder.castView(view, R.id.reminder_start_time_label, "field 'mStartTimeLabel'");
    // The switch's checked-change listener is not debounced. Every change, including one made by
    // setChecked inside the activity's bindView once this listener is attached, reaches
    // toggleEnabled with the new state.
    view = finder.findRequiredView(source, R.id.reminder_enabled, "field 'mEnabled' and method 'toggleEnabled'");
    target.mEnabled = finder.castView(view, R.id.reminder_enabled, "field 'mEnabled'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.toggleEnabled(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.reminder_start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.reminder_start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.reminder_end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.reminder_end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.reminder_interval, "field 'mInterval'");
    target.mInterval = finder.castView(view, R.id.reminder_interval, "field 'mInterval'");
    view = finder.findRequiredView(source, R.id.reminder_sound, "field 'mSound'");
    target.mSound = finder.castView(view, R.id.reminder_sound, "field 'mSound'");
  }

  /**
   * Clears every bound field so the views can be released; handlers that read these fields must
   * not run after this.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mIcon = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mEnabledContainer = null;
    target.mStartTimeContainer = null;
    target.mEndTimeContainer = null;
    target.mIntervalContainer = null;
    target.mSoundContainer = null;
    target.mStartTimeLabel = null;
    target.mEnabled = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mInterval = null;
    target.mSound = null;
  }
}
