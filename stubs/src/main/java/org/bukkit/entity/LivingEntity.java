package org.bukkit.entity;

/** Stand-in for Bukkit's LivingEntity, with Damageable's health (stubs/, see README). */
public interface LivingEntity extends Entity {
    double getHealth();

    /** Health 0 kills: the death event is fired. */
    void setHealth(double health);

    void setRemoveWhenFarAway(boolean remove);
}
