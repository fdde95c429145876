/* Stand-in for MoPub's MoPubErrorCode (the ads SDK is not served here). */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_INVALID_STATE
}
