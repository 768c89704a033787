/*
 * Runs the combat plugin end to end on the server that PluginTestBase boots, one test per
 * behaviour. The behaviours are tagging by hits, the combat timer and its commands, logout with
 * its boss bar and kick, and blacklisted commands. The rest cover logout villagers that keep a
 * quitting player's items, force fields in WorldGuard regions, cleanup of combat data, and
 * disabling. Every test calls start() first, so config.yml holds 1-second combat and logout timers
 * and the expected texts read "1s". Tests that need the clock to move use seconds(), which sleeps,
 * while ticks() only runs the scheduler.
 */
package net.dorveza.DorvezaCombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import net.dorveza.DorvezaCombat.data.CombatData;
import net.dorveza.DorvezaCombat.event.PlayerCombatTagEvent;
import net.dorveza.DorvezaCombat.util.EntityFilterUtil;
import net.dorveza.DorvezaCombat.util.nms.EntityFilterUtil1_12;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftVillager;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.inventivetalent.bossbar.BossBarAPI;
import org.junit.jupiter.api.Test;

/** One test a job of ../shared/JOBS.md, in its order. */
class JobsTest extends PluginTestBase {
    /**
     * The tag message as rendered with the 1-second combat-timer that start() writes.
     */
    static final String TAGGED = "You are now in combat. You will be untagged in 1s.";
    static final String UNTAGGED = "You are no longer in combat.";
    /**
     * Granted before any /ct in these tests; RulesTest shows /ct is refused without it.
     */
    static final String CHECKTIMER = "dorveza.combat.checktimer";

    @Test
    void enableCompletesConfigKeepsAdminValuesReadsMessagesAndRegistersCommands() throws Exception {
        // An admin's edited message is written before enable. The last assertion checks that
        // registration keeps it, fills %secs% from logout-timer, and that the sent text carries no
        // visible colour code.
        write("messages.yml", "dorveza:", "  combat:", "    logging-out: '&cLeaving in %secs%s.'");
        start();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
        // The timers read back as the 1 that start() wrote, while keys start() never wrote must
        // have been filled in from defaults on enable.
        assertEquals(1, config.getInt("combat-timer"));
        assertEquals(1, config.getInt("logout-timer"));
        assertTrue(config.getBoolean("spawn-logout-villager"));
        assertFalse(config.getBoolean("use-force-fields"));
        assertTrue(config.getStringList("combat-tag-command-blacklist").contains("/echest"));
        assertTrue(file("clear-inv.yml").exists());
        // Each label, aliases included, must be in the server's command map after enable.
        for (String label : new String[]{"logout", "combattimer", "ct", "ctimer"}) {
            assertNotNull(server.getCommandMap().getCommand(label), label);
        }
        CraftPlayer alice = server.join("Alice");
        alice.chat("/logout");
        assertEquals(Collections.singletonList("Leaving in 1s."), alice.messages);
    }

