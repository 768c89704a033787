package net.dorveza.skycadeworldguardapi;

import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.Set;

import javax.annotation.Nullable;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Handles game-related events for a {@link Session}
 *
 * <p>Handlers must not block and runtime errors will be logged. Handlers
 * should not be stateful as a single handler session will not be
 * reinitialized for each player.</p>
 */
public interface Handler {

	/**
	 * Called when a session is created and the player is in a particular
	 * location.
	 *
	 * @param player the player
	 * @param current location of the player
	 * @param set the applicable region set
	 */
	default void initialize(Player player, Location current, ApplicableRegionSet set) {
	}

	/**
	 * Test whether a player can move to a position.
	 *
	 * <p>False can be returned to cancel the movement.</p>
	 *
	 * <p>The result from this function must be deterministic. Test several
	 * points around the current location to make sure that it is OK for the
	 * player to move.</p>
	 *
	 * @param player the player
	 * @param from current location of the player
	 * @param to destination of the player
	 * @param set the applicable region set
	 * @param moveType the way that the move was initiated
	 * @return true to allow the move, false to block the move
	 */
	default boolean testMoveTo(Player player, Location from, Location to, ApplicableRegionSet set, MoveType moveType) {
		// Allowing by default means a handler that only cares about ticks or boundaries never
		// blocks movement by accident.
		return true;
	}

	/**
	 * Called when a boundary is crossed.
	 *
	 * @param player the player
	 * @param from current location of the player
	 * @param to destination of the player
	 * @param toSet the applicable region set
	 * @param entered the set of entered regions
	 * @param exited the set of exited regions
	 * @param moveType the way that the move was initiated
	 * @return true to allow to pass, false to block the movement
	 */
	default boolean onCrossBoundary(Player player, Location from, Location to, ApplicableRegionSet toSet,
	                                Set<net.dorveza.skycadeworldguardapi.ProtectedRegion> entered, Set<net.dorveza.skycadeworldguardapi.ProtectedRegion> exited, MoveType moveType) {
		// Returning false here blocks the crossing even when testMoveTo allowed it. The default
		// lets it pass.
		return true;
	}

	/**
	 * Called on every session tick for the player.
	 *
	 * @param player the player
	 * @param set the (cached) applicable region set
	 */
	default void tick(Player player, ApplicableRegionSet set) {
	}

	/**
	 * Return the invincibility state for this flag.
	 *
	 * <p>One or more handlers can return invinvibility.</p>
	 *
	 * @param player the player
	 * @return the invincibility state
	 */
	@Nullable
	default StateFlag.State getInvincibility(Player player) {
		// Null leaves the decision to other handlers instead of forcing ALLOW or DENY.
		return null;
	}

	/**
	 * Factory for creating handlers.
	 *
	 * @param <T> the type of handler
	 */
	interface Factory<T extends Handler> {

		/**
		 * Create a new handler with the given {@link Session}.
		 *
		 * @param session the session
		 * @return a new handler
		 */
		T create(Session session);

	}

}
