/*
 * Boots the combat-tagging plugin. It records a static instance, registers the main and
 * force-field listeners, applies config defaults, starts repeating tasks, reloads the persisted
 * clear-inventory list and creates the two commands. Other classes reach the plugin through
 * getInstance, which returns null until onEnable has run. On shutdown it unregisters listeners and
 * removes every logout villager still tracked in CombatData.
 */
package net.dorveza.DorvezaCombat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.dorveza.DorvezaCombat.command.CombatTimerCommand;
import net.dorveza.DorvezaCombat.command.LogoutCommand;
import net.dorveza.DorvezaCombat.data.CombatData;
import net.dorveza.DorvezaCombat.listener.ForceFieldListener;
import net.dorveza.DorvezaCombat.listener.MainListener;
import net.dorveza.DorvezaCombat.runnable.Cleanup;
import net.dorveza.DorvezaCombat.runnable.ForceFieldTask;
import net.dorveza.DorvezaCombat.runnable.ShowTimer;
import net.dorveza.DorvezaCombat.util.Messages;
import net.dorveza.DorvezaCore.DorvezaPlugin;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;

public class DorvezaCombatPlugin extends DorvezaPlugin {

    public static boolean v18;
    private static DorvezaCombatPlugin instance;

    public static DorvezaCombatPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        // True when the server implementation's package name contains "1_8"; the result is exposed
        // as a public static flag.
        v18 = Bukkit.getServer().getClass().getPackage().getName().contains("1_8");

        registerListeners(
                new MainListener(this),
                new ForceFieldListener(this)
        );

        loadConfig();
        Messages.init();

        scheduleTasks();
        CombatData.loadClearInv();

        new LogoutCommand();
        new CombatTimerCommand();
    }

    private void loadConfig() {

        Map<String, Object> defaultsMap = new HashMap<>();
        // The combat-timer and logout-timer values are read as seconds by the two commands.
        defaultsMap.put("combat-timer", 15); //seconds
        defaultsMap.put("logout-timer", 30);
        defaultsMap.put("spawn-logout-villager", true);
        defaultsMap.put("villager-removal", 30);
        defaultsMap.put("use-force-fields", false);
        defaultsMap.put("combat-tag-command-blacklist", Arrays.asList("/ec", "/echest", "/enderchest", "/spawn", "/espawn", "/tpa", "/home", "/ehome", "/f home", "/warp", "/pwarp", "/ah", "/auctionhouse", "/trade"));

        setConfigDefaults(defaultsMap);

        loadDefaultConfig();
    }

    private void scheduleTasks() {
        // Scheduler delays and periods are in ticks, so Cleanup first runs after 600 ticks and
        // then every 600, while ShowTimer starts after 15 and repeats every 5.
        getServer().getScheduler().runTaskTimer(this, new Cleanup(), 600, 600);

        getServer().getScheduler().runTaskTimer(this, new ShowTimer(this), 15, 5);

        // Runs after loadConfig so the use-force-fields flag, false by default, is already in the
        // config.
        if (getConfig().contains("use-force-fields")) {
            if (getConfig().getBoolean("use-force-fields")) {
                ForceFieldTask.run(this);
            }
        }
    }

    @Override
    public void onDisable() {
        HandlerList.unregisterAll(this);

        // unreferenceVillager only removes from the villager lookup, not from this map, so looping
        // over getAll().values() here does not change the collection being iterated.
        for (CombatData.Combat combat : CombatData.getAll().values()) {
            if (combat.getVillager() != null) {
                CombatData.unreferenceVillager(combat.getVillager());
            }
        }
    }
}
