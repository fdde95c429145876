/*
 * Base screen for connecting or disconnecting an external account, with subclasses supplying the
 * name, texts, logo and connect action. On creation it fills the header views and starts a loader
 * that looks up the stored OAuth credentials whose id equals the third party's name. Each loader
 * result decides which of the connect and disconnect buttons is shown. Disconnect deletes that
 * credentials row.
 */
package com.quadelia.waterlogged.activities;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.models.contracts.OAuthCreds;
import com.quadelia.waterlogged.models.contracts.OAuthCredsRecord;

public abstract class ThirdPartyConnectActivity extends BaseActivity
    implements LoaderManager.LoaderCallbacks<Cursor> {

  @Bind(R.id.third_party_title) TextView mTitle;
  @Bind(R.id.third_party_logo) ImageView mLogo;
  @Bind(R.id.third_party_description) TextView mDescription;
  @Bind(R.id.third_party_connect) Button mConnectButton;
  @Bind(R.id.third_party_disconnect) Button mDisconnectButton;
  @Bind(R.id.toolbar) Toolbar mToolbar;
  /**
   * Null when the last load found no credentials row; bind() reads this to choose which button to
   * show.
   */
  private OAuthCreds mOAuthCreds;

  @Override protected boolean checkIfUserIsLoggedIn() {
    return false;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_third_party);
    ButterKnife.bind(this);

    mToolbar.setTitle(getTitleBarName());
    setSupportActionBar(mToolbar);
    showBackButtonOnToolbar(mToolbar);

    mLogo.setImageResource(getLogo());
    mTitle.setText(getHeader());
    mDescription.setText(getDescription());
    // Loader id 7 must match the checks in onCreateLoader and onLoadFinished.
    getLoaderManager().initLoader(7, null, this);
  }

  /**
   * This name is the row id used both to query the credentials and to delete them.
   */
  @NonNull protected abstract String getThirdPartyName();

  protected abstract int getTitleBarName();

  protected abstract int getLogo();

  protected abstract int getHeader();

  protected abstract int getDescription();

  @OnClick(R.id.third_party_connect) public void connect() {
    connectClicked();
  }

  @OnClick(R.id.third_party_disconnect) public void disconnect() {
    // The row is deleted through the application-wide content resolver. The buttons change only
    // when the loader delivers a new cursor.
    WaterloggedApplication.get().getContentResolver()
        .delete(OAuthCreds.CONTENT_URI, "id=?",
            new String[] { getThirdPartyName() });
  }

  protected abstract void connectClicked();

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    return id == 7
        ? new CursorLoader(this, OAuthCreds.CONTENT_URI, null, "id=?",
            new String[]{ getThirdPartyName() }, null)
        : null;
  }

  private void bind() {
    // Exactly one button is visible: disconnect when credentials exist, connect when they don't.
    mDisconnectButton.setVisibility(mOAuthCreds != null ? View.VISIBLE : View.GONE);
    mConnectButton.setVisibility(mOAuthCreds == null ? View.VISIBLE : View.GONE);
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // Results from any other loader id are ignored.
    if (loader.getId() == 7) {
      mOAuthCreds = null;
      // Only the first row is read. An empty or null cursor leaves mOAuthCreds null, which shows
      // the connect button.
      if (data != null && data.moveToFirst()) {
        mOAuthCreds = OAuthCredsRecord.buildFromCursor(data);
      }

      bind();
    }
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
  }
}
