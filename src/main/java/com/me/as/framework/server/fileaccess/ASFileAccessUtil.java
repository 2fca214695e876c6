/*
 * Reads a properties file from a path into a new Properties object.
 */
package com.me.as.framework.server.fileaccess;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class ASFileAccessUtil {

    /**
     * Loads a properties file. A file that cannot be read throws an UncheckedIOException.
     */
    public static Properties readProperties(final String filePath) {
        final Properties properties = new Properties();
        try (InputStream in = new FileInputStream(filePath)) {
            properties.load(in);
        } catch (final IOException e) {
            // A missing or unreadable file surfaces here and is rethrown unchecked, so callers
            // need not declare IOException; the stream is closed either way.
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
