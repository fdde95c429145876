/*
 * Immutable OAuthCreds.Adapter carrying seven nullable credential values: id, access token, token
 * type, expiry as a Long, refresh token, scope and user id. The nested Builder creates instances,
 * either empty or seeded from another adapter, and CREATOR restores them from a Parcel. equals and
 * hashCode cover all seven fields. writeToParcel and the Parcel constructor must keep the same
 * field order, because the values are read back purely by position.
 */
package com.quadelia.waterlogged.models.contracts;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.BitSet;

final class AutoParcel_OAuthCreds_Adapter extends OAuthCreds.Adapter {

    private final String id;
    private final String accessToken;
    private final String tokenType;
    private final Long expiresIn;
    private final String refreshToken;
    private final String scope;
    private final String userId;

    /**
     * Keeps each argument unchanged; null is accepted for every field, and no presence check runs
     * here.
     */
    private AutoParcel_OAuthCreds_Adapter(
            String id,
            String accessToken,
            String tokenType,
            Long expiresIn,
            String refreshToken,
            String scope,
            String userId) {
        this.id = id;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.scope = scope;
        this.userId = userId;
    }

    /**
     * Each accessor hands back the stored value directly; null means it was never set, or was null
     * when the Parcel was written.
     */
    @Nullable
    @Override
    public String id() {
        return id;
    }

    @Nullable
    @Override
    public String accessToken() {
        return accessToken;
    }

    @Nullable
    @Override
    public String tokenType() {
        return tokenType;
    }

    @Nullable
    @Override
    public Long expiresIn() {
        return expiresIn;
    }

    @Nullable
    @Override
    public String refreshToken() {
        return refreshToken;
    }

    @Nullable
    @Override
    public String scope() {
        return scope;
    }

    @Nullable
    @Override
    public String userId() {
        return userId;
    }

    /**
     * Prints each field by name, showing null as "null".
     */
    @Override
    public String toString() {
        return "Adapter{"
                + "id=" + id
                + ", " + "accessToken=" + accessToken
                + ", " + "tokenType=" + tokenType
                + ", " + "expiresIn=" + expiresIn
                + ", " + "refreshToken=" + refreshToken
                + ", " + "scope=" + scope
                + ", " + "userId=" + userId
                + "}";
    }

