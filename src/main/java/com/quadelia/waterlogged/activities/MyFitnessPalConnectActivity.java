/*
 * Fills the shared third-party layout with the MyFitnessPal logo, title and description, and
 * offers either a connect or a disconnect control. Which one shows is decided in onResume from
 * MyFitnessPalAccess.loggedIn(). So the state is refreshed on every return to the screen,
 * including when the login screen started by connect() closes. Exactly one of the two controls is
 * visible at a time.
 */
package com.quadelia.waterlogged.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.MyFitnessPalAccess;

public class MyFitnessPalConnectActivity extends BaseActivity {
    @Bind(R.id.third_party_logo)
    ImageView mLogo;

    @Bind(R.id.third_party_title)
    TextView mTitle;

    @Bind(R.id.third_party_description)
    TextView mDescription;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.third_party_connect)
    View mConnect;

    @Bind(R.id.third_party_disconnect)
    View mDisconnect;

    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party);
        ButterKnife.bind(this);

        mToolbar.setTitle(R.string.myfitnesspal);
        setSupportActionBar(mToolbar);
        showBackButtonOnToolbar(mToolbar);

        mLogo.setImageResource(R.drawable.mfp_logo);
        mTitle.setText(R.string.mfp_title);
        mDescription.setText(R.string.mfp_description);
    }

    /**
     * Checking here instead of in onCreate lets a login finished in MyFitnessPalLoginActivity show
     * up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (MyFitnessPalAccess.loggedIn()) {
            mConnect.setVisibility(View.GONE);
            mDisconnect.setVisibility(View.VISIBLE);
        }
        else {
            mConnect.setVisibility(View.VISIBLE);
            mDisconnect.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.third_party_connect)
    public void connect() {
        Intent i = new Intent(this, MyFitnessPalLoginActivity.class);
        startActivity(i);
    }

    /**
     * Logs out and flips the controls at once, without waiting for the next onResume.
     */
    @OnClick(R.id.third_party_disconnect)
    public void disconnect() {
        MyFitnessPalAccess.logout();
        mConnect.setVisibility(View.VISIBLE);
        mDisconnect.setVisibility(View.GONE);
    }
}
