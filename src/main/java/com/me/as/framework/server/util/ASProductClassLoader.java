/*
 * Maps configuration keys to implementation class names read from a properties file under the
 * server home, so callers can look up which class or classes to use for a key. The static block
 * loads the file once, when the class is first initialised. If the server home can't be resolved
 * or the file is absent, both maps stay empty and every lookup returns null. Values holding one
 * name go to singleClassMap; comma-separated lists go to multipleClassMap.
 */
package com.me.as.framework.server.util;

import com.me.as.framework.server.fileaccess.ASFileAccessUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This Map will hold all the Product specific Class Names.
 * The Classes requiring Change of implementation for Products should be provided here.
 *
 */

public class ASProductClassLoader {
    private static final Logger LOGGER = Logger.getLogger("ProductClassLoader");
    private static HashMap<String, String> singleClassMap = new HashMap<>();
    private static HashMap<String, String[]> multipleClassMap = new HashMap<>();

    static {
        LOGGER.log(Level.INFO, "Into ASProduct Class Loader...");
        String serverHome = null;
        try {
            serverHome = ASSystemPropertiesHandler.getServerHome();

        } catch (final Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to get Server canonical path", e);
        }
        LOGGER.log(Level.INFO, "Server Home: {0}", serverHome);
        if ((serverHome != null) && (serverHome.trim().length() != 0)) {
            final String propFilePath = serverHome + File.separator + "conf" + File.separator + "ASProductLoaderProperties" + File.separator + "ASproductLoader.properties";
            final File propertyFile = new File(propFilePath);
            if (propertyFile.exists()) {
                try {
                    final Properties properties = ASFileAccessUtil.readProperties(propFilePath);
                    addPropToMap(properties);
                    LOGGER.log(Level.INFO, "single key properties added to map {0}", singleClassMap.toString());
                    LOGGER.log(Level.INFO, "multiple key properties added to map {0}", multipleClassMap.toString());
                } catch (final Exception e) {
                    LOGGER.log(Level.SEVERE, "Exception while reading property file.. ", e);
                }
            }
        }
    }

    /**
     * Splits each value on commas without trimming. For example, "a.B" gives one entry and goes to
     * the single map, and "a.B,c.D" gives two and goes to the multiple map. "a.B," also counts as
     * single, because split drops trailing empty strings.
     */
    private static void addPropToMap(final Properties prop) {
        final Set set = prop.keySet();
        for (final Object o : set) {
            final String key = (String) o;
            final String[] value = prop.getProperty(key).split(",");
            if (value.length == 1) {
                singleClassMap.put(key, value[0]);
            } else {
                for (final String val : value) {
                    // An entry that is blank after trimming, as in "a.B, ,c.D", logs an error and
                    // ends the JVM with status 0.
                    if (val.trim().equals("")) {
                        LOGGER.log(Level.SEVERE, "empty value found... halting ");
                        System.exit(0);
                    }
                }
                multipleClassMap.put(key, value);
            }
        }
    }

    /**
     * A key found in the single map comes back wrapped in a one-element array, so callers can
     * treat both kinds alike. Any other key returns the multiple map's entry, or null.
     */
    public static String[] getMultipleClass(final String key) {
        if (!singleClassMap.containsKey(key)) {
            return multipleClassMap.get(key);
        } else if (singleClassMap.containsKey(key)) {
            return new String[]{singleClassMap.get(key)};
        } else {
            LOGGER.log(Level.SEVERE, "{0} is not exist...", key);
        }
        return null;
    }

    /**
     * Returns the single-map value, or null for an unknown key. A key that maps to several classes
     * returns null and logs a severe message.
     */
    public static String getSingleClass(final String key) {
        if (!multipleClassMap.containsKey(key)) {
            final String value = singleClassMap.get(key);
            LOGGER.log(Level.INFO, "Key : {0}", key);
            return value;
        } else if (multipleClassMap.containsKey(key)) {
            LOGGER.log(Level.SEVERE, "{0} is not supported for single implementation", key);
        } else {
            LOGGER.log(Level.SEVERE, "{0} is not exist...", key);
        }
        return null;
    }

}
