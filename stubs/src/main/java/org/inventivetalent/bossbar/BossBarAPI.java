package org.inventivetalent.bossbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/** Stand-in for BossBarAPI: it keeps the bars each player is shown, as "text (progress%)" (stubs/, see README). */
public final class BossBarAPI {
    private static final Map<UUID, List<String>> bars = new HashMap<>();

    private BossBarAPI() {
    }

    /**
     * Color and style are ignored, and the bar is only recorded, not shown as the library does.
     */
    public static void addBar(Player player, TextComponent message, Color color, Style style, float progress) {
        bars.computeIfAbsent(player.getUniqueId(), id -> new ArrayList<>())
                .add(message.toPlainText() + " (" + Math.round(progress * 100) + "%)");
    }

    public static void removeAllBars(Player player) {
        bars.remove(player.getUniqueId());
    }

    public static List<String> getBars(Player player) {
        return bars.getOrDefault(player.getUniqueId(), Collections.emptyList());
    }

    public enum Color {
        PURPLE
    }

    public enum Style {
        PROGRESS
    }
}
