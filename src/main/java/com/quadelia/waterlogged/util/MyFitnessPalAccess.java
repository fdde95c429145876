/*
 * Syncs the day's water total to MyFitnessPal's cup counter and handles login state, all through
 * asynchronous Retrofit calls whose callbacks start the next step. pushTotal sums the day's
 * entries from the content provider in cups, then changes the remote counter one cup per request.
 * Each request is started only from the previous response's callback, so the steps for one day run
 * in order and never overlap. Login is a similar two-step chain: fetch the token, then post the
 * credentials. Session state lives in a cookie jar that is persisted in shared preferences and
 * rebuilt on each use.
 */
package com.quadelia.waterlogged.util;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

import com.quadelia.waterlogged.Api;
import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.models.contracts.WaterLogRecord;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MyFitnessPalAccess {

    /**
     * Single-method callback that carries a parsed value, such as a token or a cup count, to the
     * next step of a request chain.
     */
    interface Action1<T> {
        void run(T arg);
    }

    /**
     * Update MyFitnessPal with the latest total
     *
     * @param log the log to update myfitnesspal with's date
     */
    public static void pushTotal(WaterLog log) {
        // Local midnight of the log's day in the system zone; the query below takes entries in
        // [startOfDay, startOfDay + one day).
        final long startOfDay = DateUtil.startOfDayMillis(ZonedDateTime.ofInstant(Instant.ofEpochMilli(log.time()), ZoneId.systemDefault()));
        String[] selectionArgs = new String[]{String.valueOf(startOfDay), String.valueOf(startOfDay + DateUtils.DAY_IN_MILLIS)};
        String selection = "time>=? AND time<?";
        Cursor cursor = WaterloggedApplication.get().getContentResolver().query(WaterLog.CONTENT_URI, null, selection, selectionArgs, null);
        float value = 0f;
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WaterLog entry = WaterLogRecord.wrapCursor(cursor);
                    // Entries with a null liquid are counted; entries with any other liquid value
                    // than 1 are skipped.
                    if (entry.liquid() != null && entry.liquid().intValue() != 1) {
                        continue;
                    }
                    // Each amount is converted to cups. A unit that convertVolume does not handle
                    // adds 0, for example 16 oz adds 2 and 500 mL adds about 2.11.
                    value += UnitUtils.convertVolume(entry.amount(), entry.unit(), "C");
                }
            }
            // Rounds to whole cups, so 7.4 becomes 7 and 7.5 becomes 8.
            final int totalCups = Math.round(value);
            // Produces the same local date as startOfDay, in the form the cup endpoint takes.
            final String day = LocalDateTime.ofInstant(Instant.ofEpochMilli(log.time()).truncatedTo(ChronoUnit.MINUTES), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            // The server count is learned by adding a cup first, and the reply holds the count
            // after that add. For example, with a target of 5 and 2 cups already stored, the reply
            // is 3, so 2 more adds follow. With 5 already stored, the reply is 6, so one remove
            // follows.
            editCups(day, "add_cup", new Action1<Integer>() {
                @Override
                public void run(Integer startCups) {
                    addOrRemoveCups(totalCups - startCups, day);
                }
            });
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows a simple dialog with an OK button; the context must be able to host an AlertDialog.
     */
    static void showMessage(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Two requests in order: the login page is fetched first for its authenticity token, then the
     * credentials are posted with it. afterLogin runs on any HTTP response, including a rejected login.
     */
    public static void postLogin(final Context context, final String name, final String pass, final Runnable afterLogin) {
        findAuthenticityToken(context, new Action1<String>() {
            @Override
            public void run(String authToken) {

                Api.getMyFitnessPalApi().login(1, name, pass, authToken).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        afterLogin.run();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Only failures at the transport level end up here. An HTTP error status
                        // still goes to onResponse and runs afterLogin.
                        showMessage(context, "Error logging in");
                    }
                });

            }
        });
    }

    public static void logout() {
        // Clearing the persisted cookies, including remember_me, makes loggedIn return false
        // afterwards.
        new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(WaterloggedApplication.get())).clear();
    }

    /**
     * Counts as logged in only if a non-empty remember_me cookie is stored for the login URL. It
     * makes no network check.
     */
    public static boolean loggedIn() {
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(WaterloggedApplication.get()));
        List<Cookie> cookies = cookieJar.loadForRequest(HttpUrl.parse("https://www.myfitnesspal.com/account/login"));
        for(Cookie cookie : cookies) {
            if(cookie.name().equals("remember_me") && cookie.value().length() >0 ) {
                return true;
            }
        }
        return false;
    }

    private static void findAuthenticityToken(final Context context, final Action1<String> done) {

        Api.getMyFitnessPalApi().login().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A failed status, a body with no match, or a read error means done never runs, so
                // postLogin never sends the credentials.
                if(response.isSuccessful()) {
                    // The `.*` does not cross line breaks and is greedy, so the token is taken
                    // from the last value="…" on the same line as authenticity_token.
                    Pattern pattern = Pattern.compile("authenticity_token.*value=\"([^\"]*)");
                    try {
                        Matcher matcher = pattern.matcher(response.body().string());
                        if (matcher.find()) {
                            done.run(matcher.group(1));
                        }
                    } catch (IOException e) {
                        showMessage(context, e.toString());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MyFitnessPalAccess.showMessage(context, "Unable to connect");
            }
        });

    }

    /**
     * Steps the remote count toward the target one request at a time. For example, count -2 sends
     * remove_cup, then recurses with -1, then sends remove_cup again, then stops at 0.
     */
    private static void addOrRemoveCups(final int count, final String date) {
        if (count != 0) {
            editCups(date, count > 0 ? "add_cup" : "remove_cup", new Action1<Integer>() {
                @Override
                public void run(Integer newCount) {
                    // The count in the reply is ignored; the remaining difference is tracked
                    // locally instead.
                    addOrRemoveCups(count > 0 ? count - 1 : count + 1, date);
                }
            });
        }
    }

    private static void editCups(final String date, String operation, final Action1<Integer> done) {

        Api.getMyFitnessPalApi().addOrRemoveCups(operation, date).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    // Takes the first one- or two-digit number after a closing anchor tag in the
                    // reply, so counts above 99 cannot be read.
                    Pattern pattern = Pattern.compile("</a>\\s*([0-9]{1,2})\\s*");
                    try {
                        Matcher matcher = pattern.matcher(response.body().string());

                        // If nothing matches or parsing fails, done is not called and the rest of
                        // the chain stops with only a log entry.
                        if (matcher.find()) {
                            final String countStr = matcher.group(1);
                            try {
                                final int count = Integer.parseInt(countStr);
                                done.run(count);
                            } catch (NumberFormatException e) {
                                Timber.wtf(e, "Error parsing respnse from MFP");
                            }
                        }
                    } catch (IOException e) {
                        Timber.wtf(e, "Error logging to MFP");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.wtf(t, "Error logging to MFP");
            }
        });
    }
}
