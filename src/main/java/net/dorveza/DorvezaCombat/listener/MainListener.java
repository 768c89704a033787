package net.dorveza.DorvezaCombat.listener;

import java.util.Collections;

import net.dorveza.DorvezaCombat.DorvezaCombatPlugin;
import net.dorveza.DorvezaCombat.data.CombatData;
import net.dorveza.DorvezaCombat.event.PlayerCombatTagEvent;
import net.dorveza.DorvezaCombat.runnable.RemoveVillager;
import net.dorveza.DorvezaCombat.util.EntityFilterUtil;
import net.dorveza.DorvezaCombat.util.Messages;
import net.dorveza.DorvezaCore.vanish.VanishStatus;

import org.bukkit.Bukkit;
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
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.inventivetalent.bossbar.BossBarAPI;

public class MainListener implements Listener {

    /**
     * Used to schedule the deferred tasks and to read the combat-timer, villager-removal and
     * command blacklist settings.
     */
    private final DorvezaCombatPlugin plugin;

    public MainListener(DorvezaCombatPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * LOWEST priority runs before other plugins' handlers, which is why the real work waits a
     * tick: a handler at a later priority can still cancel the hit before anyone is tagged.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onEntityDamageByEntity(final EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        // Handled one tick later, skipping the event if it has been cancelled by then
        new BukkitRunnable() {
            @Override
            public void run() {
                if (event.isCancelled()) return;

                Player damagee = (Player) event.getEntity();
                Entity damagerEntity = event.getDamager();

                Player damager;

                // Only a player, or a projectile whose shooter is a player, counts as the
                // attacker; mob, block and environment damage return without tagging anyone.
                if (damagerEntity instanceof Player) {
                    damager = (Player) damagerEntity;
                } else if (damagerEntity instanceof Projectile
                        && ((Projectile) damagerEntity).getShooter() instanceof Player) {
                    damager = (Player) ((Projectile) damagerEntity).getShooter();
                } else {
                    return;
                }

                // Hurting yourself, for example with your own arrow, tags nobody; neither does a
                // hit on a player who died during the one-tick wait.
                if (damagee.equals(damager) || damagee.isDead()) return;

                CombatData.Combat damageeCombat = CombatData.getCombat(damagee);
                CombatData.Combat damagerCombat = CombatData.getCombat(damager);
                Long current = System.currentTimeMillis();

                damageeCombat.setLastDamager(damager.getUniqueId());

                // combat-timer is in seconds and is only used here to fill %secs% in the tag
                // message; ShowTimer does the actual expiry.
                int combatSeconds = DorvezaCombatPlugin.getInstance().getConfig().getInt("combat-timer");

                // Messages
                if (!damageeCombat.isInCombat()) {
                    Messages.COMBAT_TAGGED.msg(damagee, "%secs%",
                            Integer.valueOf(combatSeconds).toString());

                    damagee.getOpenInventory().close();
                }
                if (!damagerCombat.isInCombat()) {
                    Messages.COMBAT_TAGGED.msg(damager, "%secs%",
                            Integer.valueOf(combatSeconds).toString());

                    damager.getOpenInventory().close();
                }

                // Tag the damagee
                damageeCombat.setInCombat(true);
                // Set start time
                damageeCombat.setCombatStart(current);

                // Being hit while a logout request is pending cancels it, so a player cannot start
                // a logout and keep fighting.
                if (damageeCombat.isRequestLogout()) {
                    // Cancel logout
                    damageeCombat.setRequestLogout(false);
                    Messages.CANCELLED.msg(damagee);
                }

                // Do the same for the damager
                damagerCombat.setInCombat(true);
                damagerCombat.setCombatStart(current);

                if (damagerCombat.isRequestLogout()) {
                    damagerCombat.setRequestLogout(false);
                    Messages.CANCELLED.msg(damager);
                }

                // Fired only after both records are updated, so listeners of the tag event already
                // see both players as tagged.
                PlayerCombatTagEvent tagEvent = new PlayerCombatTagEvent(damagee, damager);
                Bukkit.getServer().getPluginManager().callEvent(tagEvent);
            }
        }.runTaskLater(plugin, 1L);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Looked up with the flag true, unlike the other handlers in this class, which pass false
        // and must then cope with a null record.
        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), true);

