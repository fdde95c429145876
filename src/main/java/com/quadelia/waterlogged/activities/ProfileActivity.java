/*
 * Shows the signed-in user's name and email, or an anonymous label, and turns one button into
 * logout or login depending on whether an account is held. onCreate binds the views and sets up
 * the toolbar and premium state. The account callbacks store the account in mAccount and re-render
 * through bind(), and logoutClicked branches on that same field. Both onCreate and
 * onPremiumAccountRestored switch the premium text, and neither ever shows the upgrade link again
 * once it is hidden.
 */
package com.quadelia.waterlogged.activities;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.services.AuthenticationService;
import com.quadelia.waterlogged.util.PreferenceUtils;

public class ProfileActivity extends BaseActivity {

    @Bind(R.id.profile_name)
    TextView mFirstName;

    @Bind(R.id.profile_email)
    TextView mEmail;

    @Bind(R.id.profile_logout)
    Button mLogoutView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.profile_features)
    TextView mPremiumText;

    @Bind(R.id.profile_upgrade)
    TextView mProfileUpgrade;

    /**
     * Null until handleValidAccount runs, and null again after handleInvalidAccount; while it is
     * null the screen treats the user as a guest.
     */
    private Account mAccount;

    /**
     * onCreate does not call this, so name and email keep the layout's text until one of the
     * account callbacks runs.
     */
    private void bind() {
        if (mAccount != null) {
            mFirstName.setText(PreferenceUtils.getName());
            mEmail.setText(PreferenceUtils.getEmail());
            mLogoutView.setText(R.string.logout);
        } else {
            mFirstName.setText(R.string.anonymous_user);
            mEmail.setText(null);
            mLogoutView.setText(R.string.login);
        }
    }

    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return true;
    }

    @Override
    protected void handleInvalidAccount() {
        mAccount = null;
        bind();
    }

    @Override
    protected void handleValidAccount(Account account) {
        mAccount = account;
        bind();
    }

    @OnClick(R.id.profile_logout)
    public void logoutClicked() {
        if (mAccount != null) {
            AuthenticationService.logout(this);
        } else {
            PreferenceUtils.setGuest(false);
            Intent intent = new Intent(this, WelcomeActivity.class);
            // CLEAR_TASK combined with NEW_TASK empties the task's back stack so the welcome
            // screen starts alone; finish() then closes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.profile);
        setSupportActionBar(mToolbar);
        showBackButtonOnToolbar(mToolbar);

        // Only the premium case changes the views; otherwise the layout's own text and upgrade
        // link stay as they are.
        if (isPremium()) {
            mPremiumText.setText(R.string.premium_account);
            mProfileUpgrade.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPremiumAccountRestored(boolean premium) {
        // A false result leaves the views untouched, so a premium state shown earlier is never
        // reverted here.
        if (premium) {
            mPremiumText.setText(R.string.premium_account);
            mProfileUpgrade.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.profile_upgrade)
    public void upgrade() {
        startActivity(new Intent(this, UpgradeActivity.class));
    }
}
