/*
 * Covers the edge cases behind JobsTest's behaviours: hits that must tag nobody, and a logout
 * cancelled by moving to another block. It also covers quits that spawn no villager, a
 * clear-inv.yml already on disk at enable, and commands refused by sender type or permission. Each
 * test starts from start()'s 1-second config.
 */
package net.dorveza.DorvezaCombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends PluginTestBase {

    @Test
    void hitsThatTagNobody() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        CraftPlayer bob = server.join("Bob");
        CraftPlayer carol = server.join("Carol");
        // Cancels Carol's hits at HIGH priority, so the plugin must not tag for a hit that is
        // already cancelled.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.HIGH)
            public void onHit(EntityDamageByEntityEvent event) {
                event.setCancelled(event.getDamager() == carol);
            }
        }, plugin);
        // A self-hit, a villager's hit, an arrow with no shooter, Carol's cancelled hit, and a hit
        // on Bob followed by his death: none may send anyone a message.
        hit(alice, alice);
        hit(server.getWorld().spawnEntity(at(1, 1), EntityType.VILLAGER), alice);
        alice.damage(new EntityDamageByEntityEvent(server.getWorld().spawnEntity(at(1, 1), EntityType.ARROW), alice, DamageCause.PROJECTILE, 1));
        hit(carol, alice);
        hit(alice, bob);
        bob.setHealth(0);
        ticks(2);
        assertTrue(alice.messages.isEmpty());
        assertTrue(bob.messages.isEmpty());
        assertTrue(carol.messages.isEmpty());
    }

    @Test
    void logoutIsCancelledByAMoveToAnotherBlock() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        alice.chat("/logout");
        // The move reaches another block, and waiting 2.5 s, well past the 1 s timer, shows Alice
        // is still online.
        alice.moveTo(at(1.5, 0.5));
        seconds(2.5);
        assertEquals(Arrays.asList("You will be logged out of combat unless you move in 1s",
                "Logout request cancelled because you moved."), alice.messages);
        assertNotNull(server.getPlayer(alice.getUniqueId()));
    }

    @Test
    void quitsThatLeaveNoVillager() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        CraftPlayer bob = server.join("Bob");
        // Alice's permission and Bob's true "vanished" metadata each keep a villager from
        // spawning.
        alice.grant("dorveza.combat.vanishbypass");
        bob.setMetadata("vanished", new FixedMetadataValue(plugin, true));
        server.quit(alice);
        server.quit(bob);
        assertTrue(server.getWorld().getEntities().isEmpty());
        server.disablePlugin(plugin);
        // After a restart with spawn-logout-villager false, Carol's quit leaves no villager
        // either.
        writeConfig("spawn-logout-villager: false");
        enable();
        server.quit(server.join("Carol"));
        assertTrue(server.getWorld().getEntities().isEmpty());
    }

    @Test
    void clearInvLeftByAnEarlierRunIsReadOnEnableAndClearsOnJoin() throws Exception {
        start();
        CraftPlayer alice = server.join("Alice");
        alice.getInventory().addItem(new ItemStack(Material.BREAD, 1));
        // Alice quits while the plugin is off, then clear-inv.yml is written by hand. Enable must
        // read the file, and her join clears her inventory and empties the list.
        server.disablePlugin(plugin);
        server.quit(alice);
        write("clear-inv.yml", "clearinv:", "- " + alice.getUniqueId());
        enable();
        server.join("Alice");
        assertTrue(Arrays.stream(alice.getInventory().getContents()).allMatch(item -> item == null));
        assertTrue(YamlConfiguration.loadConfiguration(file("clear-inv.yml")).getStringList("clearinv").isEmpty());
    }

    @Test
    void commandsRefusedToTheConsoleAndWithoutPermission() throws Exception {
        start();
        // The console is refused both /ct and /logout for not being a player, and Alice, a player
        // without the timer permission, is refused /ct.
        server.getCommandMap().dispatch(server.getConsoleSender(), "ct");
        server.getCommandMap().dispatch(server.getConsoleSender(), "logout");
        assertEquals(Arrays.asList("Only players can use this command.", "Only players can use this command."), server.consoleMessages);
        CraftPlayer alice = server.join("Alice");
        alice.chat("/ct");
        assertEquals(Collections.singletonList("You don't have permission to use this command."), alice.messages);
    }
}
