/*
 * Path of layer-name keys used to find elements in a tree of named layers, where "*" matches any
 * one name and "**" matches any number of levels. addKey and resolve return modified copies and
 * leave the receiver unchanged. The matching methods take the name at the current level with its
 * depth, so a tree walker can ask whether the name matches, how far to advance, whether to descend
 * and whether the path ends there. matches, incrementDepthBy and propagateToChildren treat
 * "__container" as a level that matches and consumes no key.
 */
package lottie.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyPath
{
    public final List<String> keys;
    public KeyPathElement resolvedElement;

    public KeyPath(String... keys) {
        // Arrays.asList returns a fixed-size list, so addKey can still extend a path built here
        // only because it copies the keys into an ArrayList first.
        this.keys = Arrays.asList(keys);
    }

    public KeyPath(KeyPath obj) {
        this.keys = new ArrayList<>(obj.keys);
        this.resolvedElement = (KeyPathElement) obj.resolvedElement;
    }

    public KeyPath addKey(final String item) {
        final KeyPath keyPath = new KeyPath(this);
        keyPath.keys.add(item);
        return keyPath;
    }

    public final boolean endsWithGlobstar() {
        // Assumes at least one key, since an empty path makes get(-1) throw.
        return keys.get(keys.size() - 1).equals("**");
    }

    /**
     * True when key at this depth completes the path. With keys [a, **, c], key c at depth 1
     * returns true, because the next key is c and depth equals size minus 2. With keys [a, b, **],
     * key b at depth 1 returns true, because b matches and only a trailing "**" follows.
     */
    public boolean fullyResolvesTo(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean isLastDepth = depth == keys.size() - 1;
        String keyAtDepth = keys.get(depth);
        if (!keyAtDepth.equals("**")) {
            boolean matches = keyAtDepth.equals(key) || keyAtDepth.equals("*");
            return (isLastDepth || depth == keys.size() - 2 && endsWithGlobstar()) && matches;
        }
        if (!isLastDepth && keys.get(depth + 1).equals(key)) {
            return depth == keys.size() - 2 || depth == keys.size() - 3 && endsWithGlobstar();
        }
        if (isLastDepth) {
            return true;
        }
        int nextDepth = depth + 1;
        if (nextDepth < keys.size() - 1) {
            return false;
        }
        return keys.get(nextDepth).equals(key);
    }

    // 0: stay at this depth, 1: advance one key, 2: skip past a "**" and the key after it
    public int incrementDepthBy(String key, int depth) {
        if ("__container".equals(key)) {
            return 0;
        }
        // A plain or "*" key is always consumed. With keys [a, **, c] at depth 1, key c returns 2
        // and moves past both "**" and c, while key x returns 0, so "**" keeps absorbing levels.
        if (!keys.get(depth).equals("**")) {
            return 1;
        }
        if (depth == keys.size() - 1) {
            return 0;
        }
        if (keys.get(depth + 1).equals(key)) {
            return 2;
        }
        return 0;
    }

    public boolean matches(String key, int depth) {
        if ("__container".equals(key)) {
            return true;
        }
        if (depth >= keys.size()) {
            return false;
        }
        // A depth past the last key returns false, even when the path ends in "**".
        return keys.get(depth).equals(key) || keys.get(depth).equals("**") || keys.get(depth).equals("*");
    }

    public boolean propagateToChildren(String key, int depth) {
        if ("__container".equals(key)) {
            return true;
        }
        // Descends while more keys remain, or while the current key is "**", which can absorb
        // deeper levels. With keys [a, b] at depth 1, this returns false.
        return depth < keys.size() - 1 || keys.get(depth).equals("**");
    }

    public KeyPath resolve(final KeyPathElement resolvedElement) {
        final KeyPath keyPath = new KeyPath(this);
        keyPath.resolvedElement = resolvedElement;
        // The key list is copied, so later addKey calls on either path do not affect the other.
        // The resolved element is shared by reference.
        return keyPath;
    }

    @Override
    public String toString() {
        return new StringBuilder("KeyPath{keys=").append(this.keys).append(",resolved=")
                .append(this.resolvedElement != null).append('}').toString();
    }
}
