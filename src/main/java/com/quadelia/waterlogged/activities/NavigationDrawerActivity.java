/*
 * Builds the side navigation drawer. setupMenu fills an ordered list of DrawerRow objects (a
 * profile row, navigation entries, section headers and an optional remove-ads entry) and hands it
 * to a RecyclerView through MenuAdapter, which picks a view holder by row class. Tapping an item
 * runs that row's Runnable, which launches a screen, another app, a store page or an email
 * composer. setupNavigationDrawer must run once a layout with the toolbar, drawer and list ids is
 * set. Account and premium callbacks later update mAccount or the row list and refresh the
 * adapter.
 */
package com.quadelia.waterlogged.activities;

import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerActivity
	extends	BaseActivity
{
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.nav_drawer)
	DrawerLayout mDrawerLayout;

	public ActionBarDrawerToggle mDrawerToggle;

	@Bind(R.id.nav_list)
	RecyclerView mNavList;
	/**
	 * This is the private SharedPreferences file shared by readSharedSetting and
	 * saveSharedSetting.
	 */
	private static final String PREFERENCES_FILE = "mymaterialapp_settings";

	/**
	 * handleValidAccount sets this and handleInvalidAccount clears it; ProfileViewHolder treats
	 * null as the signal to show the anonymous user.
	 */
	private Account mAccount;

	/**
	 * The rows are kept in display order. Index 0 is always the profile row, and when the user is
	 * not premium the last row is remove ads, which onPremiumAccountRestored relies on.
	 */
	private List<DrawerRow> mDrawerRows = new ArrayList<>();

	/**
	 * Appends a referrer parameter. For "com.example.app" the result is
	 * "com.example.app&referrer=utm_source%3Dwaterlogged_cross_promo", which becomes a second
	 * query parameter after "?id=".
	 */
	private String addUtmLinks(String path) {
		return path + "&referrer=utm_source%3Dwaterlogged_cross_promo";
	}

	/**
	 * Builds the https store page link for a package, the web counterpart of marketIntent.
	 */
	private Intent chromeIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + addUtmLinks(packageName)));
	}

	/**
	 * Returns a launcher intent when the package is installed and has a launch activity. A null
	 * launch intent, a missing package, or an ActivityNotFoundException all fall back to the store
	 * page from marketIntent.
	 */
	private Intent intentApp(String packageName) {
		Intent i;
		if (isPackageInstalled(packageName)) {
			try {
				i = getPackageManager().getLaunchIntentForPackage(packageName);
				if (i == null) {
					i = marketIntent(packageName);
				} else {
					i.addCategory(Intent.CATEGORY_LAUNCHER);
				}
			} catch (ActivityNotFoundException anfe) {
				i = marketIntent(packageName);
			}
		} else {
			i = marketIntent(packageName);
		}
		return i;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package, so catching that
	 * exception is the not-installed answer. Flags of 0 ask for no extra data.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private Intent marketIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + addUtmLinks(packageName)));
	}

	public static Intent newFacebookIntent(PackageManager pm, String url) {
		Uri uri = Uri.parse(url);
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
			if (applicationInfo.enabled) {
				uri = Uri.parse("fb://facewebmodal/f?href=" + url);
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
		SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
		// Returns defaultValue when the key has never been saved.
		return sharedPref.getString(settingName, defaultValue);
	}

	public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
		SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(settingName, settingValue);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a readSharedSetting that follows sees the new value.
		editor.apply();
	}

	/**
	 * This relies on setUpToolbar having already installed mToolbar as the action bar; the up
	 * arrow is enabled only when a toolbar was bound.
	 */
	private void setUpNavDrawer() {
		if (mToolbar != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setupMenu();
	}

	private void setUpToolbar() {
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}
	}

	/**
	 * Rebuilds the rows from scratch, and the clear stops repeated calls from duplicating entries.
	 * A new adapter and layout manager are attached on every call.
	 */
	private void setupMenu() {
		mDrawerRows.clear();

		// The profile row.
		mDrawerRows.add(new ProfileRow());

		mDrawerRows.add(new NavRow(R.drawable.nav_circled_calendar, getString(R.string.history), new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(NavigationDrawerActivity.this, HistoryActivity.class));
			}
		}, true));
		mDrawerRows.add(new NavRow(R.drawable.nav_circled_checkmark, getString(R.string.daily_goal), new Runnable() {
			@Override
			public void run() {
				editGoal();
			}
		}, true));
		mDrawerRows.add(new NavRow(R.drawable.nav_circled_bottle, getString(R.string.containers), new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(NavigationDrawerActivity.this, ContainersActivity.class));
			}
		}));
		mDrawerRows.add(new HeaderRow(getString(R.string.integrations)));
		mDrawerRows.add(new NavRow("Fitbit", new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(NavigationDrawerActivity.this, FitBitConnectActivity.class));
			}
		}, true));
		// The Google Fit entry is added only when Play services are reported available.
		if (areGooglePlayServicesAvailable(this)) {
			mDrawerRows.add(new NavRow(getString(R.string.google_fit), new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(NavigationDrawerActivity.this, GoogleFitConnectActivity.class));
				}
			}, true));
		}
		mDrawerRows.add(new NavRow("MyFitnessPal", new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(NavigationDrawerActivity.this, MyFitnessPalConnectActivity.class));
			}
		}));
		mDrawerRows.add(new HeaderRow(getString(R.string.help_and_about)));
		mDrawerRows.add(new NavRow(getString(R.string.like_us_on_facebook), new Runnable() {
			@Override
			public void run() {
				final String facebookUrl = "https://www.facebook.com/examplepage";
				Intent facebookIntent = newFacebookIntent(getPackageManager(), facebookUrl);

				// resolveActivity returns null when no app can handle the intent. In that case an
				// alert is shown instead of calling startActivity, which would throw
				// ActivityNotFoundException.
				final boolean intentSupported = facebookIntent.resolveActivity(getPackageManager()) != null;
				if (intentSupported) {
					startActivity(facebookIntent);
				} else {
					showNoAssociatedAppAlert();
				}
			}
		}, true));
		mDrawerRows.add(new NavRow(getString(R.string.email_support), new Runnable() {
			@Override
			public void run() {
				// ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; the
				// recipient, subject and body come from extras.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
				emailIntent.setData(Uri.parse("mailto:"));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Waterlogged Android Support Request");
				try {
					PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\nWaterlogged Android, version " + pinfo.versionName);
				} catch (PackageManager.NameNotFoundException e) {
					// If this app's own package info cannot be read, the body carries only the app
					// name without a version.
					emailIntent.putExtra(Intent.EXTRA_TEXT, "Waterlogged Android");
				}

				final boolean intentSupported = emailIntent.resolveActivity(getPackageManager()) != null;

				if (intentSupported) {
					startActivity(emailIntent);
				} else {
					showNoAssociatedAppAlert();
				}
			}
		}));

		// Only add remove ads if it's not already purchased.
		if (!isPremium()) {
			// This must stay the last row added, because onPremiumAccountRestored hides it by
			// removing the final row.
			mDrawerRows.add(new NavRow(getString(R.string.remove_ads), new Runnable() {
				@Override
				public void run() {
					upgradeToPremiumClicked();
				}
			}, true));
		}
		mNavList.setAdapter(new MenuAdapter());
		mNavList.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected boolean checkIfUserIsLoggedIn()
	{
		return true;
	}

	protected void editGoal()
	{
		// Request code 1 identifies this launch when onActivityResult receives the result.
		startActivityForResult(new Intent(this, DailyGoalActivity.class), 1);
	}

	@Override
	protected void handleInvalidAccount() {
		// Clearing the account and then refreshing makes ProfileViewHolder redraw as the anonymous
		// user. The adapter is null if setupMenu has not run yet.
		mAccount = null;
		RecyclerView.Adapter adapter = mNavList.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void handleValidAccount(Account account) {
		super.handleValidAccount(account);
		// The account is stored before notifying, so ProfileViewHolder.bind shows the saved name
		// and email.
		mAccount = account;
		// Refresh the user's name.
		RecyclerView.Adapter adapter = mNavList.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back closes an open drawer first, and leaves the screen only when the drawer is already
		// closed.
		if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDrawerLayout.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPremiumAccountRestored(boolean isPremium) {
		if (isPremium) {
			RecyclerView.Adapter adapter = mNavList.getAdapter();
			if (adapter != null) {
				// Remove the remove ads row.
				int size = mDrawerRows.size();
				// Removes the last row. With Play services available and no premium, setupMenu
				// builds 12 rows, so index 11 (remove ads) is removed.
				mDrawerRows.remove(size - 1);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Order matters: binding supplies mToolbar and mNavList, setUpToolbar installs the action bar
	 * that setUpNavDrawer uses, and setupMenu then fills the list. ButterKnife throws if the
	 * layout lacks toolbar, nav_drawer or nav_list.
	 */
	protected void setupNavigationDrawer()
	{
		ButterKnife.bind(this);
		setUpToolbar();
		setUpNavDrawer();
	}

	public void showNoAssociatedAppAlert() {
		new AlertDialog.Builder(this)
			.setMessage("No app can be found to handle the requested action.")
			.setPositiveButton(android.R.string.ok, null)
			.create()
			.show();
	}

	/**
	 * Maps row classes to three view types, so RecyclerView recycles profile, header and nav
	 * holders separately.
	 */
	class MenuAdapter extends RecyclerView.Adapter<NavRowViewHolder> {

		private static final int VIEW_TYPE_PROFILE = 1;
		private static final int VIEW_TYPE_HEADER = 2;
		private static final int VIEW_TYPE_NAV_ITEM = 3;

		@Override
		public int getItemCount() {
			return mDrawerRows == null ? 0 : mDrawerRows.size();
		}

		@Override
		public int getItemViewType(int position) {
			// Any row that is neither a ProfileRow nor a HeaderRow is drawn as a nav item.
			DrawerRow row = mDrawerRows.get(position);
			if (row instanceof ProfileRow) {
				return VIEW_TYPE_PROFILE;
			} else if (row instanceof HeaderRow) {
				return VIEW_TYPE_HEADER;
			} else {
				return VIEW_TYPE_NAV_ITEM;
			}
		}

		@Override
		public void onBindViewHolder(NavRowViewHolder holder, int position) {
			DrawerRow drawerRow = mDrawerRows.get(position);
			holder.bind(drawerRow);
		}

		@Override
		public NavRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			NavRowViewHolder holder = null;
			switch (viewType) {
				case VIEW_TYPE_HEADER:
					// attachToRoot is false because RecyclerView adds the item view itself; parent
					// is still passed so the row gets its layout params.
					holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_row, parent, false));
					break;
				case VIEW_TYPE_PROFILE:
					holder = new ProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_profile_row, parent, false));
					break;
				case VIEW_TYPE_NAV_ITEM:
				default:
					holder = new NavItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_row, parent, false));
					break;
			}
			return holder;
		}
	}

	/**
	 * This holder is non-static because it reads mAccount, isPremium and startActivity from the
	 * activity. Its content comes from activity state, not from the ProfileRow.
	 */
	class ProfileViewHolder
		extends NavRowViewHolder
	{
		@Bind(R.id.nav_profile_username)
		TextView mUserName;
		@Bind(R.id.nav_profile_email)
		TextView mEmail;
		@Bind(R.id.nav_profile_description)
		TextView mDescription;

		public ProfileViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bind(DrawerRow row) {
			// With an account, the name and email come from PreferenceUtils; without one, GONE
			// removes the email line from the layout.
			if (mAccount != null) {
				mUserName.setText(PreferenceUtils.getName());
				mEmail.setVisibility(View.VISIBLE);
				mEmail.setText(PreferenceUtils.getEmail());
			} else {
				mUserName.setText(R.string.anonymous_user);
				mEmail.setVisibility(View.GONE);
			}

			if (isPremium()) {
				mDescription.setText(R.string.premium_account);
			} else {
				mDescription.setText(R.string.upgrade_now);
			}
		}

		@OnClick(R.id.nav_row)
		public void openProfile() {
			startActivity(new Intent(NavigationDrawerActivity.this, ProfileActivity.class));
		}
	}

	static abstract class NavRowViewHolder
		extends RecyclerView.ViewHolder
	{
		public NavRowViewHolder(View itemView) {
			super(itemView);
		}

		public abstract void bind(DrawerRow drawerRow);
	}

	/**
	 * Keeps the last bound row, so rowClicked runs the Runnable of whichever row this recycled
	 * holder currently shows.
	 */
	static class NavItemViewHolder
		extends NavRowViewHolder
	{
		private DrawerRow mNavRow;

		@Bind(R.id.nav_icon)
		ImageView mIcon;
		@Bind(R.id.nav_text)
		TextView mText;
		@Bind(R.id.nav_divider)
		View mDivider;

		public NavItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bind(DrawerRow drawerRow) {
			mNavRow = drawerRow;
			// An icon resource of 0 means no icon, and GONE hands its space to the text.
			if (mNavRow.mIconResource != 0) {
				mIcon.setVisibility(View.VISIBLE);
				mIcon.setImageResource(mNavRow.mIconResource);
			} else {
				mIcon.setVisibility(View.GONE);
			}
			mText.setText(mNavRow.mTitle);
			mDivider.setVisibility(mNavRow.mShowDivider ? View.VISIBLE : View.GONE);
		}

		@OnClick(R.id.nav_row)
		public void rowClicked() {
			// A row with no Runnable falls back to a placeholder alert.
			if (mNavRow.mOnClick != null) {
				mNavRow.mOnClick.run();
			} else {
				new AlertDialog.Builder(itemView.getContext())
					.setMessage("Nav item selected")
					.setPositiveButton(android.R.string.ok, null)
					.show();
			}
		}
	}

	static class HeaderViewHolder
		extends NavRowViewHolder
	{
		@Bind(R.id.nav_text)
		TextView mText;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bind(DrawerRow drawerRow) {
			mText.setText(drawerRow.mTitle);
		}
	}

	/**
	 * Holds the shared row data. An mIconResource of 0 means no icon, mOnClick may be null, and
	 * header and profile rows leave most fields at their defaults.
	 */
	static class DrawerRow {
		int mIconResource;
		String mTitle;
		Runnable mOnClick;
		boolean mShowDivider;
	}

	/**
	 * The shorter constructors default to icon 0 and no divider, so NavRow(title, r, true) equals
	 * NavRow(0, title, r, true).
	 */
	static class NavRow extends DrawerRow {
		public NavRow(String title, Runnable onClick) {
			this(0, title, onClick, false);
		}

		public NavRow(int iconResource, String title, Runnable onClick) {
			this(iconResource, title, onClick, false);
		}

		public NavRow(String title, Runnable onClick, boolean showDivider) {
			this(0, title, onClick, showDivider);
		}

		public NavRow(int iconResource, String title, Runnable onClick, boolean showDivider) {
			mIconResource = iconResource;
			mTitle = title;
			mOnClick = onClick;
			mShowDivider = showDivider;
		}
	}

	static class HeaderRow extends DrawerRow {
		public HeaderRow(String title) {
			mTitle = title;
		}
	}

	/**
	 * Carries no data; its class alone selects the profile view type.
	 */
	static class ProfileRow extends DrawerRow {}
}
