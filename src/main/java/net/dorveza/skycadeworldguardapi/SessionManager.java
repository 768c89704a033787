package net.dorveza.skycadeworldguardapi;

import javax.annotation.Nullable;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Manages sessions.
 *
 * @see Session
 */
public interface SessionManager {
	/**
	 * Check whether a player has bypass for the given world.
	 *
	 * @param player the player
	 * @param world the world
	 * @return true if the player has a bypass
	 */
    boolean hasBypass(Player player, World world);

	/**
	 * Reset the state of all currently active sessions.
	 *
	 * <p>This method will cause all active sessions to have their
	 * states reset, which will cause the states of the flags in
	 * the regions that players are in to reset.</p>
	 */
    void resetAllStates();

	/**
	 * Reset the state of the player, if the player has a session.
	 *
	 * <p>Calling this method is equivalent to calling
	 * {@link Session#resetState(Player)} on a player's session.</p>
	 */
    void resetState(Player player);

	/**
	 * Register a handler.
	 *
	 * @param factory a factory that produces a {@link Handler}
	 * @param after a factory that the handler is registered after, if any
	 * @return true if the handler was registered
	 */
    boolean registerHandler(Handler.Factory<? extends Handler> factory, @Nullable Handler.Factory<? extends Handler> after);

	/**
	 * Unregister a handler.
	 *
	 * @param factory a factory that produces a {@link Handler}
	 * @return true if the handler was unregistered
	 */
    boolean unregisterHandler(Handler.Factory<? extends Handler> factory);

	/**
	 * Force creation and initialization of a session.
	 *
	 * @param player the player
	 * @return the session
	 */
    Session createSession(Player player);

	/**
	 * Get the session for the given player if the player has one.
	 *
	 * @param player the player
	 * @return the session or {@code null} if a session doesn't exist
	 */
    @Nullable
    Session getIfPresent(Player player);

	/**
	 * Get the session for the given player, or create it.
	 *
	 * @param player the player
	 * @return the session
	 */
    Session get(Player player);

}
