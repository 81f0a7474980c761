// Stand-in for OkGo 3 (com.lzy.okgo), not served: the cache modes the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only, nothing is stored. */
    DEFAULT,
    /** Network only, nothing is stored or read. */
    NO_CACHE,
    /** Network first; the last good body of the cache key is stored and answers a failed request. */
    REQUEST_FAILED_READ_CACHE
}
