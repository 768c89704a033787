package com.sk89q.worldedit;

/**
 * Thrown when a region is incomplete (i.e. only 1 position was given).
 *
 */
public class IncompleteRegionException extends WorldEditException {

}
