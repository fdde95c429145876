/*
 * A single form that switches between creating an account and logging in, then sends the user to
 * TodayActivity. imNew and alreadyRegistered flip mCreateAccountMode and show or hide the matching
 * fields, and login reads that flag to choose the validation rules and which AuthenticationService
 * call to make. onCreate must bind the views before calling imNew, because imNew writes to the
 * bound fields. Server replies arrive in Retrofit callbacks, which check that the activity is
 * still alive before showing any Snackbar or navigating. Choosing guest mode is stored in
 * preferences, so later launches skip this form.
 */
package com.quadelia.waterlogged.activities;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.User;
import com.quadelia.waterlogged.models.authentication.LoginResponse;
import com.quadelia.waterlogged.models.authentication.RetrofitErrorUtil;
import com.quadelia.waterlogged.services.AuthenticationService;
import com.quadelia.waterlogged.util.PreferenceUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.welcome_footer_title)
    TextView mFooterTitle;
    @Bind(R.id.welcome_name)
    TextView mName;
    @Bind(R.id.welcome_email)
    TextView mEmail;
    @Bind(R.id.welcome_password)
    TextView mPassword;
    @Bind(R.id.welcome_forgot_password)
    TextView mForgotPassword;
    @Bind(R.id.welcome_already_registered)
    TextView mAlreadyRegistered;
    @Bind(R.id.welcome_im_new)
    TextView mImNew;
    @Bind(R.id.welcome_submit)
    Button mSubmit;

    /**
     * Starts true to match the create-account layout that onCreate sets up by calling imNew.
     */
    private boolean mCreateAccountMode = true;

    @OnClick(R.id.welcome_forgot_password)
    public void forgotPassword(final View view) {
        // One Runnable serves the empty-field check, a non-success reply and a network failure, so
        // all three show the same message.
        final Runnable showEmailError = new Runnable() {
            @Override
            public void run() {
                Snackbar.make(view, "Please check your email address and try again", Snackbar.LENGTH_SHORT).show();
            }
        };

        // Only emptiness is checked here; any non-empty text, even one that is not a valid
        // address, is sent to the server.
        if (TextUtils.isEmpty(mEmail.getText().toString())) {
            showEmailError.run();
            return;
        }

        AuthenticationService.forgotPassword(mEmail.getText().toString(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The reply can arrive after the user has left, so the dialog is built only
                    // while the activity is not finishing.
                    if (!isFinishing()) {
                        new AlertDialog.Builder(WelcomeActivity.this)
                                .setTitle("Email sent")
                                .setMessage("Please check your email for a link to reset your password")
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                } else {
                    showEmailError.run();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showEmailError.run();
            }
        });
    }

    @OnClick(R.id.welcome_already_registered)
    public void alreadyRegistered() {
        // The name field uses GONE so it gives up its space in the layout. The already-registered
        // link uses INVISIBLE, so it keeps its space while imNew is shown.
        mCreateAccountMode = false;
        mFooterTitle.setText(R.string.login);
        mName.setVisibility(View.GONE);
        mSubmit.setText(R.string.login);
        mImNew.setVisibility(View.VISIBLE);
        mAlreadyRegistered.setVisibility(View.INVISIBLE);
        mForgotPassword.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return true;
    }

    /**
     * Calling finish() takes this screen off the back stack, so pressing back from TodayActivity
     * does not return to the form.
     */
    public void continueToMainActivity() {
        // Resume to the logs screen
        Intent intent = new Intent(this, TodayActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void handleInvalidAccount() {
    }

    /**
     * An account that is already valid goes straight on to the logs screen.
     */
    @Override
    protected void handleValidAccount(Account account) {
        // Resume to the logs screen
        continueToMainActivity();
    }

    @OnClick(R.id.welcome_im_new)
    public void imNew() {
        // Reverses alreadyRegistered: the name field and register label return, and the
        // forgot-password link is hidden without releasing its space.
        mCreateAccountMode = true;
        mFooterTitle.setText(R.string.create_your_account);
        mName.setVisibility(View.VISIBLE);
        mSubmit.setText(R.string.register);
        mImNew.setVisibility(View.INVISIBLE);
        mAlreadyRegistered.setVisibility(View.VISIBLE);
        mForgotPassword.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.welcome_submit)
    public void login(View view) {
        // The mode decides which fields are required. For example, with the name empty and email
        // and password filled in, create mode fails validation, while login mode passes it and
        // attempts a login, because the name field is hidden there.
        if (mCreateAccountMode) {
            if (validateCredentials(false)) {
                attemptRegistration(view);
            }
        } else {
            if (validateCredentials(true)) {
                attemptLogin(view);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // A guest is sent to TodayActivity without finish(), so this activity stays underneath it
        // on the back stack. Anyone else starts in create-account mode.
        if (PreferenceUtils.isGuest()) {
            Intent i = new Intent(this, TodayActivity.class);
            startActivity(i);
        } else {
            imNew();
        }
    }

    @OnClick(R.id.welcome_no_thanks)
    public void skipAccountCreation() {
        // The flag is saved before navigating, so the guest check in onCreate will send later
        // launches straight on to TodayActivity.
        PreferenceUtils.setGuest(true);

        Intent intent = new Intent(WelcomeActivity.this, TodayActivity.class);
        startActivity(intent);
    }

    private void attemptLogin(final View view) {
        AuthenticationService.login(mEmail.getText().toString(), mPassword.getText().toString(),
                new Callback<LoginResponse>() {

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // The callback can run after the activity has been finished or destroyed. Both
                // states are checked before anything touches the UI.
                if (!isFinishing() && !isDestroyed()) {
                    if (!response.isSuccessful()) {
                        Snackbar.make(view, "Invalid username or password", Snackbar.LENGTH_SHORT).show();
                    } else {
                        // On success the body is used directly. Only the User inside it may be
                        // null; in that case the stored name and email are left unchanged, but the
                        // screen still moves on.
                        User user = response.body().getUser();
                        if (user != null) {
                            PreferenceUtils.setName(user.getFirstName());
                            PreferenceUtils.setEmail(user.getEmail());
                        }
                        
                        Answers.getInstance().logLogin(new LoginEvent()
                                .putMethod("email")
                                .putSuccess(true));
                        
                        continueToMainActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (!isFinishing() && !isDestroyed()) {
                    // LENGTH_INDEFINITE keeps the message on screen until it is acted on. Retry
                    // calls attemptLogin again, which reads the email and password fields afresh,
                    // so any edits made in the meantime are sent.
                    Snackbar.make(view, "Failed to reach Waterlogged", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Retry", new View.OnClickListener() {
                                @Override
                                public void onClick(View actionView) {
                                    attemptLogin(view);
                                }
                            }).show();
                }
            }
        });
    }
    
    private void attemptRegistration(final View view) {
        AuthenticationService.register(mEmail.getText().toString(), mName.getText().toString(),
                mPassword.getText().toString(),
                new Callback<LoginResponse>() {

                    // Used for every error reply that is not recognised as a duplicate email.
                    private void showGenericLoginError() {
                        Snackbar.make(view, "Invalid username or password", Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        if (!isFinishing() && !isDestroyed()) {
                            if (!response.isSuccessful()) {
                                // The error body is parsed as a LoginResponse. Only the error code
                                // "duplicate-email" gets its own message; a parse that returns
                                // null or any other code falls back to the generic message.
                                ResponseBody errorResponse = response.errorBody();
                                if (errorResponse != null) {
                                    LoginResponse loginError =
                                            RetrofitErrorUtil.errorToJson(errorResponse, LoginResponse.class);
                                    if (loginError != null && "duplicate-email".equals(loginError.getError())) {
                                        Snackbar.make(view, "Email already registered", Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        showGenericLoginError(); // uncaught error
                                    }
                                } else {
                                    showGenericLoginError(); // no error body
                                }
                            } else {
                                // On success the sign-up is logged, and the name and email are
                                // saved from the form fields rather than from the response body.
                                Answers.getInstance().logSignUp(new SignUpEvent()
                                        .putMethod("email")
                                        .putSuccess(true));

                                // success, so store the name and email locally
                                PreferenceUtils.setName(mName.getText().toString());
                                PreferenceUtils.setEmail(mEmail.getText().toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        if (!isFinishing() && !isDestroyed()) {
                            Snackbar.make(view, "Failed to reach Waterlogged", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Retry", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View actionView) {
                                            // Retry runs the whole registration again, using
                                            // whatever the three fields contain at that moment.
                                            attemptRegistration(view);
                                        }
                                    }).show();
                        }
                    }
                });
    }

    /**
     * The checks run in order (email, then password, then name), and the first empty field gets an
     * error and stops the check. So with both email and password empty, only the email field is
     * marked. The name is checked only when loginMode is false.
     */
    private boolean validateCredentials(boolean loginMode) {
        if (TextUtils.isEmpty(mEmail.getText())) {
            mEmail.setError("Email required");
            return false;
        } else if (TextUtils.isEmpty(mPassword.getText())) {
            mPassword.setError("Password required");
            return false;
        } else if (!loginMode && TextUtils.isEmpty(mName.getText())) {
            mName.setError("Name required");
            return false;
        }
        
        return true;
    }
}
