/*
 * Enforces combat-logging rules on a Bukkit server. A player who hits or is hit by another player
 * is tagged, which blocks listed commands and cancels any pending logout; moving to another block
 * also cancels a pending logout. When a player quits without being kicked, a named villager is
 * left at their location holding a copy of their inventory and armor, and the shared record in
 * CombatData links player, villager and removal task. If that villager dies, its items drop and
 * the record is flagged so the owner is killed on their next join. If it survives, the returning
 * player is teleported to it.
 */
package net.dorveza.DorvezaCombat;

import java.util.Collections;

import net.dorveza.DorvezaCombat.data.CombatData;
import net.dorveza.DorvezaCombat.runnable.RemoveVillager;
import net.dorveza.DorvezaCombat.util.Messages;
import net.dorveza.DorvezaCore.vanish.VanishStatus;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftVillager;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.inventivetalent.bossbar.BossBarAPI;

public class MainListener implements Listener {

    /**
     * Owner for every scheduled task here and the source of config values read per event.
     */
    private final DorvezaCombatPlugin plugin;

    public MainListener(DorvezaCombatPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs at LOWEST, so the filter only drops events that were already cancelled when fired. The
     * event object is kept and read again one tick later, after every other handler has had its
     * say.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onEntityDamageByEntity(final EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        // Checked one tick later so that cancellation by other handlers is seen.
        new BukkitRunnable() {
            public void run() {
                if (event.isCancelled()) {
                    return;
                }

                Player damagee = (Player) event.getEntity();

                Entity damagerEntity = event.getDamager();
                Player damager;

                // Only direct player hits and projectiles shot by a player lead to a tag; mobs,
                // blocks and other damagers return with no tag.
                if (damagerEntity instanceof Player) {
                    damager = (Player) damagerEntity;
                } else if (damagerEntity instanceof Projectile) {
                    // Check to see if their shooter is a player.
                    if (((Projectile) damagerEntity).getShooter() instanceof Player) {
                        damager = (Player) ((Projectile) damagerEntity).getShooter();
                    } else {
                        return;
                    }
                } else {
                    return;
                }

                if (damagee.equals(damager)) { // Players hitting themselves are not tagged.
                    return;
                }

                CombatData.Combat damageeCombat = CombatData.getCombat(damagee);
                CombatData.Combat damagerCombat = CombatData.getCombat(damager);

                // Both players get the same start time, so their tags run from the same moment.
                // The command handler uses this start time to compute the seconds left.
                Long current = System.currentTimeMillis();
                int combatSeconds = DorvezaCombatPlugin.getInstance().getConfig().getInt("combat-timer");

                // Checked before setInCombat below, so the tag message is only sent on the change
                // from untagged to tagged, not on every hit.
                if (!damageeCombat.isInCombat()) {
                    Messages.COMBAT_TAGGED.msg(damagee, "%secs%", Integer.valueOf(combatSeconds).toString());
                }
                if (!damagerCombat.isInCombat()) {
                    Messages.COMBAT_TAGGED.msg(damager, "%secs%", Integer.valueOf(combatSeconds).toString());
                }

                damageeCombat.setInCombat(true);
                damageeCombat.setCombatStart(current);
                // A new hit ends any logout request that is in progress, for both the damagee and
                // the damager.
                if (damageeCombat.isRequestLogout()) {
                    damageeCombat.setRequestLogout(false);
                    Messages.CANCELLED.msg(damagee);
                }

                damagerCombat.setInCombat(true);
                damagerCombat.setCombatStart(current);
                if (damagerCombat.isRequestLogout()) {
                    damagerCombat.setRequestLogout(false);
                    Messages.CANCELLED.msg(damager);
                }
            }
        }.runTaskLater(plugin, 1L);
    }

    /**
     * Marks a kicked player as logging out, so the quit that follows clears their record instead
     * of spawning a villager. A cancelled kick is skipped and so leaves no mark.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerKick(PlayerKickEvent event) {
        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), true);
        combat.setLoggingOut();
    }

    /**
     * Runs at MONITOR, after the kick handler has marked the record for the same player.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerQuit(PlayerQuitEvent event) {
        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), true);
        if (combat.loggingOut()) {
            CombatData.removePlayers(Collections.singletonList(event.getPlayer().getUniqueId()));
        } else { // Not kicked, spawn a logout villager.

            // Bypass permission, vanish, or the config switch being off each end the quit with no
            // villager, and the record is kept.
            if (event.getPlayer().hasPermission("dorveza.combat.vanishbypass")) return;

            if (VanishStatus.isVanished(event.getPlayer().getUniqueId())) return;

            if (!DorvezaCombatPlugin.getInstance().getConfig().getBoolean("spawn-logout-villager")) return;

            Location location = event.getPlayer().getLocation();
            Villager villager = (Villager) location.getWorld().spawnEntity(location, EntityType.VILLAGER);

            villager.setProfession(Villager.Profession.PRIEST);
            villager.setCustomName(event.getPlayer().getName());
            villager.setCustomNameVisible(true);
            ((CraftVillager) villager).getHandle().k(true);

            combat.setVillager(villager);
            // The delay is set in seconds and multiplied by 20 ticks per second, so a
            // villager-removal value of 30 schedules the task 600 ticks later. The task is stored
            // on the record along with the villager.
            RemoveVillager runnable = new RemoveVillager(combat);
            combat.setRunnable(runnable);
            runnable.runTaskLater(plugin, plugin.getConfig().getLong("villager-removal") * 20L);

            // These are the quit-time contents the villager drops if it is killed.
            combat.setInventoryContent(event.getPlayer().getInventory().getContents());
            combat.setArmorContent(event.getPlayer().getInventory().getArmorContents());
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerJoin(final PlayerJoinEvent event) {
        // Boss bars are cleared on the next tick rather than during the join event itself.
        new BukkitRunnable() {
            @Override
            public void run() {
                BossBarAPI.removeAllBars(event.getPlayer());
            }
        }.runTask(plugin);

        // A null result means there is no record. The clear-inventory check below runs before the
        // null return because it is looked up by UUID on its own.
        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), false);
        if (CombatData.isClearInv(event.getPlayer().getUniqueId())) {
            event.getPlayer().getInventory().clear();
            event.getPlayer().getInventory().setHelmet(null);
            event.getPlayer().getInventory().setChestplate(null);
            event.getPlayer().getInventory().setLeggings(null);
            event.getPlayer().getInventory().setBoots(null);
            // After each armor slot is set to null, an empty array is also passed for the armor
            // contents.
            event.getPlayer().getInventory().setArmorContents(new ItemStack[0]);
            CombatData.removeClearInv(event.getPlayer().getUniqueId());
        }

        if (combat == null) {
            return;
        }
        // A pending kill comes from the villager dying while the player was away. The player is
        // set to zero health and their record is dropped. Otherwise a surviving villager marks
        // where the player rejoins.
        if (combat.isPendingKill()) {
            event.getPlayer().setHealth(0D);
            CombatData.removePlayers(Collections.singletonList(event.getPlayer().getUniqueId()));
        } else {
            Villager villager = combat.getVillager();
            if (villager != null) {
                event.getPlayer().teleport(villager.getLocation());
                CombatData.unreferenceVillager(villager);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onEntityDeath(EntityDeathEvent event) {
        if (!(event.getEntity() instanceof Villager)) {
            return;
        }
        Villager villager = (Villager) event.getEntity();
        // Villagers that are not tied to a record return null here and are left alone.
        CombatData.Combat combat = CombatData.getCombat(villager);
        if (combat == null) {
            return;
        }

        Location location = villager.getLocation();
        // Null and AIR slots are skipped. For example, 36 inventory slots holding 3 items give 3
        // drops at the villager's location.
        for (ItemStack itemStack : combat.getInventoryContent()) {
            if (itemStack == null) continue;
            if (!itemStack.getType().equals(Material.AIR)) {
                location.getWorld().dropItemNaturally(location, itemStack);
            }
        }
        for (ItemStack itemStack : combat.getArmorContent()) {
            if (itemStack == null) continue;
            if (!itemStack.getType().equals(Material.AIR)) {
                location.getWorld().dropItemNaturally(location, itemStack);
            }
        }

        // The stored contents are nulled so the same items cannot drop again. The flags make the
        // next join clear the inventory and kill the player.
        combat.setInventoryContent(null);
        combat.setArmorContent(null);
        combat.setInCombat(false);
        combat.setPendingKill(true);
        combat.setClearInv(true);

        CombatData.unreferenceVillager(villager);
    }

    /**
     * Only fall damage to a logout villager is cancelled; all other damage still goes through, so
     * the villager can still be killed.
     */
    @EventHandler(ignoreCancelled = true)
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Villager)) {
            return;
        }
        if (CombatData.getCombat((Villager) event.getEntity()) == null) {
            return;
        }

        if (event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) { // Logout villagers take no fall damage.
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerDeath(PlayerDeathEvent event) {
        CombatData.Combat combat = CombatData.getCombat(event.getEntity(), false);
        if (combat == null) {
            return;
        }
        // Death ends the tag, so a respawned player is no longer blocked from commands.
        if (combat.isInCombat()) {
            combat.setInCombat(false);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), false);
        if (combat == null) {
            return;
        }
        if (combat.isRequestLogout()) { // Player has started to request a logout, once they move it must be cancelled.
            // Comparing blocks means turning the head or small moves inside the same block keep
            // the request. Only crossing into another block cancels it.
            if (!event.getFrom().getBlock().equals(event.getTo().getBlock())) {
                combat.setRequestLogout(false);
                Messages.CANCELLED.msg(event.getPlayer());
            }
            
            return;
        }
    }

    /**
     * Runs at HIGHEST, after most other plugins, and blocks commands only while the player is
     * tagged.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), false);
        if (combat == null) {
            return;
        }
        if (combat.isInCombat()) {
            for (String cmd : plugin.getConfig().getStringList("combat-tag-command-blacklist")) {
                // Case-insensitive prefix match, so a blacklist entry "/spawn" also blocks "/SPAWN
                // home" and "/spawnpoint".
                if (event.getMessage().toLowerCase().startsWith(cmd.toLowerCase())) {
                    int combatTime = plugin.getConfig().getInt("combat-timer");
                    // Integer division truncates. With a 15-second timer and a tag that started
                    // 4.5 s ago, sec is 4 and the message shows 11.
                    long sec = (System.currentTimeMillis() - combat.getCombatStart()) / 1000;
                    Messages.IN_COMBAT.msg(event.getPlayer(), "%secs%", Long.valueOf(combatTime - sec).toString());
                    event.setCancelled(true);
                    // Stops at the first match so the player gets only one message.
                    break;
                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEntityEvent event) {
        if (event.getRightClicked() == null) {
            return;
        }
        if (!(event.getRightClicked() instanceof Villager)) {
            return;
        }

        Villager villager = (Villager) event.getRightClicked();
        // Right-clicks on a logout villager are cancelled, so players cannot interact with it.
        if (CombatData.getCombat(villager) != null) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onChunkUnload(ChunkUnloadEvent event) {
        // Logout villagers in a chunk that is unloading are unreferenced from their records. This
        // handler has no ignoreCancelled filter.
        for (int i = 0; i < event.getChunk().getEntities().length; i++) {
            Entity entity = event.getChunk().getEntities()[i];
            if (entity instanceof Villager) {
                if (CombatData.getCombat((Villager) entity) != null) {
                    CombatData.unreferenceVillager((Villager) entity);
                }
            }
        }
    }

}
