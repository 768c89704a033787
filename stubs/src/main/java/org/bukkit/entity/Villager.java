package org.bukkit.entity;

/** Stand-in for Bukkit's Villager (stubs/, see README). */
public interface Villager extends LivingEntity {
    void setProfession(Profession profession);

    enum Profession {
        PRIEST
    }
}
