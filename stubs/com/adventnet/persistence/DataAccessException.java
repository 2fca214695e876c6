/*
 * Stand-in for the outside persistence API (no registry serves it).
 */
package com.adventnet.persistence;

public class DataAccessException extends Exception {
    public DataAccessException(final Throwable cause) {
        super(cause);
    }
}
