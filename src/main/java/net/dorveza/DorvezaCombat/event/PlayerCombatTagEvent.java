/*
 * Carries the player who was hit and the player who hit him for listeners of a tagging hit. Bukkit
 * finds a custom event's listeners through the static getHandlerList, so getHandlers and
 * getHandlerList both return the one static list.
 */
package net.dorveza.DorvezaCombat.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired once a hit has tagged both players.
 */
public class PlayerCombatTagEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private final Player damagee;
    private final Player damager;

    public PlayerCombatTagEvent(Player damagee, Player damager) {
        this.damagee = damagee;
        this.damager = damager;
    }

    public Player getDamagee() {
        return damagee;
    }

    public Player getDamager() {
        return damager;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
