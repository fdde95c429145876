/* Stand-in for Crashlytics Answers (the analytics SDK is not served here): there is no analytics
 * service, so every logged event is only kept in memory, in order, for tests to read. */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {

    private static final Answers sInstance = new Answers();

    private final List<AnswersEvent> mLoggedEvents = Collections.synchronizedList(new ArrayList<AnswersEvent>());

    public static Answers getInstance() {
        return sInstance;
    }

    public void logLogin(LoginEvent event) {
        mLoggedEvents.add(event);
    }

    public void logSignUp(SignUpEvent event) {
        mLoggedEvents.add(event);
    }

    public void logAddToCart(AddToCartEvent event) {
        mLoggedEvents.add(event);
    }

    /** The events logged so far, oldest first; the live list, so a test may clear it. */
    public List<AnswersEvent> getLoggedEvents() {
        return mLoggedEvents;
    }
}
