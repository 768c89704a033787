package net.dorveza.skycadeworldguardapi;

/**
 * Thrown when a flag conflict is found (flags with the same name).
 */
public class FlagConflictException extends RuntimeException {

    /**
     * The message is the only detail this exception carries, so it should name the conflicting
     * flag.
     */
    public FlagConflictException(String message) {
        super(message);
    }
}
