package com.quadelia.waterlogged.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.StoreBilling;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.OAuthCreds;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.util.UnitUtils;

import java.util.concurrent.TimeUnit;

/**
 * Base of the app's screens: the account watch, the cached premium state and its purchase, Google
 * Fit logging, the last known place name and the toolbar's back button.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String PREMIUM_PRODUCT_ID = "com.waterlogged.unlock.ads";
    public static final String GOOGLE_FIT = "GoogleFit";
    private static final String ACCOUNT_TYPE = "com.quadelia.waterlogged";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reports the held account, or none, whenever the accounts change and once when registered.
     * The report is posted, so code that changed the accounts finishes its own work first.
     */
    private final OnAccountsUpdateListener mAccountsListener = new OnAccountsUpdateListener() {
        @Override
        public void onAccountsUpdated(Account[] accounts) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    Account[] held = AccountManager.get(BaseActivity.this).getAccountsByType(ACCOUNT_TYPE);
                    if (held.length != 0) {
                        handleValidAccount(held[0]);
                    } else {
                        handleInvalidAccount();
                    }
                }
            });
        }
    };

    /**
     * Screens that return true get handleValidAccount or handleInvalidAccount while they run.
     */
    protected abstract boolean checkIfUserIsLoggedIn();

    protected void handleValidAccount(Account account) {
    }

    protected void handleInvalidAccount() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (checkIfUserIsLoggedIn()) {
            AccountManager.get(this).addOnAccountsUpdatedListener(mAccountsListener, null, true);
        }
    }

    @Override
    protected void onStop() {
        if (checkIfUserIsLoggedIn()) {
            AccountManager.get(this).removeOnAccountsUpdatedListener(mAccountsListener);
        }
        super.onStop();
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("prefs", MODE_PRIVATE);
    }

    protected boolean isPremium() {
        return getPrefs().getBoolean("premium", false);
    }

    protected boolean checkPremiumCached() {
        return isPremium();
    }

    /**
     * Called once a purchase has been answered, with the premium state it left.
     */
    protected void onPremiumAccountRestored(boolean isPremium) {
    }

    protected void upgradeToPremiumClicked() {
        StoreBilling.getInstance().purchase(this, PREMIUM_PRODUCT_ID, new StoreBilling.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(String productId, boolean purchased) {
                getPrefs().edit().putBoolean("premium", purchased).apply();
                if (!purchased) {
                    Toast.makeText(BaseActivity.this, R.string.purchase_not_completed, Toast.LENGTH_SHORT).show();
                }
                onPremiumAccountRestored(purchased);
            }
        });
    }

    protected boolean areGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Inserts the log into Google Fit as one hydration point in litres at the log's time, when
     * Google Fit is connected.
     */
    public void logToGoogleFit(final WaterLog waterLog) {
        Cursor cursor = getContentResolver().query(OAuthCreds.CONTENT_URI, null, "id=?", new String[]{GOOGLE_FIT}, null);
        boolean connected = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        if (!connected) {
            return;
        }
        final GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(Fitness.HISTORY_API).build();
        client.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                DataSet dataSet = DataSet.create(new DataSource.Builder()
                        .setAppPackageName(BaseActivity.this)
                        .setDataType(DataType.TYPE_HYDRATION)
                        .setType(DataSource.TYPE_RAW)
                        .build());
                DataPoint point = dataSet.createDataPoint()
                        .setTimeInterval(waterLog.time(), waterLog.time(), TimeUnit.MILLISECONDS);
                point.getValue(Field.FIELD_VOLUME).setFloat(UnitUtils.convertToL(waterLog.unit(), waterLog.amount()));
                dataSet.add(point);
                Fitness.HistoryApi.insertData(client, dataSet);
                client.disconnect();
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        });
        client.connect();
    }

    /**
     * The place name of the last weather report, stored with each new log.
     */
    protected String getLastKnownLocation() {
        return getPrefs().getString("last_location", null);
    }

    protected void setLastKnownLocation(String location) {
        getPrefs().edit().putString("last_location", location).apply();
    }

    /**
     * Shows the up arrow on the toolbar set as action bar; it leaves the screen like back does.
     */
    protected void showBackButtonOnToolbar(Toolbar toolbar) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
