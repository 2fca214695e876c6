package com.me.as.framework.server.sql;

/**
 * Contains Final Values.
 *
 */
public interface ASSQLIdentifiers {
    /**
     * Constant which specifies to update the second slots count.
     */
    public static final int UPDATE_SECONDSLOTS_COUNT = 9003;

    /**
     * Counterpart of UPDATE_SECONDSLOTS_COUNT for minute slots, one value higher.
     */
    public static final int UPDATE_MINUTESLOTS_COUNT = 9004;
	
}
