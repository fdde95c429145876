/*
 * Tests the profile screen, the drawer's profile row and the login prompt. The account helper adds
 * an account to AccountManager and saves a name and email in preferences. The tests then check
 * that the screen shows them, that logout clears both the account and the preferences, and that a
 * guest's login tap returns to the welcome screen as a non-guest. The prompt test follows the save
 * button's background color as its two fields are filled and emptied.
 */
package com.quadelia.waterlogged.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private static void holdAccount() {
        // The account type matches the app package; the same address is also saved as the email
        // preference, and both are read back by the tests below.
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(
                new Account("ann@example.com", "com.quadelia.waterlogged"), "refresh-token", null);
        PreferenceUtils.setName("Ann");
        PreferenceUtils.setEmail("ann@example.com");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void withAnAccountItShowsTheUserAndLogoutRemovesTheAccountAndThePrefs() {
        holdAccount();
        ProfileActivity profile = start(ProfileActivity.class);
        // The decor view is kept so the same views can be read again after logout updates them in
        // place.
        View screen = profile.getWindow().getDecorView();
        assertEquals("Ann", text(screen, R.id.profile_name));
        assertEquals("ann@example.com", text(screen, R.id.profile_email));
        assertEquals(profile.getString(R.string.logout), text(screen, R.id.profile_logout));

        click(profile, R.id.profile_logout);
        // Logout is expected to leave no accounts, checked through the welcome test's account
        // helper, and to remove the saved name.
        assertEquals(0, WelcomeActivityTest.accounts().length);
        assertNull(PreferenceUtils.getName());
        assertEquals(profile.getString(R.string.anonymous_user), text(screen, R.id.profile_name));
        // After logout the email text is empty and the button's label switches from logout to
        // login.
        assertEquals("", text(screen, R.id.profile_email));
        assertEquals(profile.getString(R.string.login), text(screen, R.id.profile_logout));
    }

    @Test
    public void withoutAnAccountLoginGoesBackToWelcomeAsNoGuest() {
        PreferenceUtils.setGuest(true);
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.profile_logout);
        Intent welcome = nextStarted(profile);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The clear-task flag means the welcome screen replaces the whole back stack, not just
        // this screen.
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Tapping login as a guest is expected to clear the guest flag before going back to
        // welcome.
        assertFalse(PreferenceUtils.isGuest());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void theDrawersProfileRowShowsTheNameAndEmail() {
        holdAccount();
        TodayActivity today = start(TodayActivity.class);
        View row = item((RecyclerView) today.findViewById(R.id.nav_list), 0);
        assertEquals("Ann", text(row, R.id.nav_profile_username));
        assertEquals("ann@example.com", text(row, R.id.nav_profile_email));
        // The email view must be visible, because the row holds an account with an email.
        assertEquals(View.VISIBLE, row.findViewById(R.id.nav_profile_email).getVisibility());
    }

    private static int saveColor(LoginPromptActivity prompt) {
        // The color is read from the button's background, so this cast requires the background to
        // be a plain ColorDrawable.
        return ((ColorDrawable) prompt.findViewById(R.id.login_save).getBackground()).getColor();
    }

    @Test
    public void theLoginPromptsSaveTurnsBlueOnlyWithBothFieldsAndSaveOrSkipClose() {
        LoginPromptActivity prompt = start(LoginPromptActivity.class);
        int inactive = prompt.getResources().getColor(R.color.blue_inactive);
        assertEquals(inactive, saveColor(prompt));
        type(prompt, R.id.login_email, "ann@example.com");
        // One filled field is not enough; the color stays inactive until the password is filled as
        // well.
        assertEquals(inactive, saveColor(prompt));
        type(prompt, R.id.login_password, "secret");
        assertEquals(prompt.getResources().getColor(R.color.blue), saveColor(prompt));
        // Emptying the email again turns the button back to the inactive color, so the check runs
        // on each text change.
        type(prompt, R.id.login_email, "");
        assertEquals(inactive, saveColor(prompt));

        // Save is clicked while the email is empty, and the prompt is still expected to finish.
        click(prompt, R.id.login_save);
        assertTrue(prompt.isFinishing());
        LoginPromptActivity skipped = start(LoginPromptActivity.class);
        click(skipped, R.id.login_skip);
        assertTrue(skipped.isFinishing());
    }
}
