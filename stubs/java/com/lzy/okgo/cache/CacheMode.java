/* Stand-in for OkGo 2.x (com.lzy.okgo): the cache modes the app names. NO_CACHE never caches;
 * REQUEST_FAILED_READ_CACHE keeps the last successful response per cache key (in memory) and hands it
 * to AbsCallback.onCacheSuccess when a later request fails. */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
