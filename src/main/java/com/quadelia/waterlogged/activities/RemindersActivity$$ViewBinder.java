/*
 * Binds RemindersActivity's toolbar and reminder list fields to views in its layout and sends
 * debounced clicks on the add button to addReminder, while unbind clears the two view fields.
 */
package com.quadelia.waterlogged.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class RemindersActivity$$ViewBinder<T extends RemindersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, citing the quoted description, when the id is missing, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.reminder_list, "field 'mReminderList'");
    target.mReminderList = finder.castView(view, R.id.reminder_list, "field 'mReminderList'");
    view = finder.findRequiredView(source, R.id.reminder_add, "method 'addReminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addReminder();
      }
    });
  }

  /**
   * Only the view fields are cleared; the add button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mReminderList = null;
  }
}
