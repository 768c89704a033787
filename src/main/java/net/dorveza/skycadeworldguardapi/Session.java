package net.dorveza.skycadeworldguardapi;

import javax.annotation.Nullable;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Manage the state of a particular {@link Player} on the server.
 */
public interface Session {

	/**
	 * Register a handler.
	 *
	 * @param handler the handler
	 */
    void register(Handler handler);

	/**
	 * Cause this session to reinitialize.
	 *
	 * @param player the player to initialize the session for
	 */
    void initialize(Player player);

	/**
	 * Cause this session to update.
	 *
	 * @param player the player to update the session for
	 */
    void tick(Player player);

	/**
	 * Resets the states of the session, which will probably have the
	 * effect of resetting the states of the flags in the regions that
	 * the player is in.
	 *
	 * <p>This method may be called if a session is to be kept alive
	 * but its internal states must be reset.</p>
	 *
	 * @param player a player
	 */
    void resetState(Player player);

	/**
	 * Return whether the player is currently invincible.
	 *
	 * <p>Uses {@link Handler#getInvincibility(Player)} to determine
	 * the state of invincibility.</p>
	 *
	 * @param player the player
	 * @return true if invincible
	 */
    boolean isInvincible(Player player);

	/**
	 * Test whether a player can move to a location.
	 *
	 * <p>If know, the player should be informed as to why.</p>
	 *
	 * @param player         the player
	 * @param position the position to test
	 * @param moveType  the way that the move was initiated
	 * @return null if the movement can continue (and don't inform the player)
	 */
	@Nullable
    Location testMoveTo(Player player, Location position, MoveType moveType);

    /**
     * Test whether a player can move to a location.
     *
     * <p>If know, the player should be informed as to why.</p>
     *
     * @param player         the player
     * @param position the position to test
     * @param moveType  the way that the move was initiated
     * @param entryState the entry state to test with
     * @return null if the movement can continue (and don't inform the player)
     */
    @Nullable
    Location testMoveTo(Player player, Location position, MoveType moveType, boolean entryState);

	/**
	 * Unwrap this session into a backing object.
	 *
	 * @return the session as an object so a platform specific function can be used
	 */
    Object unwrap();

}
