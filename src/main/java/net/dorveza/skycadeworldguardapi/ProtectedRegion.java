package net.dorveza.skycadeworldguardapi;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.Flag;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.entity.Player;
import org.bukkit.util.BlockVector;

/**
 * Represents a part of a world that is registered
 * using a {@link RegionManager}.
 */
public interface ProtectedRegion extends Comparable<ProtectedRegion> {
	/**
	 * Get the ID of this region.
	 *
	 * @return the id (which is unique for the manager this region is in)
	 */
	String getId();

	/**
	 * Returns true if this is a physical area and it has no or it has specified precise area.
	 *
	 * @return if this area requires a location
	 */
	boolean isPhysicalArea();

	/**
	 * Gets the minimum point of this region.
	 *
	 * <p>The minimum and maximum points can be used to obtain the cuboid size
	 * of this region.</p>
	 *
	 * @return the minimum point
	 */
	BlockVector getMinimumPoint();

	/**
	 * Gets the maximum point of this region.
	 *
	 * <p>The minimum and maximum points can be used to obtain the cuboid size
	 * of this region.</p>
	 *
	 * @return the maximum point
	 */
	BlockVector getMaximumPoint();

    /**
     * Get the priority of this region.
     *
     * @return the priority
     */
    int getPriority();

    /**
     * Set the priority of this region.
     *
     * @param priority the new priority
     */
    void setPriority(int priority);

    /**
     * Get the parent of this region.
     *
     * @return the parent, which may be null
     */
    @Nullable
    ProtectedRegion getParent();

    /**
     * Set the parent.
     *
     * @param parent the parent
     * @throws CircularInheritanceException for a circular inheritance
     */
    void setParent(@Nullable ProtectedRegion parent) throws CircularInheritanceException;

    /**
     * Clear the parent so that this region has no parent.
     */
    void clearParent();

    /**
     * Get the domain that constitutes the owners of this region.
     *
     * @return the owners domain
     */
    DefaultDomain getOwners();

    /**
     * Set the domain that constitutes the owners of this region.
     *
     * @param owners the owners domain
     */
    void setOwners(DefaultDomain owners);

    /**
     * Get the domain that constitutes the members of this region.
     *
     * @return the members domain
     */
    DefaultDomain getMembers();

    /**
     * Set the domain that constitutes the members of this region.
     *
     * @param members the members domain
     */
    void setMembers(DefaultDomain members);

    /**
     * Checks to see if the region has any members or owners on it.
     *
     * @return true if there are any players or groups specified
     */
    boolean hasMembersOrOwners();

    /**
     * Checks to see if the player owns this region.
     *
     * @param player a player
     * @return true if this player is a owner
     */
    boolean isOwner(Player player);

    /**
     * Checks to see if the given username owns this region.
     *
     * @param player a player
     * @return true if this player is a owner
     */
    @Deprecated
    boolean isOwner(String player);

    /**
     * Checks to see if the player is a member of this region.
     *
     * @param player a player
     * @return true if this player is a member
     */
    boolean isMember(Player player);

    /**
     * Checks to see if the given username is a member of this region.
     *
     * @param player a player
     * @return true if this player is a member
     */
    @Deprecated
    boolean isMember(String player);

    /**
     * Checks to see if a player is a owner or member or the user for this
     * region.
     *
     * @param player a player
     * @return true if a member or owner
     */
    boolean isMemberOnly(Player player);

    /**
     * Get the flag value (returned value may be inherited from the parent).
     *
     * @param flag the flag
     * @param <T>  the type of flag
     * @param <V>  the type of value
     * @return the value, which may be null
     */
    @Nullable
    <T extends Flag<V>, V> V getFlag(T flag);

    /**
     * Set the value of a flag.
     *
     * @param flag the flag
     * @param val  the value, which may be null to use the default value
     * @param <T>  the type of flag
     * @param <V>  the type of value
     */
    <T extends Flag<V>, V> void setFlag(T flag, @Nullable V val);

    /**
     * Get a map of the flags.
     *
     * <p>Keys must be applicable to this flag registry.</p>
     *
     * @return a new map of flags, but not values
     */
    Map<Flag<?>, Object> getFlags();

    /**
     * Set a map of flags.
     *
     * <p>Keys must be applicable to this flag registry.</p>
     *
     * @param flags the new flags
     * @throws IllegalArgumentException if a key is not applicable for this registry
     */
    void setFlags(Map<Flag<?>, Object> flags);

    /**
     * Copy this region's values from another region.
     *
     * @param other other region
     */
    void copyFrom(ProtectedRegion other);

    /**
     * Get a list of points. This may return a list of the corners of a cuboid
     * region, or the corners of a polygon, depending on the underlying
     * implementation.
     *
     * @return a list of points
     */
    List<BlockVector> getPoints();

    /**
     * Get the volume of this region. How the volume is calculated depends on
     * the underlying implementation.
     *
     * @return the volume of the area
     */
    int volume();

    /**
     * Check to see whether this region contains a point.
     *
     * @param pt the point to check
     * @return true if this region contains the given point
     */
    boolean contains(BlockVector pt);

    /**
     * Check to see whether this region contains a point.
     *
     * @param x the X coordinate
     * @param y the Y coordinate
     * @param z the Z coordinate
     * @return true if this region contains the given point
     */
    boolean contains(int x, int y, int z);

    /**
     * Check to see whether this region contains any of the given points.
     *
     * @param pts list of points to check
     * @return true if this region any of the given points
     */
    boolean containsAny(List<BlockVector> pts);

    /**
     * Get the region type.
     *
     * @return the type
     */
    RegionType getType();

    /**
     * Get a list of regions that intersect with this region.
     *
     * @param regions a list of regions to search
     * @return a list of regions that intersect
     */
    List<ProtectedRegion> getIntersectingRegions(Collection<ProtectedRegion> regions);

    /**
     * Return whether this region is transient.
     *
     * @return true if the region is transient
     */
    boolean isTransient();

    /**
     * See if this region is "dirty," that is whether it was changed after it
     * was loaded from a region manager.
     *
     * @return whether the region is dirty
     */
    boolean isDirty();

    /**
     * Mark whether this region is "dirty," that is whether it was changed after it
     * was loaded from a region manager.
     *
     * @param dirty set to true to mark the region as dirty
     */
    void setDirty(boolean dirty);

    /**
     * Compares by priority and then name.
     *
     * @param other other region to compare against
     * @return the comparison result
     */
	int compareTo(@Nonnull ProtectedRegion other);

    /**
     * Get the hash code.
     *
     * @return a hash code
     */
    int hashCode();

    /**
     * Get a string form.
     *
     * @return a string
     */
    String toString();
}
