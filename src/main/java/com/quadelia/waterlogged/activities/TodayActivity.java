/*
 * Shows one day's water intake against the daily goal, a seven-day bar chart, local weather and,
 * for non-premium users, ads. mCurrentDate is the shared state that ties the flow together:
 * previousDay and nextDay move it, updateForDate restarts the day loader, onCreateLoader turns it
 * into a millisecond range over the water log provider, and onLoadFinished sums the rows in the
 * goal unit before setProgress and the chart redraw the views. Adding water goes through
 * AddWaterActivity with request code 2, and its result drives the goal-reached celebration and
 * external logging. Location comes from a GoogleApiClient connected on resume and disconnected on
 * pause, and it feeds one weather request per connection. Interstitials live in two-slot arrays,
 * portrait at index 0 and landscape at index 1, and are created only when shouldShowAds holds.
 */
package com.quadelia.waterlogged.activities;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.models.contracts.WaterLogRecord;
import com.quadelia.waterlogged.models.weather.data.OpenWeatherMapResponse;
import com.quadelia.waterlogged.reminders.AlarmService;
import com.quadelia.waterlogged.services.ExternalLoggingService;
import com.quadelia.waterlogged.services.WeatherService;
import com.quadelia.waterlogged.util.DateUtil;
import com.quadelia.waterlogged.util.DrawableUtil;
import com.quadelia.waterlogged.util.FontUtil;
import com.quadelia.waterlogged.util.PreferenceUtils;
import com.quadelia.waterlogged.util.UnitUtils;
import com.quadelia.waterlogged.views.BottleGaugeView;
import com.quadelia.waterlogged.views.WeekBarChartView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.plattysoft.leonids.ParticleSystem;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;
import org.threeten.bp.temporal.ChronoUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main activity that displays today's progress and goal.
 */

