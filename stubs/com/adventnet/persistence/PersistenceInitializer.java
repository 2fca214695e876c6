/*
 * Stand-in for the outside persistence API (no registry serves it): the settings of the stand-in
 * database, read from ${server.home}/conf/persistence.properties at each call (DBName, url).
 */
package com.adventnet.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PersistenceInitializer {

    public static String getConfigurationValue(final String name) {
        final Properties settings = new Properties();
        final String path = System.getProperty("server.home") + File.separator + "conf" + File.separator + "persistence.properties";
        try (InputStream in = new FileInputStream(path)) {
            settings.load(in);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return settings.getProperty(name);
    }
}
