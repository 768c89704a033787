/*
 * Declares the combat plugin's chat messages, each pairing a lookup key with a default text, and
 * registers them all with the shared Localization instance.
 */
package net.dorveza.DorvezaCombat.util;

import net.dorveza.DorvezaCore.Localization;

public class Messages {

	/**
	 * The fields are static but not final, so whatever they hold when init() runs is what gets
	 * registered. Five texts contain the %secs% token, which nothing in this class replaces.
	 */
	public static Localization.Message NOT_IN_COMBAT = new Localization.Message("not-in-combat", "&cYou're not in combat!");
	public static Localization.Message LOGGING_OUT = new Localization.Message("logging-out", "&cYou will be logged out of combat unless you move in &c%secs%&cs");
	public static Localization.Message CANCELLED = new Localization.Message("cancelled", "&cLogout request cancelled because you moved.");
	public static Localization.Message LOGGED_OUT = new Localization.Message("logged-out", "&aYou've been logged out.");
	public static Localization.Message LOGOUT_BAR = new Localization.Message("logout-bar", "&7You will be logged out in &a%secs%&7s.");
	public static Localization.Message COMBAT_TAGGED = new Localization.Message("combat-tagged", "&cYou are now in combat. You will be untagged in &a%secs%&cs.");
	public static Localization.Message COMBAT_UNTAGGED = new Localization.Message("combat-untagged", "&aYou are no longer in combat.");
	public static Localization.Message IN_COMBAT = new Localization.Message("in-combat", "&cYou can't use that command! You will be untagged in &a%secs%&cs.");
	public static Localization.Message SECONDS_LEFT = new Localization.Message("seconds-left", "&7You have &c%secs%&7s left until you're out of combat!");

	/**
	 * Registers the messages under the "dorveza.combat" namespace. Call this before any of them
	 * are shown so that configured texts can replace the defaults.
	 */
	public static void init() {
		// Only constants listed in this array are registered, so a new message must be added here
		// as well as declared above.
		Localization.getInstance().registerMessages("dorveza.combat", new Localization.Message[]{NOT_IN_COMBAT,
				LOGGING_OUT, CANCELLED, LOGGED_OUT, LOGOUT_BAR, COMBAT_TAGGED, COMBAT_UNTAGGED, IN_COMBAT, SECONDS_LEFT});
	}
}
