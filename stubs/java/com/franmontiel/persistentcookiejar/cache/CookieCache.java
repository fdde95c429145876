/* Stand-in for PersistentCookieJar's CookieCache (the library is not served here): the in-memory
 * side of a PersistentCookieJar. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, each replacing any cached cookie with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
