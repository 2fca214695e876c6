/*
 * Integer codes for the kinds of cache, from the default cache at 0 to the schema cache at 5.
 */
package com.me.as.framework.server.cache;

public class ASCacheConstants
{
	public static final int DEFAULT_CACHE = 0;
	public static final int STATIC_CACHE = 1;
	public static final int ORG_CACHE = 2;
	public static final int USER_CACHE = 3;
	public static final int SESSION_CACHE = 4;
	public static final int SCHEMA_CACHE = 5;
}