    @Test
    void hitTagsBothOnceClosesInventoryCancelsLogoutAndFiresTagEvent() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        CraftPlayer bob = server.join("Bob");
        CraftPlayer carol = server.join("Carol");
        // Records who hit whom and whether both were already in combat when the event fired;
        // "truetrue" shows the tag is set before the event.
        List<String> tags = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onTag(PlayerCombatTagEvent event) {
                tags.add(event.getDamager().getName() + ">" + event.getDamagee().getName() + " "
                        + CombatData.getCombat(event.getDamager(), false).isInCombat()
                        + CombatData.getCombat(event.getDamagee(), false).isInCombat());
            }
        }, plugin);
        bob.openWorkbench(null, true);
        // Bob has a pending logout before the first hit, and the hit must cancel it.
        bob.chat("/logout");
        // Two hits by Alice a tick apart send TAGGED to Alice only once, yet the tag event fires
        // for each hit.
        hit(alice, bob);
        ticks(1);
        hit(alice, bob);
        ticks(1);
        // An arrow shot by Carol counts as Carol's hit: she gets TAGGED and becomes Bob's last
        // damager.
        Projectile arrow = (Projectile) server.getWorld().spawnEntity(carol.getLocation(), EntityType.ARROW);
        arrow.setShooter(carol);
        bob.damage(new EntityDamageByEntityEvent(arrow, bob, DamageCause.PROJECTILE, 1));
        ticks(1);

        // Bob gets the logout warning, one TAGGED for three hits, then the cancelled logout that
        // the tag caused.
        assertEquals(Arrays.asList("You will be logged out of combat unless you move in 1s", TAGGED,
                "Logout request cancelled because you moved."), bob.messages);
        assertEquals(Collections.singletonList(TAGGED), alice.messages);
        assertEquals(Collections.singletonList(TAGGED), carol.messages);
        assertEquals("Crafting", bob.getOpenInventory().getTitle());
        assertEquals(carol.getUniqueId(), CombatData.getCombat(bob, false).getLastDamager());
        assertEquals(Arrays.asList("Alice>Bob truetrue", "Alice>Bob truetrue", "Carol>Bob truetrue"), tags);
    }

    @Test
    void tagEndsTimerSecondsAfterTheLastHitOrAtDeath() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        CraftPlayer bob = server.join("Bob");
        bob.grant(CHECKTIMER);
        hit(alice, bob);
        seconds(1.5);
        // The second hit lands while the first tag still runs, so the timer counts again from it.
        hit(alice, bob);
        seconds(1.5);
        assertFalse(bob.messages.contains(UNTAGGED));
        assertFalse(alice.messages.contains(UNTAGGED));
        seconds(1.5);
        assertTrue(bob.messages.contains(UNTAGGED));
        assertTrue(alice.messages.contains(UNTAGGED));

        // After a kill, /ct already reports no combat, so death ends the tag at once rather than
        // when the timer runs out.
        hit(alice, bob);
        ticks(1);
        bob.setHealth(0);
        bob.chat("/ct");
        assertEquals("You're not in combat!", bob.messages.get(bob.messages.size() - 1));
    }

    @Test
    void combatTimerCommandAndItsAliases() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        alice.grant(CHECKTIMER);
        // /combattimer before any hit gets the not-in-combat reply. After the hit, /ct and /ctimer
        // both give the 1 s left, so all three labels reach one command.
        alice.chat("/combattimer");
        hit(server.join("Bob"), alice);
        ticks(1);
        alice.chat("/ct");
        alice.chat("/ctimer");
        assertEquals(Arrays.asList("You're not in combat!", TAGGED, "You have 1s left until you're out of combat!",
                "You have 1s left until you're out of combat!"), alice.messages);
    }

    @Test
    void logoutShowsBarKicksAfterTimerAndLeavesNoVillager() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        // Bob also asks to log out and never moves, so he must be gone by the end too.
        server.join("Bob").chat("/logout");
        alice.chat("/logout");
        seconds(0.9);
        // After 0.9 s the bar still reads 1s at 100%.
        assertEquals(Collections.singletonList("You will be logged out in 1s. (100%)"), BossBarAPI.getBars(alice));
        // A move that stays inside block x 0, z 0 must not cancel the logout, unlike the move to
        // another block in RulesTest.
        alice.moveTo(at(0.9, 0.9));
        // Ticks at most 60 times, 3 s of real time, and stops as soon as the online count falls
        // from two.
        for (int tick = 0; tick < 60 && server.getOnlinePlayers().size() == 2; tick++) {
            seconds(0.05);
        }
        assertTrue(server.getOnlinePlayers().isEmpty());
        assertEquals(Arrays.asList("You will be logged out of combat unless you move in 1s", "You've been logged out."), alice.messages);
        assertNull(server.getPlayer(alice.getUniqueId()));
        // Leaving by /logout spawns no villager, unlike a plain quit.
        assertTrue(server.getWorld().getEntities().isEmpty());
    }

    @Test
    void blacklistedCommandIsRefusedOnceWhileTaggedAndOthersPass() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        alice.grant(CHECKTIMER);
        hit(server.join("Bob"), alice);
        ticks(1);
        // "/ECHEST" in capitals is still refused, so the blacklist ignores case, while /ct runs
        // normally.
        alice.chat("/ECHEST");
        alice.chat("/ct");
        assertEquals(Arrays.asList(TAGGED, "You can't use that command! You will be untagged in 1s.",
                "You have 1s left until you're out of combat!"), alice.messages);
    }

    @Test
    void quitLeavesVillagerThatKeepsTheItemsUntilRemovedOrTheOwnerReturns() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        alice.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        // A plain quit spawns a villager named after the player.
        server.quit(alice);
        CraftVillager villager = villagerOf("Alice");
        // The villager has no AI, takes no fall damage (health stays 20) and refuses interaction.
        assertFalse(villager.hasAI());
        villager.damage(new EntityDamageEvent(villager, DamageCause.FALL, 5));
        assertEquals(20, villager.getHealth());
        PlayerInteractEntityEvent click = new PlayerInteractEntityEvent(server.join("Bob"), villager);
        server.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());
        // 20 ticks run villager-removal, 1 in start()'s config, removing the villager; Alice then
        // rejoins with her diamonds.
        ticks(20);
        assertTrue(villager.isDead());
        assertEquals(Material.DIAMOND, server.join("Alice").getInventory().getContents()[0].getType());

        server.quit(alice);
        // On rejoin Alice is placed where her villager stood, x 7.5, and the villager is removed.
        villagerOf("Alice").teleport(at(7.5, 7.5));
        server.join("Alice");
        assertEquals(7.5, alice.getLocation().getX());
        assertNull(villagerOf("Alice"));
    }

    @Test
    void killedVillagerDropsTheItemsAndItsOwnerIsClearedAndDiesOnJoin() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        alice.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        alice.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
        server.quit(alice);
        CraftVillager villager = villagerOf("Alice");
        // The villager is moved to 5.5, 5.5 and killed there.
        villager.teleport(at(5.5, 5.5));
        villager.setHealth(0);
        // Both the inventory stack and the armour piece drop at the spot where the villager died.
        assertEquals(Arrays.asList("DIAMOND x 3 at world 5.5 64.0 5.5", "DIAMOND_HELMET x 1 at world 5.5 64.0 5.5"),
                server.getWorld().getEntities().stream()
                        .map(item -> ((Item) item).getItemStack() + " at " + item.getLocation()).collect(Collectors.toList()));
        // The owner's UUID is written to clear-inv.yml, so her next join empties inventory and
        // armour and kills her.
        assertEquals(Collections.singletonList(alice.getUniqueId().toString()),
                YamlConfiguration.loadConfiguration(file("clear-inv.yml")).getStringList("clearinv"));

        server.join("Alice");
        assertTrue(Arrays.stream(alice.getInventory().getContents()).allMatch(item -> item == null));
        assertTrue(Arrays.stream(alice.getInventory().getArmorContents()).allMatch(item -> item == null));
        assertTrue(alice.isDead());
    }

    @Test
    void unloadedChunkLosesItsLogoutVillagersOnly() throws Exception {
        start();
        server.quit(server.join("Alice"));
        server.quit(server.join("Bob"));
        CraftVillager alices = villagerOf("Alice");
        CraftVillager bobs = villagerOf("Bob");
        // Spawned directly rather than by a quit, in the same chunk 0, 0 as the two logout
        // villagers.
        CraftVillager villager = (CraftVillager) server.getWorld().spawnEntity(at(3, 3), EntityType.VILLAGER);
        // Unloading the chunk removes both logout villagers but leaves the other villager alive.
        server.getWorld().unloadChunk(0, 0);
        assertTrue(alices.isDead());
        assertTrue(bobs.isDead());
        assertFalse(villager.isDead());
    }

    @Test
    void forceFieldHoldsTaggedPlayersInsidePvpRegions() throws Exception {
        start("use-force-fields: true");
        // The arena covers x 0 to 10 with no flag; the safe region covers x 11 to 20 and denies
        // PvP.
        ProtectedCuboidRegion arena = new ProtectedCuboidRegion(0, 0, 0, 10, 255, 10);
        ProtectedCuboidRegion safe = new ProtectedCuboidRegion(11, 0, 0, 20, 255, 10);
        safe.setFlag(DefaultFlag.PVP, StateFlag.State.DENY);
        WGBukkit.getRegionManager(server.getWorld()).addRegion(arena);
        WGBukkit.getRegionManager(server.getWorld()).addRegion(safe);
        CraftPlayer alice = server.join("Alice");
        CraftPlayer bob = server.join("Bob");
        bob.grant("dorveza.combat.bypass");
        hit(alice, bob);
        ticks(2);

        // Tagged Alice cannot walk from the arena into the safe region.
        assertFalse(alice.moveTo(at(15, 5)));
        // A teleport out is undone a tick later, putting her back at x 0.5, her last spot inside.
        alice.teleport(at(30, 5));
        ticks(1);
        assertEquals(0.5, alice.getLocation().getX());
        // Bob holds dorveza.combat.bypass, so his move succeeds and he stays at x 15.
        assertTrue(bob.moveTo(at(15, 5)));
        ticks(2);
        assertEquals(15, bob.getLocation().getX());

        // Tagged again out of every region after the tag ended, Alice keeps no spot from before.
        seconds(2.5);
        alice.teleport(at(30, 5));
        hit(bob, alice);
        ticks(2);
        assertEquals(30, alice.getLocation().getX());
    }

    @Test
    void cleanupDropsEntriesThatHoldNoState() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        CraftPlayer bob = server.join("Bob");
        bob.chat("/logout");
        hit(bob, alice);
        // 599 ticks run the scheduler without real time passing. Alice's entry survives them and
        // goes within a tick of her death, while Bob's stays.
        ticks(599);
        assertTrue(CombatData.getAll().containsKey(alice.getUniqueId()));
        alice.setHealth(0);
        ticks(1);
        assertFalse(CombatData.getAll().containsKey(alice.getUniqueId()));
        assertTrue(CombatData.getAll().containsKey(bob.getUniqueId()));
    }

    @Test
    void joinRemovesLeftoverBossBarsOnTheNextTick() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        BossBarAPI.addBar(alice, new TextComponent("left over"), BossBarAPI.Color.PURPLE, BossBarAPI.Style.PROGRESS, 1);
        assertEquals(1, BossBarAPI.getBars(alice).size());
        // A bar added after join is gone one tick later.
        ticks(1);
        assertTrue(BossBarAPI.getBars(alice).isEmpty());
    }

    @Test
    void disableUnregistersListenersAndRemovesLogoutVillagers() throws Exception {
        start();
        server.quit(server.join("Alice"));
        CraftVillager villager = villagerOf("Alice");
        // Disabling removes the remaining villager and leaves no listener on the quit or damage
        // events.
        server.disablePlugin(plugin);
        assertTrue(villager.isDead());
        assertEquals(0, PlayerQuitEvent.getHandlerList().getRegisteredListeners().length);
        assertEquals(0, EntityDamageEvent.getHandlerList().getRegisteredListeners().length);
    }

    @Test
    void the112ServerUsesItsHandleAndChunkReader() throws Exception {
        start();
        server.quit(server.join("Alice"));
        // On this 1.12 server, v18 is false, the villager's NMS handle carries noAI, and the 1_12
        // filter util is chosen.
        assertFalse(DorvezaCombatPlugin.v18);
        assertTrue(villagerOf("Alice").getHandle().isNoAI());
        assertTrue(EntityFilterUtil.get() instanceof EntityFilterUtil1_12);
    }
}
