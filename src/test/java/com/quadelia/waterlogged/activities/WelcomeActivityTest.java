/*
 * Robolectric tests of the welcome screen's flows: going on as a guest, registering, logging in,
 * an unreachable server and forgot-password, with the StandIns rule in place. launch() starts
 * whichever activity the package's launch intent names, so each test enters the app the way a user
 * would. register and logIn fill the form and wait until the screen either finishes or shows a
 * snackbar. knownUser leaves a user registered on the server but removes the account from the
 * device's AccountManager, which is the starting point for the refusal, login and reset tests.
 */
package com.quadelia.waterlogged.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AccountServer;
import standin.StandIns;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public final StandIns mStandIns = new StandIns();

    @Before
    public void setUp() {
        // Cleared so that event indexes count from this test; after knownUser, its signUp is index
        // 0 and a later login is index 1.
        Answers.getInstance().getLoggedEvents().clear();
    }

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The launcher class comes from the manifest's launch intent and is run through the whole
        // create/start/resume lifecycle by setup(); idle() then runs posted work, such as
        // forwarding to Today.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        return activity;
    }

    static Account[] accounts() {
        // Counts only accounts of the app's own account type.
        return AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.quadelia.waterlogged");
    }

    private static String started(Activity activity) {
        Intent intent = nextStarted(activity);
        // Null when the activity started nothing; otherwise the class name of the next started
        // activity.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Registers through the welcome screen and returns it once Today has been opened. */
    static Activity register(String name, String email, String password) throws Exception {
        Activity welcome = launch();
        type(welcome, R.id.welcome_name, name);
        type(welcome, R.id.welcome_email, email);
        type(welcome, R.id.welcome_password, password);
        click(welcome, R.id.welcome_submit);
        // Success finishes the welcome screen and failure shows a snackbar, so the wait ends on
        // either outcome.
        idleUntil(() -> welcome.isFinishing() || snackbar(welcome) != null);
        return welcome;
    }

    /** A user the server knows, with no account on the device. */
    private static void knownUser() throws Exception {
        Activity welcome = register("Ann", "ann@example.com", "secret");
        // Drains the intents started by the registration, so later nextStarted checks do not see
        // them.
        while (nextStarted(welcome) != null) {
            // forget the screens started so far
        }
        // Removes the device account that registering just added, while the server still knows the
        // email.
        AccountManager.get(RuntimeEnvironment.getApplication()).removeAccountExplicitly(accounts()[0]);
    }

    @Test
    public void launcherOpensWelcomeAndNoThanksMakesAGuestWhoGoesStraightToToday() throws Exception {
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);

        // Choosing no thanks marks the user as a guest and opens Today; a second launch then
        // forwards straight to Today.
        click(welcome, R.id.welcome_no_thanks);
        assertTrue(PreferenceUtils.isGuest());
        assertEquals(TodayActivity.class.getName(), started(welcome));
        assertEquals(TodayActivity.class.getName(), started(launch()));
    }

    @Test
    public void registeringAddsTheAccountAndOpensTodayAndLaterStartsSkipWelcome() throws Exception {
        Activity welcome = register("Ann", "ann@example.com", "secret");
        assertEquals(TodayActivity.class.getName(), started(welcome));
        assertEquals("ann@example.com", accounts()[0].name);
        assertEquals("Ann", PreferenceUtils.getName());
        assertEquals("ann@example.com", PreferenceUtils.getEmail());
        // Registering logs one analytics event named signUp, the first since the clear.
        assertEquals("signUp", Answers.getInstance().getLoggedEvents().get(0).getName());

        // With an account now on the device, a fresh launch skips the welcome screen.
        assertEquals(TodayActivity.class.getName(), started(launch()));
    }

    @Test
    public void aRegisteredEmailOrAnEmptyFieldIsRefused() throws Exception {
        knownUser();

        // Same email with another name and password: the server refuses it, the snackbar shows
        // why, and no device account is added.
        Activity again = register("Annie", "ann@example.com", "other");
        assertEquals("Email already registered", snackbar(again));
        assertEquals(0, accounts().length);

        Activity empty = launch();
        // Fields are filled one at a time, and each submit must flag the next empty one (email,
        // then password, then name); nothing is started while any is empty.
        click(empty, R.id.welcome_submit);
        assertNotNull(((TextView) empty.findViewById(R.id.welcome_email)).getError());
        type(empty, R.id.welcome_email, "bo@example.com");
        click(empty, R.id.welcome_submit);
        assertNotNull(((TextView) empty.findViewById(R.id.welcome_password)).getError());
        type(empty, R.id.welcome_password, "pw");
        click(empty, R.id.welcome_submit);
        assertNotNull(((TextView) empty.findViewById(R.id.welcome_name)).getError());
        assertNull(nextStarted(empty));
    }

    private static Activity logIn(String email, String password) throws Exception {
        Activity welcome = launch();
        click(welcome, R.id.welcome_already_registered);
        // The already-registered link switches the submit button to the login label.
        assertEquals(welcome.getString(R.string.login), ((TextView) welcome.findViewById(R.id.welcome_submit)).getText().toString());
        type(welcome, R.id.welcome_email, email);
        type(welcome, R.id.welcome_password, password);
        click(welcome, R.id.welcome_submit);
        idleUntil(() -> welcome.isFinishing() || snackbar(welcome) != null);
        return welcome;
    }

    @Test
    public void loggingInWithTheRightPasswordOpensTodayAndAWrongOneIsRefused() throws Exception {
        knownUser();
        // The stored name is cleared so the later check shows that login brought "Ann" back.
        PreferenceUtils.setName(null);

        Activity refused = logIn("ann@example.com", "wrong");
        assertEquals("Invalid username or password", snackbar(refused));
        assertEquals(0, accounts().length);
        refused.finish();

        Activity welcome = logIn("ann@example.com", "secret");
        assertEquals(TodayActivity.class.getName(), started(welcome));
        // A successful login starts exactly one screen, Today.
        assertNull(nextStarted(welcome));
        assertEquals("Ann", PreferenceUtils.getName());
        assertEquals(1, accounts().length);
        // Index 1 because knownUser's signUp event sits at index 0.
        assertEquals("login", Answers.getInstance().getLoggedEvents().get(1).getName());
    }

    @Test
    public void anUnreachableServerOffersRetry() throws Exception {
        // The server is started only to get a URL and then stopped, so the auth URL property
        // points where nothing answers.
        AccountServer gone = new AccountServer();
        gone.start();
        System.setProperty("waterlogged.auth.url", gone.url());
        gone.stop();
        Activity welcome = logIn("ann@example.com", "secret");
        assertEquals("Failed to reach Waterlogged", snackbar(welcome));
        // The failure snackbar also offers a Retry action.
        assertEquals("Retry", ((TextView) welcome.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_action)).getText().toString());
    }

    @Test
    public void forgotPasswordSendsTheEmailOrAsksForOne() throws Exception {
        knownUser();

        Activity welcome = launch();
        click(welcome, R.id.welcome_already_registered);
        // With the email field empty, forgot-password only asks for an email in a snackbar.
        click(welcome, R.id.welcome_forgot_password);
        assertEquals("Please check your email address and try again", snackbar(welcome));

        type(welcome, R.id.welcome_email, "ann@example.com");
        click(welcome, R.id.welcome_forgot_password);
        // Once the email is given, the reset request finishes off the main thread, so the test
        // waits for the dialog to appear.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Email sent", shadowOf(sent).getTitle());
    }
}
