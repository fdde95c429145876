/*
 * Connects WelcomeActivity's view fields and click handlers to the inflated layout. bind looks up
 * each view id in the source, casts it into the matching field on the target, and for clickable
 * views attaches a listener that calls the activity's handler. unbind clears the same fields
 * afterwards. The view fields are populated only after bind runs, so the activity has to call it
 * before touching any of them.
 */
package com.quadelia.waterlogged.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted description if the id
   * is absent from the layout. A layout missing any of these views therefore stops binding rather
   * than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_footer_title, "field 'mFooterTitle'");
    target.mFooterTitle = finder.castView(view, R.id.welcome_footer_title, "field 'mFooterTitle'");
    view = finder.findRequiredView(source, R.id.welcome_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.welcome_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.welcome_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.welcome_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.welcome_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.welcome_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.welcome_forgot_password, "field 'mForgotPassword' and method 'forgotPassword'");
    target.mForgotPassword = finder.castView(view, R.id.welcome_forgot_password, "field 'mForgotPassword'");
    // The local view is reused after the cast, so the listener goes on the same view that was just
    // stored in mForgotPassword. DebouncingOnClickListener ignores clicks that arrive in quick
    // succession, so one tap starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the handler can anchor its Snackbar messages to it.
        target.forgotPassword(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_already_registered, "field 'mAlreadyRegistered' and method 'alreadyRegistered'");
    target.mAlreadyRegistered = finder.castView(view, R.id.welcome_already_registered, "field 'mAlreadyRegistered'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.alreadyRegistered();
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_im_new, "field 'mImNew' and method 'imNew'");
    target.mImNew = finder.castView(view, R.id.welcome_im_new, "field 'mImNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.imNew();
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_submit, "field 'mSubmit' and method 'login'");
    target.mSubmit = finder.castView(view, R.id.welcome_submit, "field 'mSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login(clicked);
      }
    });
    // This view is looked up only to attach the skip handler and is stored in no field, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.welcome_no_thanks, "method 'skipAccountCreation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skipAccountCreation();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mFooterTitle = null;
    target.mName = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mForgotPassword = null;
    target.mAlreadyRegistered = null;
    target.mImNew = null;
    target.mSubmit = null;
  }
}
