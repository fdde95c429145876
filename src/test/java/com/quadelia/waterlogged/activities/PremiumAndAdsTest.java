/*
 * Tests the paid state and the ad slots. It checks the add-to-cart event logged by the upgrade
 * screen, unpaid and paid purchases made through a replaced store singleton, and how many times
 * each banner and interstitial slot loads. Setup marks the user as a guest and clears the logged
 * analytics events, so index 0 is the first event the test produces. A test may swap the static
 * store instance, and the after-hook always puts back the instance captured when the test object
 * was built.
 */
package com.quadelia.waterlogged.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.StoreBilling;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Currency;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PremiumAndAdsTest {
    /**
     * This holds the store singleton as it was before any test swapped it, so restoreStore can put
     * it back.
     */
    private final StoreBilling mStore = StoreBilling.getInstance();

    @Before
    public void guest() {
        PreferenceUtils.setGuest(true);
        Answers.getInstance().getLoggedEvents().clear();
    }

    @After
    public void restoreStore() {
        // Without this restore, the paid store from one test would stay installed for every later
        // test in the same process.
        ReflectionHelpers.setStaticField(StoreBilling.class, "sInstance", mStore);
    }

    /** Test code alone makes the store answer paid. */
    private static void storeAnswersPaid() {
        // The anonymous subclass calls the listener at once with success, so any purchase finishes
        // as paid during the click itself, with no store round trip.
        ReflectionHelpers.setStaticField(StoreBilling.class, "sInstance", new StoreBilling() {
            @Override
            public void purchase(Activity activity, String productId, OnPurchaseFinishedListener listener) {
                listener.onPurchaseFinished(productId, true);
            }
        });
    }

    private static String lastRow(TodayActivity today) {
        RecyclerView rows = today.findViewById(R.id.nav_list);
        // This reads the title of the final adapter item, which is the remove-ads row when unpaid
        // and the support-email row when paid.
        return ((TextView) item(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.nav_text)).getText().toString();
    }

    private static int loads(TodayActivity today, String slots, int slot) {
        // The slots argument names a private MoPubInterstitial array field on the activity, and
        // the count comes from the array element at the given index.
        MoPubInterstitial[] ads = ReflectionHelpers.getField(today, slots);
        return ads[slot].getLoadCount();
    }

    @Test
    public void theUpgradeScreenLogsItsCartEventAndAnUnpaidPurchaseChangesNothing() {
        // The stored currency and price are expected to reach the cart event as a Currency of EUR
        // and a BigDecimal of 3.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putString("premium_currency", "EUR").putLong("premium_price", 3).commit();
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.profile_upgrade);
        assertEquals(UpgradeActivity.class.getName(), nextStarted(profile).getComponent().getClassName());

        UpgradeActivity upgrade = start(UpgradeActivity.class);
        // Index 0 is safe here because events were cleared in setup and the profile click is
        // expected to log nothing.
        AnswersEvent cart = Answers.getInstance().getLoggedEvents().get(0);
        assertEquals("addToCart", cart.getName());
        assertEquals("com.waterlogged.unlock.ads", cart.getAttributes().get("itemId"));
        assertEquals(Currency.getInstance("EUR"), cart.getAttributes().get("currency"));
        assertEquals(BigDecimal.valueOf(3), cart.getAttributes().get("itemPrice"));

        // With the real store in place, submitting does not end paid: the screen finishes and
        // shows the not-completed toast.
        click(upgrade, R.id.upgrade_submit);
        assertTrue(upgrade.isFinishing());
        assertEquals(upgrade.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        TodayActivity today = start(TodayActivity.class);
        // A new today activity still shows the remove-ads row and loads the banner once, so the
        // failed purchase left nothing marked premium.
        assertEquals(today.getString(R.string.remove_ads), lastRow(today));
        assertEquals(1, ((MoPubView) today.findViewById(R.id.mopub_banner)).getLoadCount());
    }

    @Test
    public void withoutAStoreCartEventHasNoPrice() {
        start(UpgradeActivity.class);
        AnswersEvent cart = Answers.getInstance().getLoggedEvents().get(0);
        // With no price preferences saved, the currency and price attributes are left out
        // completely instead of being added as nulls.
        assertFalse(cart.getAttributes().containsKey("currency"));
        assertFalse(cart.getAttributes().containsKey("itemPrice"));
    }

    @Test
    public void aPaidStateHidesAdsAndTheRemoveAdsRow() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("premium", true).commit();
        TodayActivity today = start(TodayActivity.class);
        assertEquals(0, ((MoPubView) today.findViewById(R.id.mopub_banner)).getLoadCount());
        // When premium, slot 0 of the menu interstitials is never created, so the element is
        // expected to be null.
        assertNull(((MoPubInterstitial[]) ReflectionHelpers.getField(today, "mMenuInterstitialAd"))[0]);
        // A bottom margin of 0 shows the footer no longer leaves room for a banner.
        assertEquals(0, ((RelativeLayout.LayoutParams) today.findViewById(R.id.today_footer).getLayoutParams()).bottomMargin);
        assertEquals(today.getString(R.string.email_support), lastRow(today));
        RecyclerView rows = today.findViewById(R.id.nav_list);
        assertEquals(today.getString(R.string.premium_account),
                ((TextView) item(rows, 0).findViewById(R.id.nav_profile_description)).getText().toString());

        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals(today.getString(R.string.premium_account),
                ((TextView) profile.findViewById(R.id.profile_features)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.profile_upgrade).getVisibility());
    }

    @Test
    public void aPaidPurchaseFromTheDrawerRemovesItsRow() {
        storeAnswersPaid();
        TodayActivity today = start(TodayActivity.class);
        RecyclerView rows = today.findViewById(R.id.nav_list);
        // The last row is the remove-ads row while unpaid, and the paid store finishes the
        // purchase synchronously inside this click.
        click(item(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.nav_row));
        assertEquals(today.getString(R.string.email_support), lastRow(today));
        assertTrue(today.isPremium());
    }

    @Test
    public void adsLoadForTheOrientationAndTheBannerHidesWhenNoneComes() {
        TodayActivity today = start(TodayActivity.class);
        // After the looper idles with no ad delivered, the banner is expected to be hidden.
        idle();
        assertEquals(View.GONE, today.findViewById(R.id.mopub_banner).getVisibility());

        today.mDrawerToggle.onDrawerOpened(today.findViewById(R.id.nav_list));
        // In portrait, slot 0 of the menu ads is counted twice after the drawer opens and slot 1
        // once. The landscape run below expects the reverse, so each orientation uses its own
        // slot.
        assertEquals(2, loads(today, "mMenuInterstitialAd", 0));
        assertEquals(1, loads(today, "mMenuInterstitialAd", 1));

        click(today, R.id.today_reminders);
        assertEquals(RemindersActivity.class.getName(), nextStarted(today).getComponent().getClassName());
        assertEquals(2, loads(today, "mTimerInterstitialAd", 0));

        // The 64 oz log has no totalWater extra. The test expects the congrats dialog here, and
        // its positive button is what loads the completion interstitial again.
        today.onActivityResult(2, Activity.RESULT_OK, new android.content.Intent()
                .putExtra("bLogResult", WaterLog.Adapter.builder().id("x").amount(64f).unit("oz").time(0L).liquid(1).build()));
        AlertDialog congrats = ShadowAlertDialog.getLatestAlertDialog();
        click(congrats.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, loads(today, "mCompletionInterstitialAd", 0));

        // Switching qualifiers to landscape before starting a second activity makes it build its
        // ads for the other orientation.
        RuntimeEnvironment.setQualifiers("+land");
        TodayActivity landscape = start(TodayActivity.class);
        landscape.mDrawerToggle.onDrawerOpened(landscape.findViewById(R.id.nav_list));
        assertEquals(1, loads(landscape, "mMenuInterstitialAd", 0));
        assertEquals(2, loads(landscape, "mMenuInterstitialAd", 1));
        click(landscape, R.id.today_reminders);
        assertEquals(RemindersActivity.class.getName(), nextStarted(landscape).getComponent().getClassName());
        // Landscape reloads timer slot 1, while portrait above reloaded slot 0.
        assertEquals(2, loads(landscape, "mTimerInterstitialAd", 1));
    }
}
