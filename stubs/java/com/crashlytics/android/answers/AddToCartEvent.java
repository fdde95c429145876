/* Stand-in for Crashlytics Answers' AddToCartEvent (the analytics SDK is not served here). */
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class AddToCartEvent extends AnswersEvent {

    public AddToCartEvent() {
        super("addToCart");
    }

    public AddToCartEvent putItemName(String itemName) {
        put("itemName", itemName);
        return this;
    }

    public AddToCartEvent putItemType(String itemType) {
        put("itemType", itemType);
        return this;
    }

    public AddToCartEvent putItemId(String itemId) {
        put("itemId", itemId);
        return this;
    }

    public AddToCartEvent putCurrency(Currency currency) {
        put("currency", currency);
        return this;
    }

    public AddToCartEvent putItemPrice(BigDecimal itemPrice) {
        // Keeps the BigDecimal as given, while Answers stores the price converted to micros.
        put("itemPrice", itemPrice);
        return this;
    }
}
