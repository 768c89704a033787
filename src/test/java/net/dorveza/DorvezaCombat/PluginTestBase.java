package net.dorveza.DorvezaCombat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dorveza.DorvezaCombat.data.CombatData;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftVillager;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Boots the stand-in server with the plugin of plugin.yml, as the start does, with short timers. */
abstract class PluginTestBase {
    @TempDir
    File plugins;
    CraftServer server;
    JavaPlugin plugin;

    /**
     * Writes config.yml with 1-second timers and the given lines, then enables the plugin on a new
     * server. Players keep their UUIDs from test to test, so the combat data a new JVM would not
     * hold is dropped.
     */
    void start(String... config) throws Exception {
        writeConfig(config);
        CombatData.getAll().clear();
        server = new CraftServer();
        enable();
    }

    /** Loads the plugin again from plugin.yml and enables it, as a server that starts again does. */
    void enable() throws Exception {
        plugin = server.loadPlugin(plugins);
        server.enablePlugin(plugin);
    }

    void writeConfig(String... config) throws IOException {
        List<String> lines = new ArrayList<>(Arrays.asList("combat-timer: 1", "logout-timer: 1", "villager-removal: 1"));
        lines.addAll(Arrays.asList(config));
        write("config.yml", lines.toArray(new String[0]));
    }

    void write(String name, String... lines) throws IOException {
        Files.createDirectories(file(name).getParentFile().toPath());
        Files.write(file(name).toPath(), Arrays.asList(lines));
    }

    File file(String name) {
        return new File(plugins, "DorvezaCombat/" + name);
    }

    @AfterEach
    void stop() {
        if (plugin.isEnabled()) {
            server.disablePlugin(plugin);
        }
    }

    void ticks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /** Ticks in real time, since the plugin's timers read the clock. */
    void seconds(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            server.tick();
            Thread.sleep(50);
        }
    }

    void hit(Entity damager, CraftLivingEntity victim) {
        victim.damage(new EntityDamageByEntityEvent(damager, victim, DamageCause.ENTITY_ATTACK, 1));
    }

    Location at(double x, double z) {
        return new Location(server.getWorld(), x, 64, z);
    }

    CraftVillager villagerOf(String name) {
        return (CraftVillager) server.getWorld().getEntities().stream()
                .filter(entity -> name.equals(entity.getCustomName())).findFirst().orElse(null);
    }
}
