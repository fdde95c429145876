/*
 * Connects AddReminderActivity to its inflated layout: it stores the toolbar in mToolbar and sends
 * clicks on the three add buttons to the matching add methods. findRequiredView fails with an
 * error naming the quoted field or method when an id is missing from the layout.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class AddReminderActivity$$ViewBinder<T extends com.quadelia.waterlogged.activities.AddReminderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.reminder_add_smart, "method 'addSmartReminder'");
    // The debouncing listener drops a repeat click that arrives before the main thread has run its
    // next queued task, so a double tap cannot insert two reminders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addSmartReminder();
      }
    });
    view = finder.findRequiredView(source, R.id.reminder_add_daily, "method 'addDailyReminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addDailyReminder();
      }
    });
    view = finder.findRequiredView(source, R.id.reminder_add_interval, "method 'addIntervalReminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addIntervalReminder();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared, and the click listeners stay on their views.
    target.mToolbar = null;
  }
}
