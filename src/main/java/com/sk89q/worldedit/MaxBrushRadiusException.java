package com.sk89q.worldedit;

/**
 * Thrown when the specified radius exceeds the configured maximum radius for brushes.
 *
 */
public class MaxBrushRadiusException extends MaxRadiusException {
}
