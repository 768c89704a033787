package net.dorveza.skycadeworldguardapi;

import com.sk89q.worldguard.protection.flags.Flag;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * A registry of flags.
 *
 * <p>The registry is used for serialization of flag values to/from a string.</p>
 */
public interface FlagRegistry {
	/**
	 * Register a flag.
	 *
	 * @param flag the flag
	 * @throws FlagConflictException if a flag is already registered with the same name
	 */
	void register(Flag<?> flag) throws FlagConflictException;

	/**
	 * Register all the given flags.
	 *
	 * @param flags a collection of flags
	 */
	void registerAll(Collection<Flag<?>> flags);

	/**
	 * Attempt to get a flag by name.
	 *
	 * <p>Flag names are case sensitive.</p>
	 *
	 * @param name the name of the flag
	 * @return a flag if one is found with the given name, or {@code null}
	 */
	@Nullable
	Flag<?> get(String name);

	/**
	 * Get a list of all flags.
	 *
	 * @return a list of flags
	 */
	List<Flag<?>> getAll();

	/**
	 * Take a marshalled map of flags and convert them to proper flags.
	 *
	 * @param input the input map of strings to objects
	 * @param lenient true to allow unknown flags to be ignored
	 * @return a map of flags
	 */
	Map<Flag<?>, Object> unmarshal(Map<String, Object> input, boolean lenient);

	/**
	 * Get the count of number of flags registered.
	 *
	 * @return the number of flags
	 */
	int size();

}
