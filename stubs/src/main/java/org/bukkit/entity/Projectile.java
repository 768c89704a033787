package org.bukkit.entity;

/** Stand-in for Bukkit's Projectile; its shooter is a living entity, as in Bukkit before 1.7 (stubs/, see README). */
public interface Projectile extends Entity {
    LivingEntity getShooter();

    void setShooter(LivingEntity shooter);
}
