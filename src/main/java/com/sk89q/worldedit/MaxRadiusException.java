package com.sk89q.worldedit;

/**
 * Thrown when the specified radius exceeds the configured maximum radius for the intended use.
 *
 */
public class MaxRadiusException extends WorldEditException {

}
