/*
 * Stand-in for the outside query API (no registry serves it).
 */
package com.adventnet.ds.query;

public class QueryConstructionException extends Exception {
}
