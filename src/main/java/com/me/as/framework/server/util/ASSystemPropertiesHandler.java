/*
 * Keeps application properties in a shared concurrent map. server.home is resolved from the JVM
 * system property on first request and its canonical path is cached there. Other keys are stored
 * and read through setProperty and getProperty.
 */
package com.me.as.framework.server.util;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * System Properties Handler For AS Component
 */
public class ASSystemPropertiesHandler {

    private static final Logger LOGGER = Logger.getLogger("ASAgentServerComponentLogger");
    private static ConcurrentHashMap<String, String> appProps = new ConcurrentHashMap<>();
    private static final String SERVER_HOME = "server.home";

    /**
     * Throws when the system property is absent. Otherwise it caches the canonical form, so a path
     * such as x/../y is stored resolved, and later calls return the cached value even if the
     * system property changes.
     */
    public static String getServerHome() throws Exception {
        String serverHome = null;
        if (appProps.containsKey(SERVER_HOME)) {
            return appProps.get(SERVER_HOME);
        } else {
            serverHome = System.getProperty(SERVER_HOME);
            if (serverHome == null) {
                LOGGER.log(Level.SEVERE, "server.home NOT ADDED. Going to STOP SERVER!");
                throw new Exception("ASCOMPONENT: server.home NOT ADDED. Going to STOP SERVER!");
            }
            serverHome = new File(serverHome).getCanonicalPath();
            appProps.put(SERVER_HOME, serverHome);
        }
        return serverHome;

    }

    public static Object setProperty(final String key, final String value) {
        return appProps.put(key, value);
    }
    
    public static String getProperty(final String key) {
        return appProps.get(key);
    }

    private static String trim(final String value) {
        return (value != null) ? value.trim() : value;
    }
   
}
