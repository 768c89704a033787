package com.sk89q.worldedit;

/**
 * An exception indicating that the direction is unknown.
 *
 */
public class UnknownDirectionException extends WorldEditException {

    /**
     * Stored exactly as passed to the constructor. It may be null, and getDirection returns that
     * same reference.
     */
    private String dir;

    /**
     * Create the exception with an unknown direction.
     *
     * @param dir the direction
     */
    public UnknownDirectionException(String dir) {
        this.dir = dir;
    }

    /**
     * Get the unknown direction that was entered.
     *
     * @return direction
     */
    public String getDirection() {
        return dir;
    }

}