        // loggingOut is set by ShowTimer just before it kicks a player whose logout countdown
        // finished. That exit is clean: the record is dropped and no villager is spawned.
        if (combat.loggingOut()) {
            // We need to remove the player from the data
            CombatData.removePlayers(Collections.singletonList(event.getPlayer().getUniqueId()));
            return;
        }

        // Players with the bypass permission and vanished players leave no villager; their record
        // is kept as it is.
        if (event.getPlayer().hasPermission("dorveza.combat.vanishbypass")) {
            return;
        }

        if (VanishStatus.isVanished(event.getPlayer().getUniqueId())) {
            return;
        }

        if (!DorvezaCombatPlugin.getInstance().getConfig().getBoolean("spawn-logout-villager")) return;

        Location location = event.getPlayer().getLocation();

        // The villager stands at the spot where the player quit and shows the player's name, so
        // others can find it and kill it.
        Villager villager = (Villager) location.getWorld().spawnEntity(location, EntityType.VILLAGER);
        villager.setProfession(Villager.Profession.PRIEST);
        villager.setCustomName(event.getPlayer().getName());
        villager.setCustomNameVisible(true);
        // AI is switched off through server internals, and the v18 flag picks the 1.8 or 1.12
        // craft class that matches the running server.
        if (DorvezaCombatPlugin.v18)
            ((CraftVillager) villager).getHandle().k(true);
        else
            ((org.bukkit.craftbukkit.v1_12_R1.entity.CraftVillager) villager).getHandle().setNoAI(true);

        combat.setVillager(villager);

        // The task is stored on the record and fires after villager-removal seconds, converted to
        // ticks at 20 per second; for example, 30 gives 600 ticks.
        RemoveVillager runnable = new RemoveVillager(combat);
        combat.setRunnable(runnable);

        // Schedule the villager's removal
        runnable.runTaskLater(plugin, plugin.getConfig().getLong("villager-removal") * 20L);

