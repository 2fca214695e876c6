/*
 * Thin helpers that log at INFO or SEVERE through logp, with the source class and method given by
 * the caller instead of those the logging library would infer from the stack.
 */
package com.me.as.framework.server.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs through the given logger with the source class and method named.
 */
public class ASSyMLogger {

    public static void info(final Logger logger, final String sourceClass, final String sourceMethod, final String message) {
        logger.logp(Level.INFO, sourceClass, sourceMethod, message);
    }

    public static void error(final Logger logger, final String sourceClass, final String sourceMethod, final String message, final Throwable thrown) {
        logger.logp(Level.SEVERE, sourceClass, sourceMethod, message, thrown);
    }
}
