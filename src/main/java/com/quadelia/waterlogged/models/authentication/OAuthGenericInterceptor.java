/*
 * OkHttp interceptor that picks an Authorization header by request path. Requests outside /oauth
 * get a Bearer token from the stored credentials row whose id equals the api name given at
 * construction. /oauth requests get a Basic header carrying the constructor's token exactly as
 * passed, so the caller must supply it already encoded.
 */
package com.quadelia.waterlogged.models.authentication;

import android.content.ContentResolver;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.models.contracts.OAuthCreds;
import com.quadelia.waterlogged.models.contracts.OAuthCredsRecord;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OAuthGenericInterceptor implements Interceptor {
    private String mApi;
    private String mToken;

    public OAuthGenericInterceptor(@NonNull String api, @NonNull String oAuthToken) {
        mApi = api;
        mToken = oAuthToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        final Request.Builder builder = request.newBuilder();

        // if it is not the oauth, send the access token
        if(!request.url().encodedPath().startsWith("/oauth")){
            // This content provider query runs on every non-oauth request, on the thread that
            // executes the call.
            final ContentResolver cr = WaterloggedApplication.get().getContentResolver();
            final Cursor cursor = cr.query(OAuthCreds.CONTENT_URI, null, "id=?", new String[] {mApi}, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    final OAuthCreds record = OAuthCredsRecord.wrapCursor(cursor);
                    final String accessToken = record.accessToken();

                    // If there is no matching row or the token is empty, the request proceeds
                    // without an Authorization header.
                    if (!TextUtils.isEmpty(accessToken)) {
                        builder.header("Authorization", "Bearer " + accessToken);
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when reading the record throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // The path check is a prefix match, so a path such as /oauth/token lands in this
            // branch.
            builder.header("Authorization", "Basic " + mToken);
        }

        return chain.proceed(builder.build());
    }

}