public class TodayActivity extends NavigationDrawerActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Log tag for the weather and connection failure messages.
     */
    private static final String TAG = "TodayActivity";

    /**
     * The view fields below are assigned by ButterKnife.bind in onCreate, so they are null before
     * that call and again after unbind.
     */
    @Bind(R.id.bottle_gauge)
    BottleGaugeView mBottleGauge;
    @Bind(R.id.today_encouragement)
    TextView mEncouragement;
    @Bind(R.id.today_temperature) TextView mTemperature;
    @Bind(R.id.today_location)
    TextView mLocation;
    @Bind(R.id.today_goal)
    TextView mGoal;
    @Bind(R.id.today_goal_unit)
    TextView mGoalUnit;
    @Bind(R.id.today_to_go)
    TextView mToGo;
    @Bind(R.id.today_to_go_unit)
    TextView mToGoUnit;
    @Bind(R.id.today_to_go_label)
    TextView mToGoLabel;
    @Bind(R.id.today_progress_chart)
    WeekBarChartView mBarChart;
    @Bind(R.id.today_footer)
    View mTodayFooter;
    @Bind(R.id.today_date) TextView mDateTitle;
    /**
     * Set only by the day loader in onLoadFinished, then handed to AddWaterActivity by
     * bottleClicked.
     */
    private float mTotalWater; // total pure water logged on the shown day, in goal units

    /**
     * The day being shown, in the system time zone. It starts at now; previousDay moves it back
     * with no limit, and nextDay stops once it is today.
     */
    private ZonedDateTime mCurrentDate = ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault());
    /**
     * Loader ids; onCreateLoader and onLoadFinished both switch on them, so the two values must
     * differ.
     */
    private static final int LOADER_DAY_PROGRESS = 5;
    private static final int LOADER_WEEK_PROGRESS = 6;

    //region Google API Client and ad variables
    private GoogleApiClient mGoogleApiClient;
    /**
     * Refreshed on every connection; null means no weather request is made.
     */
    private Location mLastLocation;
    /**
     * Stays null for premium users, which is why onDestroy checks it before destroying.
     */
    private MoPubView moPubView;
    /**
     * Each array holds the portrait ad at index 0 and the landscape ad at index 1. The slots stay
     * null when ads are not shown, so showInterstitial, openReminders and destroyInterstitial test
     * for null.
     */
    private  MoPubInterstitial[] mCompletionInterstitialAd = new MoPubInterstitial[2];
    private MoPubInterstitial[] mMenuInterstitialAd = new MoPubInterstitial[2];
    private MoPubInterstitial[] mTimerInterstitialAd = new MoPubInterstitial[2];
    //endregion

    private void destroyInterstitial(MoPubInterstitial[] array) {
        // Skips null slots, so this can run from onDestroy even when the ads were never created.
        for (MoPubInterstitial ad: array) {
            if (ad != null) {
                ad.destroy();
            }
        }
    }

    /**
     * Builds both orientation variants from two ad-unit string resources and gives them one shared
     * listener. Loading starts at once, so an ad may already be ready by the first
     * showInterstitial call.
     */
    private void initInterstitial(final MoPubInterstitial[] array,
                                  @StringRes int portraitId, @StringRes int landscapeId) {

        array[0] = new MoPubInterstitial(this, getString(portraitId));
        array[1] = new MoPubInterstitial(this, getString(landscapeId));
        MoPubInterstitial.InterstitialAdListener listener = new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                Log.d("mopub interstitial", moPubErrorCode.toString());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                // Any dismissal reloads both slots, so each orientation has an ad queued for the
                // next showInterstitial call.
                array[0].load();
                array[1].load();
            }
        };
        array[0].setInterstitialAdListener(listener);
        array[1].setInterstitialAdListener(listener);
        array[0].load();
        array[1].load();
    }

    /**
     * Creates a cursor loader for a range of times between startMillis and endMillis.
     * @param startMillis inclusive start millis since epoch
     * @param endMillis exclusive end millis since epoch
     * @return CursorLoader to use with load manager
     */
    private CursorLoader loadDateRange(long startMillis, long endMillis) {
        // The two bounds fill the placeholders and form a half-open range. A log stamped exactly
        // at endMillis therefore belongs to the next day or week, not this one.
        String[] selectionArgs = new String[] {String.valueOf(startMillis), String.valueOf(endMillis)};
        return new CursorLoader(
                TodayActivity.this,
                WaterLog.CONTENT_URI,
                null,
                "time>=? AND time<?",
                selectionArgs,
                null);
    }

    /**
     * Updates UI to display the progress provided.
     *
     * @param water The amount of pure water taken on the shown day.
     * @param other The amount of other liquid taken on the shown day.
     * @param goal The currently set goal.
     */
    private void setProgress(float water, float other, float goal) {
        // frac selects the encouragement text. For example, water 48 against goal 64 gives 0.75,
        // which falls in the nice-work band.
        final float frac = water/goal;
        mBottleGauge.setGoal(goal);
        mBottleGauge.setWaterProgress(water);
        mBottleGauge.setOtherProgress(other);

        // A negative diff means the goal was passed. Water 80 with goal 64 gives -16, so the label
        // becomes "extra" and 16 is shown.
        final float diff = goal - water;
        if (diff < 0) {
            mToGoLabel.setText(R.string.extra);
        } else {
            mToGoLabel.setText(R.string.to_go);
        }
        // The flag passed to formatFloat is true only for the "L" unit, the same test updateGoal
        // uses for the goal text.
        mToGo.setText(PreferenceUtils.formatFloat(Math.abs(diff),
                "L".equals(PreferenceUtils.getGoalUnit())));

        // choose the appropriate encouragement message
        if (frac == 0.0f) {
            mEncouragement.setText(R.string.encouragement_start_small);
        } else if (frac < 0.5) {
            mEncouragement.setText(R.string.encouragement_keep_going);
        } else if (frac < 1.0) {
            mEncouragement.setText(R.string.encouragement_nice_work);
        } else {
            mEncouragement.setText(R.string.encouragement_congrats);
        }
    }

    /**
     * Returns whether ads should be shown, i.e. the user has not purchased premium (cached check).
     */
    private boolean shouldShowAds() {
        // Every ad path in this class is gated on this result.
        return !checkPremiumCached();
    }

    /**
     * Starts five particle systems, one per confetti colour. Each emits into today_background with
     * up to 20 particles that live 3000 ms. A delayed runnable stops all of them emitting after
     * 4000 ms.
     */
    private void showConfetti() {
        final Drawable[] confettiDrawables = new Drawable[] {
                getResources().getDrawable(R.drawable.confetti_white),
                getResources().getDrawable(R.drawable.confetti_red),
                getResources().getDrawable(R.drawable.confetti_yellow),
                getResources().getDrawable(R.drawable.confetti_purple),
                getResources().getDrawable(R.drawable.confetti_green),
        };
        final ParticleSystem[] confettiSystems = new ParticleSystem[confettiDrawables.length];
        for (int i = 0; i < confettiDrawables.length; i++) {
            confettiSystems[i] = new ParticleSystem(this, 20, confettiDrawables[i],
                    3000, R.id.today_background)
                    .setSpeedModuleAndAngleRange(0.1f, 0.2f, 90, 90)
                    .setRotationSpeed(144)
                    .setAcceleration(0.00005f, 90);
            // Emits from the today_confetti_emitter view at 8 particles per second.
            confettiSystems[i].emitWithGravity(findViewById(R.id.today_confetti_emitter), 0, 8);
        }

        // stop the confetti after a few seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < confettiSystems.length; i++) {
                    confettiSystems[i].stopEmitting();
                }
            }
        }, 4000);
    }

    /**
     * Shows the ad for the current orientation if it is ready; otherwise it only starts a load and
     * nothing appears this time. Null slots and orientations other than portrait or landscape do
     * nothing.
     */
    private void showInterstitial(final MoPubInterstitial[] array) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (array[0] != null) {
                if (array[0].isReady()) {
                    array[0].show();
                } else {
                    array[0].load();
                }
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (array[1] != null) {
                if (array[1].isReady()) {
                    array[1].show();
                } else {
                    array[1].load();
                }
            }
        }
    }

    /**
     * Uses the today or yesterday string relative to the real current date, and otherwise the
     * localized medium-style date of mCurrentDate.
     */
    private void updateDateTitle() {
        final String date;
        if (DateUtil.isToday(mCurrentDate)) {
            date = getString(R.string.today);
        } else if (DateUtil.isYesterday(mCurrentDate)) {
            date = getString(R.string.yesterday);
        } else {
            // just use the localized date
            final DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
            date = formatter.format(mCurrentDate);
        }
        mDateTitle.setText(date);
    }

    /**
     * Updates the activity ui to the current date.
     */
    private void updateForDate() {
        updateDateTitle();

        // initLoader runs on the first call. Later calls restart the loader so onCreateLoader
        // rebuilds the query for the new mCurrentDate; initLoader alone would reuse the old day's
        // loader and its data.
        Loader loader = getLoaderManager().getLoader(LOADER_DAY_PROGRESS);
        if (loader == null) {
            getLoaderManager().initLoader(LOADER_DAY_PROGRESS, null, this);
        } else {
            getLoaderManager().restartLoader(LOADER_DAY_PROGRESS, null, this);
        }
    }

    /**
     * Updates goal UI with new goals and units.
     */
    private void updateGoal() {
        // Reads goal and unit from preferences and applies one unit to both labels and the gauge.
        // Any unit other than "L" or "mL" falls through to ounces.
        final float goal = PreferenceUtils.getGoal();

        final String unitStr = PreferenceUtils.getGoalUnit();
        mGoal.setText(PreferenceUtils.formatFloat(goal, "L".equals(unitStr)));
        switch (unitStr) {
            case "L":
                mToGoUnit.setText(R.string.unit_l);
                mGoalUnit.setText(R.string.unit_l);
                mBottleGauge.setUnitString(R.string.unit_l);
                break;
            case "mL":
                mToGoUnit.setText(R.string.unit_ml);
                mGoalUnit.setText(R.string.unit_ml);
                mBottleGauge.setUnitString(R.string.unit_ml);
                break;
            case "oz":
            default:
                mToGoUnit.setText(R.string.unit_oz);
                mGoalUnit.setText(R.string.unit_oz);
                mBottleGauge.setUnitString(R.string.unit_oz);
                break;
        }
        // The gauge receives the raw unit string, even when the switch above fell back to ounces.
        mBottleGauge.setUnit(unitStr);
    }

    /**
     * Starts AddWaterActivity with request code 2, which onActivityResult handles. For a past day
     * it adds that day's start in millis as "time". It always adds mTotalWater as "totalWater";
     * onActivityResult later reads a "totalWater" extra from the returned intent.
     */
    @OnClick(R.id.bottle_gauge)
    public void bottleClicked(View v) {
        Intent addWaterIntent = new Intent(TodayActivity.this, AddWaterActivity.class);
        if (!DateUtil.isToday(mCurrentDate)) {
            // put in the time if it's a different date...
            addWaterIntent.putExtra("time", DateUtil.startOfDayMillis(mCurrentDate));
        }
        addWaterIntent.putExtra("totalWater", mTotalWater);
        startActivityForResult(addWaterIntent, 2);
        // Passing zero for both animation resources turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds a GoogleApiClient. Uses the addApi() method to request the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for connection success and failure with the location API. The
        // client connects in onCreate and onResume.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Overridden only so the click binding on today_goal_container can reach the base class
     * behaviour.
     */
    @Override
    @OnClick(R.id.today_goal_container)
    public void editGoal() {
        super.editGoal();
    }

    /**
     * Does nothing when the shown day is already today, so the view never moves into the future.
     */
    @OnClick(R.id.today_next)
    public void nextDay() {
        if (!DateUtil.isToday(mCurrentDate)) {
            mCurrentDate = mCurrentDate.plus(1, ChronoUnit.DAYS);
            updateForDate();
        }
    }

    /**
     * Request code 1 with RESULT_OK is treated as a goal or unit change and refreshes both goal
     * labels and the day's data. Request code 2 with RESULT_OK handles a newly added log.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // goal and goal units have changed, update accordingly
            updateGoal();
            updateForDate();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // a waterlog was added so add it to Google Fit and check for congratulations
            if (data != null) {
                // Google fit logging
                final WaterLog.Adapter waterLog = data.getParcelableExtra("bLogResult");
                if (waterLog != null) {
                    final float goal = PreferenceUtils.getGoal();
                    final float totalWater = data.getFloatExtra("totalWater", 0.0f);

                    // The celebration fires only when a water log moves the total of pure water
                    // from below the goal to at least the goal. With goal 64, total 60 and 3.6
                    // added, Math.round(63.6) is 64, which meets the goal. A total already at 64
                    // skips this block, so the celebration is not repeated.
                    if (totalWater < goal && (waterLog.liquid() == null || waterLog.liquid() == 1)) {
                        // check if they reached their goal
                        final String goalUnit = PreferenceUtils.getGoalUnit();
                        // The new log's amount is converted into the goal unit, since totalWater
                        // and goal are already expressed in it.
                        final float added = UnitUtils.convertVolume(waterLog.amount().floatValue(),
                                waterLog.unit(), goalUnit);
                        final int roundedTotal = Math.round(totalWater + added);
                        if (roundedTotal >= goal) {
                            // if they've reached their goal
                            showConfetti();
                            // The dialog is not cancelable, so the positive button is the only way
                            // out, and that button is the only place the completion interstitial
                            // is shown.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                    .setTitle(R.string.congrats_title)
                                    .setMessage(R.string.congrats_message)
                                    .setPositiveButton(R.string.congrats_button, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (shouldShowAds()) {
                                                showInterstitial(mCompletionInterstitialAd);
                                            }
                                        }
                                    })
                                    .setCancelable(false);
                            builder.show();
                        }
                    }

                    // Runs for every returned log, whether or not the goal was reached.
                    ExternalLoggingService.logToFit(waterLog, this);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnected(Bundle bundle) {

        // A null last location skips the weather request entirely.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {
            // get the weather at the last location
            WeatherService.getWeather((float) mLastLocation.getLatitude(), (float) mLastLocation.getLongitude(),
                    new Callback<OpenWeatherMapResponse>() {
                        @Override
                        public void onResponse(Call<OpenWeatherMapResponse> call, Response<OpenWeatherMapResponse> response) {
                            // An unsuccessful response only logs, and the location and temperature
                            // views keep the visibility the layout gives them.
                            if (response.isSuccessful()) {
                                final OpenWeatherMapResponse body = response.body();

                                // Show temperature and location
                                mLocation.setVisibility(View.VISIBLE);
                                final String name = body.getCityName();
                                mLocation.setText(name);
                                mTemperature.setVisibility(View.VISIBLE);
                                // Formats the temperature with one decimal place, followed by a
                                // degree sign and "F".
                                mTemperature.setText(String.format("%.1f\u00b0F", body.getTemperature()));
                                DrawableUtil.setLeftColoredDrawable(mTemperature, body.getIconResource(), Color.WHITE);
                                // The city name is passed on via setLastKnownLocation.
                                setLastKnownLocation(name);
                            } else {
                                Log.d(TAG, "Failure. :(");
                            }
                        }

                        @Override
                        public void onFailure(Call<OpenWeatherMapResponse> call, Throwable t) {
                            Log.d(TAG, "Failure. :(");
                        }
                    });
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Failure is only logged; no weather is shown for this connection.
        Log.e(TAG, "Connection failed");
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters in onCreate: content is set before the drawer is set up, the drawer toggle
        // is built next, views are bound before any method writes to them, and ads are created
        // last and only for non-premium users.
        super.onCreate(savedInstanceState);

        LayoutInflater f = getLayoutInflater();
        // FontUtil inflates the layout, and the result is kept so the banner view can be found on
        // it later.
        final View contentView = FontUtil.inflate(f, R.layout.activity_today, null);

        setContentView(contentView);
        setupNavigationDrawer();

        // The toggle uses mDrawerLayout and mToolbar, so it is created after
        // setupNavigationDrawer. Opening the drawer shows the menu interstitial for non-premium
        // users.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (shouldShowAds()) {
                    showInterstitial(mMenuInterstitialAd);
                }
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Binding must come before updateGoal and updateForDate, because both write to the bound
        // views.
        ButterKnife.bind(this);
        startService(new Intent(this, AlarmService.class));
        updateGoal();
        updateForDate();

        // The week loader starts once here and is never restarted when the date changes, so the
        // chart covers the current week whatever day is shown.
        getLoaderManager().initLoader(LOADER_WEEK_PROGRESS, null, this);
        DrawableUtil.setLeftColoredDrawable(mLocation, R.drawable.location_32, Color.WHITE);

        //region Google API Client setup
        buildGoogleApiClient();
        mGoogleApiClient.connect();
        //endregion

        if (shouldShowAds()) {
            // Interstitials are created only here, so for premium users all three arrays keep null
            // slots.
            initInterstitial(mCompletionInterstitialAd, R.string.mopub_interstitial_completion_portrait_id,
                    R.string.mopub_interstitial_completion_landscape_id);
            initInterstitial(mMenuInterstitialAd, R.string.mopub_interstitial_menu_portrait_id,
                    R.string.mopub_interstitial_menu_landscape_id);
            initInterstitial(mTimerInterstitialAd, R.string.mopub_interstitial_timer_portrait_id,
                    R.string.mopub_interstitial_timer_landscape_id);
            //region MoPub Banner
            moPubView = (MoPubView) contentView.findViewById(R.id.mopub_banner);
            moPubView.setAdUnitId(getString(R.string.mopub_banner_id));
            // The banner becomes visible only after it loads, and it is hidden on failure.
            moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    moPubView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    Log.d("mopub", String.valueOf(errorCode));
                    moPubView.setVisibility(View.GONE);
                }

                @Override
                public void onBannerClicked(MoPubView banner) {

                }

                @Override
                public void onBannerExpanded(MoPubView banner) {

                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {

                }
            });
            moPubView.loadAd();
            //endregion
        } else {
            // With no banner, the footer's margins are set to zero.
            RelativeLayout.LayoutParams footerLayoutParams =
                    (RelativeLayout.LayoutParams) mTodayFooter.getLayoutParams();
            footerLayoutParams.setMargins(0, 0, 0, 0);
            mTodayFooter.setLayoutParams(footerLayoutParams);
        }
    }

    /**
     * The day loader covers mCurrentDate's start of day up to the next day's start, and the week
     * loader startOfWeek up to tomorrow's start, so a day with a daylight saving change keeps its
     * 23 or 25 hours. Any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader loader = null;
        if (id == LOADER_DAY_PROGRESS) {
            long start = DateUtil.startOfDayMillis(mCurrentDate);
            loader = loadDateRange(start, DateUtil.startOfDayMillis(mCurrentDate.plus(1, ChronoUnit.DAYS)));
        } else if (id == LOADER_WEEK_PROGRESS) {
            long start = DateUtil.startOfWeek();
            // query from the start of this week to the start of tomorrow
            ZonedDateTime tomorrow = ZonedDateTime.now(ZoneId.systemDefault()).plus(1, ChronoUnit.DAYS);
            loader = loadDateRange(start, DateUtil.startOfDayMillis(tomorrow));
        }

        return loader;
    }

    @Override
    public void onDestroy() {
        // Releases the banner and all interstitials; null slots are skipped.
        super.onDestroy();
        if (moPubView != null) {
            moPubView.destroy();
        }
        destroyInterstitial(mCompletionInterstitialAd);
        destroyInterstitial(mMenuInterstitialAd);
        destroyInterstitial(mTimerInterstitialAd);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The day branch fills the gauge and to-go text, and the week branch fills the chart. Both
        // convert every log into the current goal unit before summing.
        final int id = loader.getId();
        if (id == LOADER_DAY_PROGRESS) {
            float water = 0.0f;
            float other = 0.0f;
            float goal = PreferenceUtils.getGoal();

            final String unitStr = PreferenceUtils.getGoalUnit();

            if (data != null) {
                while (data.moveToNext()) {
                    // compute water intake from logs
                    WaterLog waterLog = WaterLogRecord.wrapCursor(data);
                    // A null liquid or liquid 1 counts as pure water; any other value counts as
                    // other liquid.
                    if (waterLog.liquid() == null || waterLog.liquid().intValue() == 1) {
                        water += UnitUtils.convertVolume(waterLog.amount(), waterLog.unit(), unitStr);
                    } else {
                        other += UnitUtils.convertVolume(waterLog.amount(), waterLog.unit(), unitStr);
                    }
                }
            }

            // Only the pure water part is recorded, matching what bottleClicked forwards.
            mTotalWater = water;
            setProgress(water, other, goal);
            // Refreshing the goal labels keeps their unit the same as the unit the sums were
            // converted into.
            updateGoal();
        } else if (id == LOADER_WEEK_PROGRESS) {
            float goal = PreferenceUtils.getGoal();
            final String unitStr = PreferenceUtils.getGoalUnit();

            // total[] sums every liquid and water[] only pure water, one slot per day counted
            // from the week start. Both are then divided by the goal to become fractions of it.
            float[] total = new float[7];
            float[] water = new float[7];

            final int start = DateUtil.dayOfWeek(DateUtil.startOfWeek());

            if (data != null) {
                while (data.moveToNext()) {
                    // compute water intake from logs
                    WaterLog waterLog = WaterLogRecord.wrapCursor(data);
                    // The slot is the number of days since the week start, wrapped. With a week
                    // starting on day 1 and a log on day 0, the index is -1, and adding 7 gives 6.
                    int index = DateUtil.dayOfWeek(waterLog.time()) - start;
                    if (index < 0) {
                        index += 7;
                    }
                    if (waterLog.liquid() == null || waterLog.liquid().intValue() == 1) {
                        water[index] += UnitUtils.convertVolume(waterLog.amount(), waterLog.unit(), unitStr);
                    }
                    total[index] += UnitUtils.convertVolume(waterLog.amount(), waterLog.unit(), unitStr);
                }
                // Division runs only when a cursor arrived. With null data the arrays are all zero
                // anyway.
                for (int i = 0; i < 7; i++) {
                    water[i] = water[i]/goal;
                    total[i] = total[i]/goal;
                }
            }

            String[] labels = new String[7];
            for (int i = 0; i < labels.length; i++) {
                // Reverses the slot mapping: slot 6 with start 1 gives day 7, which wraps to 0 and
                // gets the Sunday initial.
                int day = i + start;
                if (day > 6) {
                    day = day - 7;
                }
                int res = 0;
                // day 0 is Sunday
                switch (day) {
                    case 0:
                        res = R.string.sunday_initial;
                        break;
                    case 1:
                        res = R.string.monday_initial;
                        break;
                    case 2:
                        res = R.string.tuesday_initial;
                        break;
                    case 3:
                        res = R.string.wednesday_initial;
                        break;
                    case 4:
                        res = R.string.thursday_initial;
                        break;
                    case 5:
                        res = R.string.friday_initial;
                        break;
                    case 6:
                        res = R.string.saturday_initial;
                        break;
                }
                // A day outside 0 to 6 would leave res at zero and the label null.
                if (res != 0) {
                    labels[i] = getString(res);
                }
            }

            mBarChart.setValues(total, water, labels);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing
    }

    @Override
    protected void onPause() {
        // Disconnecting and stopping the gauge's gravity are undone in onResume, so the two
        // methods must stay paired.
        super.onPause();
        mGoogleApiClient.disconnect();
        mBottleGauge.stopGravity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGoogleApiClient.connect();
        // The client reconnects on every resume, which triggers onConnected and a fresh weather
        // request.
        mBottleGauge.startGravity();
    }

    /**
     * Opens the history screen with no extras.
     */
    @OnClick(R.id.today_date)
    public void openHistory() {
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Opens RemindersActivity, showing the timer interstitial in front of it when one is ready for
     * the current orientation.
     */
    @OnClick(R.id.today_reminders)
    public void openReminders() {
        // This listener replaces the one set in initInterstitial on each tap. When a shown timer
        // ad is dismissed, both ads reload and only then does the reminders screen open.
        MoPubInterstitial.InterstitialAdListener timerInterstitialListener = new MoPubInterstitial.InterstitialAdListener() {

            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                mTimerInterstitialAd[0].load();
                mTimerInterstitialAd[1].load();
                Intent intent = new Intent(TodayActivity.this, RemindersActivity.class);
                startActivity(intent);
            }
        };
        // the ads are not created for premium users
        if (mTimerInterstitialAd[0] != null) {
            mTimerInterstitialAd[0].setInterstitialAdListener(timerInterstitialListener);
        }
        if (mTimerInterstitialAd[1] != null) {
            mTimerInterstitialAd[1].setInterstitialAdListener(timerInterstitialListener);
        }
        // A ready ad is shown, and navigation waits for its dismissal. If the ad is not ready, a
        // load starts and the screen opens at once. A null slot opens the screen directly.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mTimerInterstitialAd[0] != null) {
                if (mTimerInterstitialAd[0].isReady()) {
                    mTimerInterstitialAd[0].show();
                } else {
                    mTimerInterstitialAd[0].load();
                    Intent intent = new Intent(this, RemindersActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, RemindersActivity.class);
                startActivity(intent);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mTimerInterstitialAd[1] != null) {
                if (mTimerInterstitialAd[1].isReady()) {
                    mTimerInterstitialAd[1].show();
                } else {
                    mTimerInterstitialAd[1].load();
                    Intent intent = new Intent(this, RemindersActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, RemindersActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.today_previous)
    public void previousDay() {
        // No lower bound applies; any past day can be reached.
        mCurrentDate = mCurrentDate.minus(1, ChronoUnit.DAYS);
        updateForDate();
    }
}
