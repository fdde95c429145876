/*
 * Shows the premium upgrade screen and, on creation, logs an add-to-cart analytics event for the
 * premium unlock. It adds currency and price to the event only when both are found in the "prefs"
 * shared preferences. A submit click goes to the base activity's upgrade flow, and a premium
 * restore closes the screen.
 */
package com.quadelia.waterlogged.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.FontUtil;

import java.math.BigDecimal;
import java.util.Currency;

public class UpgradeActivity extends BaseActivity {

  @Override protected boolean checkIfUserIsLoggedIn() {
    return false;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(FontUtil.inflate(getLayoutInflater(), R.layout.activity_upgrade, null));
    ButterKnife.bind(this);

    AddToCartEvent event =
        new AddToCartEvent().putItemName("Unlock Premium Features").putItemType("Premium").putItemId(
            "com.waterlogged.unlock.ads");
    // Currency and price are added only if they were stored earlier; otherwise the event is logged
    // without them.
    SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
    String currency = prefs.getString("premium_currency", null);
    if (currency != null) {
      Currency currency1 = Currency.getInstance(currency);
      if (currency1 != null) {
        event.putCurrency(currency1);
      }
    }
    // -1 marks a missing price. The boxed Long is unboxed for the comparison with -1.
    Long price = prefs.getLong("premium_price", -1);
    if (price != -1) {
      event.putItemPrice(BigDecimal.valueOf(price));
    }

    Answers.getInstance().logAddToCart(event);
  }

  /**
   * The screen closes whether or not the restore succeeded.
   */
  @Override protected void onPremiumAccountRestored(boolean restored) {
    finish();
  }

  /**
   * Delegates the purchase to the base activity's upgradeToPremiumClicked.
   */
  @OnClick(R.id.upgrade_submit) public void upgradeClicked() {
    upgradeToPremiumClicked();
  }
}
