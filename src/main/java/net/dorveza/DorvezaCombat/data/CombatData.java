/*
 * Holds per-player combat state in memory, along with the set of players whose inventory is to be
 * cleared, which is also written to clear-inv.yml. Combat entries are keyed by player UUID, and a
 * second map leads from a logout villager to its entry; setVillager fills that map and
 * unreferenceVillager empties it. Changing a Combat's clear-inventory flag updates the shared list
 * and rewrites the file at once, and loadClearInv refills the list from disk when the plugin
 * enables. All of this state is static and kept in plain HashMaps and an ArrayList.
 */
package net.dorveza.DorvezaCombat.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import net.dorveza.DorvezaCombat.DorvezaCombatPlugin;
import net.dorveza.DorvezaCore.ConfigBuilder;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CombatData {
    /**
     * Primary store of one Combat per player UUID, created lazily by getCombat and dropped by
     * removePlayers.
     */
    private static Map<UUID, Combat> map = new HashMap<>();
    /**
     * Reverse lookup from a spawned villager to the Combat it stands in for.
     */
    private static Map<Villager, Combat> byVillager = new HashMap<>();

    /**
     * UUIDs flagged for inventory clearing, kept free of duplicates by addClearInv and mirrored to
     * clear-inv.yml after each add or remove.
     */
    private static List<UUID> clearInv = new ArrayList<>();

    /**
     * Gets the combat data object
     *
     * @param player Player to match
     * @param forceCreate Force the creation of the Combat object?
     * @return The Combat object or null.
     */
    public static Combat getCombat(Player player, boolean forceCreate) {
        if (forceCreate && !map.containsKey(player.getUniqueId())) {
            map.put(player.getUniqueId(), new Combat(player.getUniqueId()));
        }
        // Without forceCreate, an unknown player yields null rather than a new entry.
        return map.getOrDefault(player.getUniqueId(), null);
    }

    public static Combat getCombat(Player player) {
        return getCombat(player, true);
    }

    /**
     * Returns null for a villager not registered through setVillager.
     */
    public static Combat getCombat(Villager villager) {
        return byVillager.getOrDefault(villager, null);
    }

    /**
     * UUIDs with no entry are skipped. Any villager is removed before the entry, so the reverse
     * map does not keep a Combat that is no longer stored.
     */
    public static void removePlayers(List<UUID> players) {
        for (UUID uuid : players) {
            Combat combat = map.getOrDefault(uuid, null);

            if (combat == null) {
                continue;
            }

            Villager villager = combat.getVillager();

            if (villager != null) {
                CombatData.unreferenceVillager(villager);
            }

            map.remove(uuid);
        }
    }

    /**
     * Detaches a villager from its Combat, cancels that Combat's pending runnable, then removes
     * the entity from the world. The entity is removed even when no Combat maps to it.
     */
    public static void unreferenceVillager(Villager villager) {
        Combat combat = byVillager.getOrDefault(villager, null);

        if (combat != null) {
            combat.setVillager(null);

            byVillager.remove(villager);

            if (combat.getRunnable() != null) {
                combat.getRunnable().cancel();
                combat.setRunnable(null);
            }
        }

        //noinspection deprecation
        villager.setRemoveWhenFarAway(true);
        villager.remove();
    }

    public static Map<UUID, Combat> getAll() {
        return map;
    }

    /**
     * Mutable state for one player, constructed only through getCombat because the constructor is
     * private.
     */
    public static class Combat {
        private boolean inCombat = false;
        private Long combatStart;
        private UUID uuid;
        private boolean pendingKill = false;
        private Villager villager;
        private ItemStack[] inventoryContent;
        private ItemStack[] armorContent;
        private boolean isClearInv = false;
        /**
         * Task tied to the logout villager; unreferenceVillager cancels it and clears this field.
         */
        private BukkitRunnable runnable;
        private boolean requestLogout = false;
        /**
         * Boxed, so it stays null until set; the logout command fills it from
         * System.currentTimeMillis.
         */
        private Long logoutStart;
        private boolean loggingOut = false;
        private UUID lastDamager;

        public UUID getLastDamager() {
            return lastDamager;
        }

        public void setLastDamager(UUID lastDamager) {
            this.lastDamager = lastDamager;
        }

        private Combat(UUID uuid) {
            this.uuid = uuid;
        }

        public boolean isInCombat() {
            return inCombat;
        }

        public void setInCombat(boolean inCombat) {
            this.inCombat = inCombat;
        }

        public Long getCombatStart() {
            return combatStart;
        }

        public void setCombatStart(Long combatStart) {
            this.combatStart = combatStart;
        }

        public UUID getUuid() {
            return uuid;
        }

        public Villager getVillager() {
            return villager;
        }

        public void setVillager(Villager villager) {
            // Also records the villager in the shared reverse map, so later getCombat(villager)
            // calls find this entry.
            this.villager = villager;
            byVillager.put(villager, this);
        }

        public ItemStack[] getInventoryContent() {
            return inventoryContent;
        }

        public void setInventoryContent(ItemStack[] inventoryContent) {
            this.inventoryContent = inventoryContent;
        }

        public boolean isPendingKill() {
            return pendingKill;
        }

        public void setPendingKill(boolean pendingKill) {
            this.pendingKill = pendingKill;
        }

        public BukkitRunnable getRunnable() {
            return runnable;
        }

        public void setRunnable(BukkitRunnable runnable) {
            this.runnable = runnable;
        }

        public ItemStack[] getArmorContent() {
            return armorContent;
        }

        public void setArmorContent(ItemStack[] armorContent) {
            this.armorContent = armorContent;
        }

        public boolean isClearInv() {
            return isClearInv;
        }

        /**
         * Writes through to the static clear-inventory list, so the flag outlives this Combat and
         * survives a restart via clear-inv.yml.
         */
        public void setClearInv(boolean clearInv) {
            isClearInv = clearInv;

            if (clearInv) {
                CombatData.addClearInv(uuid);
            } else {
                CombatData.removeClearInv(uuid);
            }
        }

        public boolean isRequestLogout() {
            return requestLogout;
        }

        public void setRequestLogout(boolean requestLogout) {
            this.requestLogout = requestLogout;
        }

        public void setLogoutStart(Long logoutStart) {
            this.logoutStart = logoutStart;
        }

        public Long getLogoutStart() {
            return logoutStart;
        }

        public boolean loggingOut() {
            return loggingOut;
        }

        /**
         * One-way flag with no way to clear it, so it lasts until the entry is removed.
         */
        public void setLoggingOut() {
            this.loggingOut = true;
        }
    }

    public static boolean isClearInv(UUID uuid) { return CombatData.clearInv.contains(uuid); }

    public static void addClearInv(UUID uuid) {
        // The file is rewritten even when the UUID was already present.
        if (!clearInv.contains(uuid)) {
            CombatData.clearInv.add(uuid);
        }

        persistClearInv();
    }

    public static void removeClearInv(UUID uuid) {
        // Removing an absent UUID leaves the list unchanged but still rewrites the file.
        CombatData.clearInv.remove(uuid);
        persistClearInv();
    }

    // Add/Remove will call this.
    private static void persistClearInv() {
        // Builds a fresh document and saves it over clear-inv.yml, so the file always holds the
        // whole list rather than a change. A failed save is logged and the in-memory list is left
        // as it is.
        YamlConfiguration yamlConfiguration = new YamlConfiguration();
        DorvezaCombatPlugin plugin = JavaPlugin.getPlugin(DorvezaCombatPlugin.class);
        File file = new File(plugin.getDataFolder(), "clear-inv.yml");

        List<String> uuidStrings = new ArrayList<>();

        for (UUID uuid : clearInv)
            uuidStrings.add(uuid.toString());

        yamlConfiguration.set("clearinv", uuidStrings);

        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "An error occurred while trying to persist clearinv players.", e);
        }
    }

    public static void loadClearInv() {
        // Clearing first makes repeated loads replace the list instead of appending duplicates.
        clearInv.clear();
        DorvezaCombatPlugin plugin = JavaPlugin.getPlugin(DorvezaCombatPlugin.class);
        File file = new File(plugin.getDataFolder(), "clear-inv.yml");

        Map<String, Object> map = new HashMap<>();
        // Supplies an empty list under clearinv as the default handed to ConfigBuilder for this
        // file.
        map.put("clearinv", new ArrayList<String>());

        YamlConfiguration config = new ConfigBuilder(plugin).updateConfig(file, map);

        List<String> clearinv = config.getStringList("clearinv");

        for (String s : clearinv) {
            // UUID.fromString throws IllegalArgumentException on a malformed entry, which ends the
            // load partway through.
            CombatData.clearInv.add(UUID.fromString(s));
        }
    }
}
