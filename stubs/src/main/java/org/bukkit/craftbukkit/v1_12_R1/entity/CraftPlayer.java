package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.Entity;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the 1.12 server's Bukkit player. What he is shown is printed as "[Name] text",
 * colours stripped, and kept in {@link #messages}.
 */
public class CraftPlayer extends CraftLivingEntity implements Player {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private String openInventory = "Crafting";

    public CraftPlayer(CraftServer server, String name, Location location) {
        super(server, new Entity(), location);
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** As on an offline-mode server, the UUID of his name, the same on every start. */
    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        // No client gets the text: it is recorded in messages and printed.
        String text = ChatColor.stripColor(message);
        messages.add(text);
        System.out.println("[" + name + "] " + text);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions given through grant count in this stub, unlike Bukkit, where operator
        // status and defaults also grant them.
        return permissions.contains(permission);
    }

    public void grant(String permission) {
        permissions.add(permission);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return new InventoryView() {
            @Override
            public HumanEntity getPlayer() {
                return CraftPlayer.this;
            }

            @Override
            public String getTitle() {
                return openInventory;
            }
        };
    }

    @Override
    public InventoryView openWorkbench(Location location, boolean force) {
        openInventory = "Crafting Table";
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        openInventory = "Crafting";
    }

    @Override
    public void kickPlayer(String message) {
        PlayerKickEvent event = new PlayerKickEvent(this, message);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            sendMessage(event.getReason());
            server.quit(this);
        }
    }

    @Override
    public void chat(String msg) {
        if (!msg.startsWith("/")) {
            System.out.println("<" + name + "> " + msg);
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, msg);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && !server.getCommandMap().dispatch(this, event.getMessage().substring(1))) {
            sendMessage("Unknown command.");
        }
    }

    /** Walks to a place: fires PlayerMoveEvent and, unless it is cancelled, goes there. */
    public boolean moveTo(Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            teleport(to);
        }
        return !event.isCancelled();
    }

    @Override
    protected void die() {
        dead = true;
        server.getPluginManager().callEvent(new PlayerDeathEvent(this));
    }
}