        // Snapshots of the inventory and armor are kept on the record so that onEntityDeath can
        // drop them if the villager is killed.
        combat.setInventoryContent(event.getPlayer().getInventory().getContents());
        combat.setArmorContent(event.getPlayer().getInventory().getArmorContents());
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerJoin(final PlayerJoinEvent event) {
        // Remove all bossbars
        new BukkitRunnable() {
            @Override
            public void run() {
                BossBarAPI.removeAllBars(event.getPlayer());
            }
        }.runTask(plugin);

        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), false);

        // The inventory and all four armor slots are emptied, then the flag is removed, so the
        // wipe happens only on the first join after it was set.
        if (CombatData.isClearInv(event.getPlayer().getUniqueId())) {
            event.getPlayer().getInventory().clear();
            event.getPlayer().getInventory().setHelmet(null);
            event.getPlayer().getInventory().setChestplate(null);
            event.getPlayer().getInventory().setLeggings(null);
            event.getPlayer().getInventory().setBoots(null);
            event.getPlayer().getInventory().setArmorContents(new ItemStack[0]);
            CombatData.removeClearInv(event.getPlayer().getUniqueId());
        }

        if (combat == null)
            return;

        // isPendingKill is set when the player's villager died; the player is killed on arrival
        // and the record is removed so this happens once.
        if (combat.isPendingKill()) {
            event.getPlayer().setHealth(0);
            // And we need to remove the player from the data
            CombatData.removePlayers(Collections.singletonList(event.getPlayer().getUniqueId()));
        } else {
            Villager villager = combat.getVillager();

            // A villager that is still alive means the player comes back where it stands, and the
            // villager is then released from the record.
            if (villager != null) {
                event.getPlayer().teleport(villager.getLocation());

                CombatData.unreferenceVillager(villager);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onEntityDeath(EntityDeathEvent event) {
        // Only villagers linked to a combat record are handled; any other villager death is
        // ignored.
        if (!(event.getEntity() instanceof Villager)) return;

        Villager villager = (Villager) event.getEntity();
        CombatData.Combat combat = CombatData.getCombat(villager);

        if (combat == null)
            return;

        Location location = villager.getLocation();

        // Stored inventory and then armor are dropped at the villager's spot, skipping empty and
        // air slots.
        for (ItemStack itemStack : combat.getInventoryContent()) {
            if (itemStack == null || itemStack.getType().equals(Material.AIR)) continue;
            location.getWorld().dropItemNaturally(location, itemStack);
        }

        for (ItemStack itemStack : combat.getArmorContent()) {
            if (itemStack == null || itemStack.getType().equals(Material.AIR)) continue;
            location.getWorld().dropItemNaturally(location, itemStack);
        }

        // The stored contents are cleared and the record is flagged for a kill and an inventory
        // wipe, which onPlayerJoin carries out on the player's next join.
        combat.setInventoryContent(null);
        combat.setArmorContent(null);
        combat.setInCombat(false);
        combat.setPendingKill(true);
        combat.setClearInv(true);

        CombatData.unreferenceVillager(villager);
    }

    @EventHandler(ignoreCancelled = true)
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Villager)) return;

        CombatData.Combat combat = CombatData.getCombat((Villager) event.getEntity());

        if (combat == null)
            return;

        // Only fall damage is cancelled; every other cause still reaches the villager, so it can
        // still be killed.
        if (event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
            event.setCancelled(true);
        }
    }

    /**
     * Dying clears the tag, so a dead player is no longer treated as in combat by the other
     * handlers and tasks.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerDeath(PlayerDeathEvent event) {
        CombatData.Combat combat = CombatData.getCombat(event.getEntity(), false);

        if (combat == null)
            return;

        if (combat.isInCombat()) {
            combat.setInCombat(false); // Remove combat tag.
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), false);

        if (combat == null) return;
        // Only matters while a logout request is pending; a player with no record or no request is
        // left alone.
        if (!combat.isRequestLogout()) return;

        // Only cancel once the player moves to another block
        if (!event.getFrom().getBlock().equals(event.getTo().getBlock())) {
            combat.setRequestLogout(false);
            Messages.CANCELLED.msg(event.getPlayer());
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), false);

        if (combat == null) return;
        if (!combat.isInCombat()) return;

        // Each blacklist entry is matched as a case-insensitive prefix of the whole message. For
        // example, "/spawn" also blocks "/Spawnpoint".
        for (String cmd : plugin.getConfig().getStringList("combat-tag-command-blacklist")) {
            if (event.getMessage().toLowerCase().startsWith(cmd.toLowerCase())) {
                int combatTime = plugin.getConfig().getInt("combat-timer");
                // Remaining time is combat-timer minus whole seconds elapsed. For example, with a
                // timer of 15 and a tag 6.4 s old, sec is 6 and the message shows 9.
                long sec = (System.currentTimeMillis() - combat.getCombatStart()) / 1000L;

                Messages.IN_COMBAT.msg(event.getPlayer(), "%secs%",
                        Long.valueOf(combatTime - sec).toString());

                event.setCancelled(true);
                break;
            }
        }
    }

    // Just making sure people can't open the inventory
    @EventHandler(ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEntityEvent event) {
        if (null == event.getRightClicked())
            return;

        if (!(event.getRightClicked() instanceof Villager))
            return;

        CombatData.Combat combat = CombatData.getCombat((Villager) event.getRightClicked());

        // Interaction is blocked for villagers tied to a record and, separately, for any villager
        // that EntityFilterUtil reports as having no AI.
        if (combat != null)
            event.setCancelled(true);

        if (!EntityFilterUtil.get().hasAI((Villager) event.getRightClicked()))
            event.setCancelled(true);
    }

    // Remove logout villagers when their chunk unloads
    @EventHandler
    public void onChunkUnload(ChunkUnloadEvent event) {
        // Nothing is done when logout villagers are disabled in the config.
        if (!DorvezaCombatPlugin.getInstance().getConfig().getBoolean("spawn-logout-villager")) return;

        // Every villager in the unloading chunk is logged. Only those linked to a record are
        // removed and released; other villagers stay.
        EntityFilterUtil.get().getEntityInChunkByClass(event.getChunk(), Villager.class).forEach(entity -> {
            Bukkit.getLogger().info("found villager at " + event.getChunk().getX() + ", " + event.getChunk().getZ());
            CombatData.Combat combat = CombatData.getCombat(entity);

            if (combat == null)
                return;

            entity.remove();

            CombatData.unreferenceVillager(entity);
        });
    }
}
