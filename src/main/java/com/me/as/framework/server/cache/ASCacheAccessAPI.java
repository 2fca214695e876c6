/*
 * Contract for a keyed cache with reads, writes, removals and integer counters. The get, put and
 * remove methods each have one overload that takes an int cache type and one that does not, while
 * the counter methods take a type and may throw.
 */
package com.me.as.framework.server.cache;

public interface ASCacheAccessAPI {
    Object getCache(final String key);
    public Object getCache(final String key, final int cacheType);
    public Object putCache(final String key, final Object value);
    public Object putCache(final String key, final Object value, final int cacheType);
    public void removeCache(final String key, final int cacheType);
    public void removeCache(final String key);
    public void clearCachedData();
    public int incrementCache(final String key, final int cacheType) throws Exception;
    public int decrementCache(final String key, final int cacheType) throws Exception;

}
