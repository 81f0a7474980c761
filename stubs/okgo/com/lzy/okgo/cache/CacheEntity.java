// Stand-in for OkGo 3 (com.lzy.okgo), not served: one stored response body under its cache key.
package com.lzy.okgo.cache;

public class CacheEntity<T> {
    public static final long CACHE_NEVER_EXPIRE = -1;

    private final String key;
    private final T data;

    public CacheEntity(String key, T data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    /** The stored body (for StringCallback requests, the response text). */
    public T getData() {
        return data;
    }
}
