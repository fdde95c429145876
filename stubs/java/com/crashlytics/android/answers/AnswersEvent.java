/* Stand-in for Crashlytics Answers' event base class (the analytics SDK is not served here): an
 * event name and its attributes, kept so tests can read what the app logged. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent {

    private final String mName;
    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    AnswersEvent(String name) {
        mName = name;
    }

    void put(String key, Object value) {
        mAttributes.put(key, value);
    }

    public String getName() {
        return mName;
    }

    public Map<String, Object> getAttributes() {
        return mAttributes;
    }
}
