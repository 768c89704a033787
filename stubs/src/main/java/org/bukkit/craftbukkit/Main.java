package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftVillager;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.inventivetalent.bossbar.BossBarAPI;

/**
 * Stand-in server's start: it loads the plugin of plugin.yml into plugins/, enables it, runs 20
 * ticks a second and takes one action a line from standard input, as players would act (the
 * README lists the words). "stop", or the end of the input, disables the plugin.
 */
public final class Main {

    private Main() {
    }

    /**
     * Ignores args, unlike CraftBukkit's Main, which parses its options and starts a real server.
     */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        JavaPlugin plugin = server.loadPlugin(new File("plugins"));
        server.enablePlugin(plugin);
        System.out.println(plugin.getName() + " enabled");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long waitTicks = 0;
        while (true) {
            for (String line; waitTicks == 0 && (line = lines.poll()) != null; ) {
                String[] words = line.trim().split("\\s+");
                if (words[0].equals("stop")) {
                    server.disablePlugin(plugin);
                    System.out.println(plugin.getName() + " disabled");
                    return;
                }
                try {
                    waitTicks = act(server, words);
                } catch (NullPointerException e) {
                    System.out.println("? " + line + ": no such player or villager here");
                } catch (RuntimeException e) {
                    System.out.println("? " + line + ": " + e);
                }
            }
            waitTicks = Math.max(0, waitTicks - 1);
            server.tick();
            Thread.sleep(50);
        }
    }

    /** Does one action; gives the ticks to wait before the next. */
    private static long act(CraftServer server, String[] w) {
        CraftWorld world = server.getWorld();
        CraftPlayer player = w.length > 1 ? server.getPlayerExact(w[1]) : null;
        CraftPlayer other = w.length > 2 ? server.getPlayerExact(w[2]) : null;
        switch (w[0]) {
            case "join":
                server.join(w[1]);
                break;
            case "quit":
                server.quit(Objects.requireNonNull(player));
                break;
            case "hit":
                other.damage(new EntityDamageByEntityEvent(Objects.requireNonNull(player), other, DamageCause.ENTITY_ATTACK, 1));
                break;
            case "shoot":
                Projectile arrow = (Projectile) world.spawnEntity(player.getLocation(), EntityType.ARROW);
                arrow.setShooter(player);
                other.damage(new EntityDamageByEntityEvent(arrow, other, DamageCause.PROJECTILE, 1));
                arrow.remove();
                break;
            case "say":
                player.chat(String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
                break;
            case "console":
                server.getCommandMap().dispatch(server.getConsoleSender(), String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
                break;
            case "move":
                player.moveTo(location(world, w));
                break;
            case "tp":
                player.teleport(location(world, w));
                break;
            case "grant":
                player.grant(w[2]);
                break;
            case "give":
                player.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
                break;
            case "vanish":
                player.setMetadata("vanished", new FixedMetadataValue(null, true));
                break;
            case "fall":
                CraftVillager falling = villager(world, w[1]);
                falling.damage(new EntityDamageEvent(falling, DamageCause.FALL, 1));
                break;
            case "kill":
                villager(world, w[1]).setHealth(0);
                break;
            case "click":
                PlayerInteractEntityEvent click = new PlayerInteractEntityEvent(Objects.requireNonNull(player), villager(world, w[2]));
                server.getPluginManager().callEvent(click);
                System.out.println(click.isCancelled() ? "no trading" : "trading opens");
                break;
            case "unload":
                world.unloadChunk(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                break;
            case "region":
                int[] c = Arrays.stream(w, 1, 7).mapToInt(Integer::parseInt).toArray();
                ProtectedCuboidRegion region = new ProtectedCuboidRegion(c[0], c[1], c[2], c[3], c[4], c[5]);
                region.setFlag(DefaultFlag.PVP, StateFlag.State.valueOf(w[7].toUpperCase()));
                WGBukkit.getRegionManager(world).addRegion(region);
                break;
            case "wait":
                return Math.round(Double.parseDouble(w[1]) * 20);
            case "look":
                look(server, player, w.length);
                break;
            default:
                System.out.println("? " + String.join(" ", w));
        }
        return 0;
    }

    private static Location location(CraftWorld world, String[] w) {
        return new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
    }

    private static CraftVillager villager(CraftWorld world, String name) {
        return (CraftVillager) world.getEntities().stream()
                .filter(entity -> entity instanceof CraftVillager && name.equals(entity.getCustomName())).findFirst().orElse(null);
    }

    private static void look(CraftServer server, CraftPlayer player, int words) {
        if (words == 1) {
            for (Entity entity : server.getWorld().getEntities()) {
                System.out.println(entity instanceof Item ? ((Item) entity).getItemStack() + " lying at " + entity.getLocation()
                        : "villager " + entity.getCustomName() + " at " + entity.getLocation() + ", health " + ((CraftVillager) entity).getHealth()
                        + (((CraftVillager) entity).hasAI() ? ", with AI" : ", no AI"));
            }
            return;
        }
        System.out.println(player.getName() + " at " + player.getLocation() + ", health " + player.getHealth()
                + (player.isDead() ? ", dead" : "")
                + "\n  inventory " + items(player.getInventory().getContents())
                + "\n  armour " + items(player.getInventory().getArmorContents())
                + "\n  boss bars " + BossBarAPI.getBars(player));
    }

    private static String items(ItemStack[] items) {
        return Arrays.stream(items).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
    }
}
