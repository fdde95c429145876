/*
 * Shows a full-screen email and password prompt whose save button turns from inactive to active
 * blue only while both fields are non-empty. Text changes in either field re-run that check. Both
 * the save and the skip button simply close the screen, and finish suppresses the closing
 * transition.
 */
package com.quadelia.waterlogged.activities;

import android.accounts.AccountManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quadelia.waterlogged.R;

public class LoginPromptActivity extends AppCompatActivity {
    @Bind(R.id.login_save)
    Button mSaveButton;

    @Bind(R.id.login_email)
    TextView mEmail;

    @Bind(R.id.login_password)
    TextView mPassword;

    @Bind(R.id.login_skip)
    TextView mSkip;

    private void setSaveBackgroundColor(int colorRes) {
        // Above API 16 the color resource is loaded as a drawable background; older versions set
        // the color value directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mSaveButton.setBackground(getResources().getDrawable(colorRes));
        }
        else {
            mSaveButton.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    private void setSaveButtonState() {
        if (!validateFields()) {
            setSaveBackgroundColor(R.color.blue_inactive);
        }
        else {
            setSaveBackgroundColor(R.color.blue);
        }
    }

    /**
     * Only emptiness is checked: any non-empty text in both fields counts as valid.
     */
    private boolean validateFields() {
        return !TextUtils.isEmpty(mEmail.getText()) &&
                !TextUtils.isEmpty(mPassword.getText());
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, whichever button closed the
        // screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login_prompt);
        ButterKnife.bind(this);

        // Run once at start so the button's color matches the fields before any typing.
        setSaveButtonState();

        AccountManager.get(this);
    }

    @OnTextChanged({R.id.login_email, R.id.login_password})
    public void onLoginFieldsChanged(CharSequence text) {
        setSaveButtonState();
    }

    @OnClick(R.id.login_save)
    public void saveClicked() {
        finish();
    }

    @OnClick(R.id.login_skip)
    public void skipClicked() {
        finish();
    }
}
