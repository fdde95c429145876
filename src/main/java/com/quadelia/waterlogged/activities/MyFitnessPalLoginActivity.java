/*
 * Shows a login form whose connect button sends the typed username and password to
 * MyFitnessPalAccess.postLogin, together with a Runnable callback. When that Runnable runs, it
 * asks MyFitnessPalAccess.loggedIn(): true finishes this activity, and false keeps the form open
 * behind an alert. onCreate must bind the views before connect can read them.
 */
package com.quadelia.waterlogged.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.MyFitnessPalAccess;

public class MyFitnessPalLoginActivity
	extends BaseActivity
{
	@Bind(R.id.toolbar)
	Toolbar mToolbar;

	@Bind(R.id.mfp_username)
	TextView mUsername;

	@Bind(R.id.mfp_password)
	TextView mPassword;

	@OnClick(R.id.mfp_connect)
	public void connect()
	{
		MyFitnessPalAccess.postLogin(this, mUsername.getText().toString(), mPassword.getText().toString(),
			new Runnable() {
				@Override
				public void run() {
					// The result is read from MyFitnessPalAccess rather than passed in, so the
					// callback only reports the state that postLogin has stored.
					if (MyFitnessPalAccess.loggedIn()) {
						finish();
					} else {
						showMessage("Incorrect username or password");
					}
				}
			}
		);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mfp_login);
		// This fills the three @Bind fields, so it has to come before the toolbar calls below.
		ButterKnife.bind(this);

		mToolbar.setTitle(R.string.myfitnesspal);
		setSupportActionBar(mToolbar);
		showBackButtonOnToolbar(mToolbar);
	}

	@Override
	protected boolean checkIfUserIsLoggedIn()
	{
		return false;
	}

	void showMessage(String msg) {
		new AlertDialog.Builder(this)
			.setMessage(msg)
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
