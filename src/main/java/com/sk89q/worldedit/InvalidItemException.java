package com.sk89q.worldedit;

/**
 * Thrown when an invalid item is given.
 *
 */
public class InvalidItemException extends DisallowedItemException {

    /**
     * Construct the exception
     *
     * @param item
     * @param msg
     */
    public InvalidItemException(String item, String msg) {
        // Both values go unchanged to DisallowedItemException, which holds them.
        super(item, msg);
    }
}
