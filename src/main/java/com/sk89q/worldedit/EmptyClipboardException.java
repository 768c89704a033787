package com.sk89q.worldedit;

/**
 * Thrown when the clipboard for a player is empty.
 *
 */
public class EmptyClipboardException extends WorldEditException {

}
