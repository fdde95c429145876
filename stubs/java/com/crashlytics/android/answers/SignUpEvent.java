/* Stand-in for Crashlytics Answers' SignUpEvent (the analytics SDK is not served here). */
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent {

    public SignUpEvent() {
        super("signUp");
    }

    public SignUpEvent putMethod(String method) {
        put("method", method);
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        put("success", success);
        return this;
    }
}
