package org.bukkit.block;

/** Stand-in for Bukkit's Block: blocks are equal when they are the same block of a world (stubs/, see README). */
public interface Block {
}
