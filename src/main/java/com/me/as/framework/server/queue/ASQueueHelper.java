/*
 * Requires reading and deleting files; the database-entry removal and decompression hooks are
 * optional, defaulting to doing nothing and returning null.
 */
package com.me.as.framework.server.queue;

public interface ASQueueHelper {
    String readFile(String filePath) throws Exception;

    boolean deleteFile(String filePath) throws Exception;

    default void deleteDBEntry(final ASQueueData meQData, final boolean successOrFailed, final ASQueueMetaData qMetaData) throws Exception {
    }

    default String unCompressString(final ASQueueData meQData) {
        return null;
    }
}