    /**
     * Any OAuthCreds.Adapter may match, since the other side is read through its accessors rather
     * than its fields. Each pair matches when both are null or equals() is true; expiresIn uses
     * Long.equals, so 3600L matches 3600L even when the two are different Long instances.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof OAuthCreds.Adapter) {
            OAuthCreds.Adapter that = (OAuthCreds.Adapter) o;
            return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
                    && ((this.accessToken == null) ? (that.accessToken() == null) : this.accessToken.equals(that.accessToken()))
                    && ((this.tokenType == null) ? (that.tokenType() == null) : this.tokenType.equals(that.tokenType()))
                    && ((this.expiresIn == null) ? (that.expiresIn() == null) : this.expiresIn.equals(that.expiresIn()))
                    && ((this.refreshToken == null) ? (that.refreshToken() == null) : this.refreshToken.equals(that.refreshToken()))
                    && ((this.scope == null) ? (that.scope() == null) : this.scope.equals(that.scope()))
                    && ((this.userId == null) ? (that.userId() == null) : this.userId.equals(that.userId()));
        }
        return false;
    }

    /**
     * Multiplies by 1000003 and XORs in each field's hash in declaration order, using 0 for null.
     * From h = 1, a null id leaves 1000003 after the first step. A Long expiry of 3600 contributes
     * a hash of 3600 at its step. Overflow wraps silently, and equal objects hash alike because
     * the same fields feed equals().
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : this.id.hashCode();
        h *= 1000003;
        h ^= (accessToken == null) ? 0 : this.accessToken.hashCode();
        h *= 1000003;
        h ^= (tokenType == null) ? 0 : this.tokenType.hashCode();
        h *= 1000003;
        h ^= (expiresIn == null) ? 0 : this.expiresIn.hashCode();
        h *= 1000003;
        h ^= (refreshToken == null) ? 0 : this.refreshToken.hashCode();
        h *= 1000003;
        h ^= (scope == null) ? 0 : this.scope.hashCode();
        h *= 1000003;
        h ^= (userId == null) ? 0 : this.userId.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so null and the boxed Long are preserved. This
     * sequence is exactly what the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.id);
        out.writeValue(this.accessToken);
        out.writeValue(this.tokenType);
        out.writeValue(this.expiresIn);
        out.writeValue(this.refreshToken);
        out.writeValue(this.scope);
        out.writeValue(this.userId);
    }

    /**
     * Consumes the values in writeToParcel's order. If the orders diverged, a cast such as (Long)
     * would meet a String and throw ClassCastException.
     */
    private AutoParcel_OAuthCreds_Adapter(Parcel in) {
        this(
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Long) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL));
    }

    /**
     * As a static field it is initialised with the class, so it is ready before any Parcel
     * constructor uses it.
     */
    private static final ClassLoader CL = AutoParcel_OAuthCreds_Adapter.class.getClassLoader();

    /**
     * Parcelable factory used to restore instances from a Parcel; newArray just allocates an array
     * of the requested size.
     */
    public static final Parcelable.Creator<AutoParcel_OAuthCreds_Adapter> CREATOR
            = new Parcelable.Creator<AutoParcel_OAuthCreds_Adapter>() {
        @Override
        public AutoParcel_OAuthCreds_Adapter createFromParcel(Parcel in) {
            return new AutoParcel_OAuthCreds_Adapter(in);
        }

        @Override
        public AutoParcel_OAuthCreds_Adapter[] newArray(int size) {
            return new AutoParcel_OAuthCreds_Adapter[size];
        }
    };

    /**
     * Collects the seven values before construction; every setter replaces the previous value and
     * returns this for chaining, with no validation.
     */
    static final class Builder extends OAuthCreds.Adapter.Builder {
        private final BitSet set$ = new BitSet();
        private String id;
        private String accessToken;
        private String tokenType;
        private Long expiresIn;
        private String refreshToken;
        private String scope;
        private String userId;
        @Override
        public OAuthCreds.Adapter.Builder id(String id) {
            this.id = id;
            return this;
        }
        @Override
        public OAuthCreds.Adapter.Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }
        @Override
        public OAuthCreds.Adapter.Builder tokenType(String tokenType) {
            this.tokenType = tokenType;
            return this;
        }
        @Override
        public OAuthCreds.Adapter.Builder expiresIn(Long expiresIn) {
            this.expiresIn = expiresIn;
            return this;
        }
        @Override
        public OAuthCreds.Adapter.Builder refreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }
        @Override
        public OAuthCreds.Adapter.Builder scope(String scope) {
            this.scope = scope;
            return this;
        }
        @Override
        public OAuthCreds.Adapter.Builder userId(String userId) {
            this.userId = userId;
            return this;
        }
        Builder() {
        }
        /**
         * Seeds every value from source through its accessors, so building straight away yields an
         * adapter equal to source.
         */
        Builder(OAuthCreds.Adapter source) {
            id(source.id());
            accessToken(source.accessToken());
            tokenType(source.tokenType());
            expiresIn(source.expiresIn());
            refreshToken(source.refreshToken());
            scope(source.scope());
            userId(source.userId());
        }
        /**
         * Each call makes a fresh adapter from the values held at that moment, so setters used
         * afterwards leave adapters already built unchanged.
         */
        @Override
        public OAuthCreds.Adapter build() {
            if (set$.cardinality() < 0) {
                String[] propertyNames = {
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < propertyNames.length; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_OAuthCreds_Adapter(
                    this.id,
                    this.accessToken,
                    this.tokenType,
                    this.expiresIn,
                    this.refreshToken,
                    this.scope,
                    this.userId);
        }
    }

}
