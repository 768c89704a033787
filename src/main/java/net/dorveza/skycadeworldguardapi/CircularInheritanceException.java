package net.dorveza.skycadeworldguardapi;

/**
 * Indicates that the parent of a protected region would cause circular inheritance,
 * and thus it cannot be set as a parent.
 */
public class CircularInheritanceException extends RuntimeException {
}
