/*
 * Connects LoginPromptActivity's save button, email, password and skip views. It attaches click
 * handlers to save and skip and a text watcher to each of the two input fields. Each watcher
 * forwards only onTextChanged, passing the field's new text to onLoginFieldsChanged, so every edit
 * in either field re-evaluates the save button.
 */
package com.quadelia.waterlogged.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class LoginPromptActivity$$ViewBinder<T extends com.quadelia.waterlogged.activities.LoginPromptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_save, "field 'mSaveButton' and method 'saveClicked'");
    target.mSaveButton = finder.castView(view, R.id.login_save, "field 'mSaveButton'");
    // Clicks go through a debouncing listener, which drops a click arriving straight after
    // another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveClicked();
      }
    });
    // The email and password views are cast to TextView to attach their watchers, so these ids
    // must refer to text views. The two watchers are identical and share one handler.
    view = finder.findRequiredView(source, R.id.login_email, "field 'mEmail' and method 'onLoginFieldsChanged'");
    target.mEmail = finder.castView(view, R.id.login_email, "field 'mEmail'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLoginFieldsChanged(p0);
      }
    });
    // Same wiring as the email field, so a change in either field triggers the same check.
    view = finder.findRequiredView(source, R.id.login_password, "field 'mPassword' and method 'onLoginFieldsChanged'");
    target.mPassword = finder.castView(view, R.id.login_password, "field 'mPassword'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLoginFieldsChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_skip, "field 'mSkip' and method 'skipClicked'");
    target.mSkip = finder.castView(view, R.id.login_skip, "field 'mSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mSaveButton = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mSkip = null;
  }
}
