/*
 * Forwards a logged drink to the outside fitness services the user has connected. log walks the
 * stored OAuth credential rows and sends water entries to FitBit for each row with id "FitBit",
 * then pushes the total to MyFitnessPal when that service reports a login. logToFit is a separate
 * entry point that passes water entries to the activity's Google Fit logging. A FitBit reply with
 * a 4xx code deletes the FitBit credentials and opens FitBitConnectActivity so the user can
 * connect again.
 */
package com.quadelia.waterlogged.services;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.quadelia.waterlogged.Api;
import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.activities.BaseActivity;
import com.quadelia.waterlogged.activities.FitBitConnectActivity;
import com.quadelia.waterlogged.models.contracts.OAuthCreds;
import com.quadelia.waterlogged.models.contracts.OAuthCredsRecord;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.util.MyFitnessPalAccess;
import com.quadelia.waterlogged.util.UnitUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ExternalLoggingService {
    /**
     * Maps the app's unit to the one sent to FitBit: "oz" becomes "fl oz", and every other value,
     * including "L", becomes "ml".
     */
    private static String convertFitbitUnit(String unit) {
        switch(unit) {
            case "oz":
                return "fl oz";
            case "mL":
            default:
                return "ml";
        }
    }
    public static void log(WaterLog waterLog, BaseActivity activity){
        ContentResolver cr = WaterloggedApplication.get().getContentResolver();
        Cursor cursor = cr.query(OAuthCreds.CONTENT_URI, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    OAuthCreds record = OAuthCredsRecord.wrapCursor(cursor);
                    String id = record.id();
                    if(id == null) {
                        // In a do-while loop, continue jumps to the loop condition, so rows with a
                        // null id are skipped without stopping the scan.
                        continue;
                    }
                    switch (id){
                        case "FitBit":
                            logToFitBit(waterLog);
                            break;
                    }
                } while (cursor.moveToNext());
            }
            // Runs whether or not the cursor had rows, since MyFitnessPal access is checked on its
            // own.
            if(MyFitnessPalAccess.loggedIn()){
                MyFitnessPalAccess.pushTotal(waterLog);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    public static void logToFit(WaterLog waterLog, BaseActivity activity) {
        if(waterLog.liquid() == 1) {
            activity.logToGoogleFit(waterLog);
        }
    }

    private static void logToFitBit(WaterLog waterLog) {
        //Only water is logged
        if(waterLog.liquid() == 1) {
            Long time = waterLog.time();
            Float amountFloat = waterLog.amount();
            String unit = waterLog.unit();
            // An entry missing its amount, unit or time is dropped without sending a request.
            if(amountFloat == null || unit == null || time == null) {
                return;
            }
            String convertedUnit = convertFitbitUnit(unit);
            Float convertedAmount;
            // Litres are converted toward millilitres so the amount matches the "ml" unit that
            // convertFitbitUnit picks for them; other units send the amount as stored.
            if("L".equals(unit)) {
                convertedAmount = UnitUtils.convertLToUnit("mL", amountFloat);
            } else {
                convertedAmount = amountFloat;
            }
            Date date = new Date(time);
            // SimpleDateFormat uses the device's default time zone, so the day sent is the local
            // calendar day of the entry.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = dateFormat.format(date);
            Call<ResponseBody> logCall = Api.getFitBitApi()
                    .log(String.valueOf(convertedAmount), convertedUnit, formattedDate);
            logCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        Timber.d("Successfully logged to fitbit!");
                    } else {
                        Timber.d("Failed to log to fitbit :(");
                        /*
                        Only 4XX errors clear the credentials; 5XX errors leave them in place
                         */
                        if(response != null && response.code() >= 400 && response.code() < 500) {
                            ContentResolver cr = WaterloggedApplication.get().getContentResolver();
                            cr.delete(OAuthCreds.CONTENT_URI, "id=?", new String[] { "FitBit" });
                            Context context = WaterloggedApplication.get();
                            Intent intent = new Intent(context, FitBitConnectActivity.class);
                            // The activity is started from the application context, outside any
                            // activity task, which Android allows only with
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    }
                }

                // Network failures are ignored and leave the stored credentials in place.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }
}
