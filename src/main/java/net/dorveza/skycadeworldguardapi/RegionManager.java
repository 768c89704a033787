package net.dorveza.skycadeworldguardapi;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * An interface for loading and saving regions.
 *
 * <p>Throughout the regions API, regions are uniquely identified only
 * by their ID within a region manager. Thus, two regions managed by
 * different region managers could share the same ID and not be the same,
 * and in the same regard, two region managers could manage regions with
 * the same IDs and not manage the same regions.</p>
 */
public interface RegionManager {
    /**
     * Get the name of this region manager.
     *
     * @return the name
     */
    String getName();
    /**
     * Load region data.
     *
     * @throws StorageException on a load error
     */
    void load() throws StorageException;

    /**
     * Save region data.
     *
     * @throws StorageException on a save error
     */
    void save() throws StorageException;

    /**
     * Save only changes.
     *
     * @return whether changes were saved
     * @throws StorageException on a save error
     */
    boolean saveChanges() throws StorageException;

    /**
     * Load a chunk.
     *
     * <p>This has no bearing on regions registered with this manager.
     * This is a hinting mechanism.</p>
     *
     * @param position chunk position
     */
    void loadChunk(Vector position);

    /**
     * Load chunks.
     *
     * <p>This has no bearing on regions registered with this manager.
     * This is a hinting mechanism.</p>
     *
     * @param positions chunk positions
     */
    void loadChunks(Collection<Vector> positions);

    /**
     * Unload chunk.
     *
     * <p>This hints that a chunk can be unloaded from the cache.</p>
     *
     * @param position chunk position
     */
    void unloadChunk(Vector position);

    /**
     * Get the internal map of regions.
     *
     * <p>Bukkit Plugins are not allowed to modify the map.</p>
     *
     * @return the current (internal) map of id to regions
     */
    Map<String, ProtectedRegion> getRegions();

    /**
     * Sets the internal map of regions with new data.
     *
     * <p>This method should be used with care, as it's possible to corrupt
     * the region index through this method. A possible legit use of this
     * method is to set region data that was recently loaded by
     * {@link #load()} on a separate map.
     *
     * @param regions the new internal map
     */
    void setRegions(Map<String, ProtectedRegion> regions);

    /**
     * Sets the internal map of regions with new data from a list.
     *
     * @param regions collection of regions
     */
    void setRegions(Collection<ProtectedRegion> regions);

    /**
     * Add a region and overwrite existing ones based on the ID.
     *
     * @param region region to add
     */
    void addRegion(ProtectedRegion region);

    /**
     * Test whether a region ID exists.
     *
     * @param id name of the region; case is not significant
     * @return true if there is a region by the given name
     */
    boolean hasRegion(String id);

    /**
     * Get a region by ID. Case is not significant.
     *
     * @param id name of the region; case is not significant
     * @return null if the region doesn't exist
     */
    @Nullable
    ProtectedRegion getRegion(String id);

    /**
     * Get a region by ID. Case is not significant. Will return a region
     * if the name resembles the name of an existing region.
     *
     * @param id name of the region; case is not significant
     * @return null if there is no suitable match
     */
    @Nullable
    ProtectedRegion matchRegion(String id);

    /**
     * Remove a region by ID. Case is not significant.
     *
     * @param id name of the region; case is not significant
     * @return a set of removed regions, or null if no regions were removed
     */
    @Nullable
    Set<ProtectedRegion> removeRegion(String id);

    /**
     * Remove a region by ID, handling its children with the given strategy.
     *
     * @param id name of the region
     * @param strategy what to do with the children of the region
     * @return a set of removed regions, or null if no regions were removed
     */
    @Nullable
    Set<ProtectedRegion> removeRegion(String id, RemovalStrategy strategy);

    /**
     * Get a list of applicable regions for a given point.
     *
     * @param position the position to check
     * @return the applicable region set
     */
    ApplicableRegionSet getApplicableRegions(Vector position);

    /**
     * Get a list of applicable regions for a given regions.
     *
     * @param region the region to check
     * @return the applicable region set
     */
    ApplicableRegionSet getApplicableRegions(ProtectedRegion region);

    /**
     * Get a set of applicable region IDs for a location.
     *
     * @param position the position to check
     * @return the applicable region IDs
     */
    List<String> getApplicableRegionsIDs(Vector position);

    /**
     * Check to see if a region overlaps with another region not owned by
     * the {@code player}.
     *
     * @param checkingRegion the region to check
     * @param player the player
     * @return true if the region overlaps other regions not owned by the player
     */
    boolean overlapsUnownedRegion(ProtectedRegion checkingRegion, Player player);

    /**
     * Return the number of regions being managed.
     *
     * @return number of regions being managed
     */
    int size();

    /**
     * Counts regions for one player in this manager only. A manager is obtained per world through
     * WorldGuardAPI.getRegionManager(World), so a total across worlds needs one call per world.
     * Which kind of membership counts, owner or member, is not stated by this interface, so
     * callers should not assume either.
     */
    int getRegionCountOfPlayer(Player player);
}
