/*
 * Loads the component's configuration file once and copies selected keys into public static fields
 * that other code reads. Those fields keep their initial values until getASConfigurationKey runs,
 * so it must be called first.
 */
package com.me.as.framework.server.util;

import com.me.as.framework.server.fileaccess.ASFileAccessUtil;

import java.io.File;
import java.util.Properties;

public class ASComponentUtil {

    public static Properties properties = null;
    public static final String PUBLISH_PATH = "PUBLISH_PATH";
    public static final String TOKEN_CONFIGURATION = "TOKEN_CONFIGURATION";
    public static final String IS_STANDALONE_AUTHENTICATION = "IS_STANDALONE_AUTHENTICATION";
    public static final String IS_AGENTSLOT_DISABLE = "IS_AGENTSLOT_DISABLE";
    public static final String SAS = "SAS";

    public static final String AGENT_SERVER_COMPONENT = "AgentServerComponent";

    public static String apiToken = null;
    public static String asAuthEnable = null;
    public static boolean asAgentSlotDisable = false;
    public static String publishPath = null;
    public static Boolean isSas = null;

    /**
     * On first use, builds the path from server.home as read through
     * ASSystemPropertiesHandler.getProperty, so server.home must already be stored there. It then
     * caches the file's contents in properties, and later calls reuse them.
     */
    private static Properties getASConfigurationProperties() {
        if (properties == null) {
            final String confPath = ASSystemPropertiesHandler.getProperty("server.home") + File.separator + "conf" + File.separator
                    + AGENT_SERVER_COMPONENT + File.separator + "ascomponent-configuration.conf";
            properties = ASFileAccessUtil.readProperties(confPath);
        }
        return properties;
    }

    public static void getASConfigurationKey() {
        final Properties properties = getASConfigurationProperties();
        asAuthEnable = properties.getProperty(IS_STANDALONE_AUTHENTICATION);
        publishPath = properties.getProperty(PUBLISH_PATH);
        // Boolean.parseBoolean yields false for a missing key or for any text other than "true",
        // in any case.
        asAgentSlotDisable = Boolean.parseBoolean((properties.getProperty(IS_AGENTSLOT_DISABLE)));
        apiToken = properties.getProperty(TOKEN_CONFIGURATION);
        // A missing SAS key becomes "false", so isSas is always non-null after this method runs.
        isSas = Boolean.parseBoolean(properties.getProperty(SAS) == null ? "false" : properties.getProperty(SAS));
    }
}
