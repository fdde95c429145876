/*
 * Defines the OAuth credentials row: text columns, table name, content URI and nullable accessors.
 * The nested Adapter fills a builder from a LoginResponse under a caller-chosen row id, and
 * converts credentials to ContentValues through OAuthCredsRecord's builder. Only properties that
 * are not null are written into those values.
 */
package com.quadelia.waterlogged.models.contracts;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.quadelia.waterlogged.models.authentication.LoginResponse;
import com.quadelia.waterlogged.providers.LocalStorageProvider;
import com.madebyatomicrobot.vinyl.annotations.Record;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

@Record
public interface OAuthCreds extends ProviGenBaseContract {

    /**
     * Each constant is both the column name and the key used when filling ContentValues. Every
     * column is declared with TEXT storage.
     */
    @Column(Column.Type.TEXT)
    String ID = "id";
    @Column(Column.Type.TEXT)
    String ACCESS_TOKEN = "accessToken";
    @Column(Column.Type.TEXT)
    String TOKEN_TYPE = "tokenType";
    @Column(Column.Type.TEXT)
    String EXPIRES_IN = "expiresIn";
    @Column(Column.Type.TEXT)
    String REFRESH_TOKEN = "refreshToken";
    @Column(Column.Type.TEXT)
    String SCOPE = "scope";
    @Column(Column.Type.TEXT)
    String USER_ID = "userId";

    String TABLE_NAME = "OAuthCreds";

    /**
     * Made of the provider's HOST and AUTHORITY followed by a path segment equal to TABLE_NAME.
     */
    @ContentUri
    Uri CONTENT_URI = Uri.parse(LocalStorageProvider.HOST + LocalStorageProvider.AUTHORITY + "/OAuthCreds");

    @Nullable
    String id();
    @Nullable
    String accessToken();
    @Nullable
    String tokenType();
    @Nullable
    Long expiresIn();
    @Nullable
    String refreshToken();
    @Nullable
    String scope();
    @Nullable
    String userId();




    /**
     * Abstract base implementing both OAuthCreds and Parcelable. The no-argument builder returns
     * AutoParcel_OAuthCreds_Adapter.Builder.
     */
    abstract class Adapter implements OAuthCreds, Parcelable {

        public static Adapter.Builder builder() {
            return new AutoParcel_OAuthCreds_Adapter.Builder();
        }

        /**
         * The row id comes from the id argument rather than from the response, so a later
         * login with the same id carries the same key.
         */
        public static Builder builder(LoginResponse source, String id) {
            // Copies the access token, token type, expiry, refresh token, scope and user id from
            // the response through its getters. The builder is returned unbuilt, so the caller can
            // still change values before calling build.
            Builder result = builder();
            result.id(id);
            result.accessToken(source.getAccessToken());
            result.tokenType(source.getTokenType());
            result.expiresIn(source.getExpiresIn());
            result.refreshToken(source.getRefreshToken());
            result.scope(source.getScope());
            result.userId(source.getUserId());
            return result;
        }

        /**
         * A null property is left out of the ContentValues rather than written as null, so only
         * the credentials that are present get keys.
         */
        public ContentValues getContentValues() {
            OAuthCredsRecord.ContentValuesBuilder builder = OAuthCredsRecord.contentValuesBuilder();
            if (this.id() != null) {
                builder.id(this.id());
            }
            if (this.accessToken() != null) {
                builder.accessToken(this.accessToken());
            }
            if (this.tokenType() != null) {
                builder.tokenType(this.tokenType());
            }
            if (this.expiresIn() != null) {
                builder.expiresIn(this.expiresIn());
            }
            if (this.refreshToken() != null) {
                builder.refreshToken(this.refreshToken());
            }
            if (this.scope() != null) {
                builder.scope(this.scope());
            }
            if (this.userId() != null) {
                builder.userId(this.userId());
            }
            return builder.build();

        }

        /**
         * Setters take boxed or reference types and have no NonNull annotations, so every property
         * can be left null.
         */
        public abstract static class Builder {
            public abstract Builder id(String id);
            public abstract Builder accessToken(String accessToken);
            public abstract Builder tokenType(String tokenType);
            public abstract Builder expiresIn(Long expiresIn);
            public abstract Builder refreshToken(String refreshToken);
            public abstract Builder scope(String scope);
            public abstract Builder userId(String userId);



            public abstract Adapter build();
        }
    }

}
