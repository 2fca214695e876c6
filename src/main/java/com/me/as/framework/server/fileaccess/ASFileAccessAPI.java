package com.me.as.framework.server.fileaccess;

/**
 * The product's file access, created by ASApiFactoryProvider from the class named under
 * AS_FILE_ACCESS_API_CLASS.
 */
public interface ASFileAccessAPI {
}
