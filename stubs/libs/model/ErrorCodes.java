// Stand-in for Play Core asset delivery's error-code tables (R8-renamed; not on Maven Central): error names and their
// documentation anchors by code. Play Core's entries are not served, so both tables start empty and every code reads
// as unknown.
package model;

import java.util.HashMap;
import java.util.Map;

public final class ErrorCodes {
    public static final Map<Integer, String> names = new HashMap<>();
    public static final Map<Integer, String> anchors = new HashMap<>();
}
