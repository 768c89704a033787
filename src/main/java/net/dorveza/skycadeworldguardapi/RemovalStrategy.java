package net.dorveza.skycadeworldguardapi;

/**
 * Passed to RegionManager.removeRegion(String, RemovalStrategy) to decide what happens to the
 * child regions.
 */
public enum RemovalStrategy {
	/**
	 * Set the parent of children regions to null.
	 */
    UNSET_PARENT_IN_CHILDREN,
	/**
	 * Remove all children regions.
	 */
    REMOVE_CHILDREN;
}
