/*
 * Turns a stored value back into a zero-based ordinal: 1 gives 0, 3 gives 2.
 */
package util;

/**
 * The shrinker's helper for unboxed enums, which are stored as their ordinal plus one.
 */
public class EnumHelper {
    public static int ordinal(int value) {
        return value - 1;
    }
}
