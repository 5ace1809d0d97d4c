package com.vivo.mobilead.lottie.model;

import com.vivo.mobilead.lottie.content.stroke.KeyPathElementContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A path of content names into an animation ("*" matches one name). A resolved key path also
 * holds the content it reached.
 */
public class KeyPath {
    private final List<String> keys;
    private KeyPathElementContent resolvedElement;

    public KeyPath(String... keys) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    private KeyPath(KeyPath other) {
        this.keys = new ArrayList<>(other.keys);
        this.resolvedElement = other.resolvedElement;
    }

    public List<String> getKeys() {
        return Collections.unmodifiableList(keys);
    }

    /** A copy with key appended. */
    public KeyPath addKey(String key) {
        KeyPath copy = new KeyPath(this);
        copy.keys.add(key);
        return copy;
    }

    /** A copy that holds element. */
    public KeyPath resolve(KeyPathElementContent element) {
        KeyPath copy = new KeyPath(this);
        copy.resolvedElement = element;
        return copy;
    }

    public KeyPathElementContent getResolvedElement() {
        return resolvedElement;
    }

    /** Whether the key at depth matches name and is this path's last key. */
    public boolean fullyResolvesTo(String name, int depth) {
        if (depth != keys.size() - 1 || depth < 0) {
            return false;
        }
        String key = keys.get(depth);
        return "*".equals(key) || key.equals(name);
    }

    /** Whether the key at depth matches name. */
    public boolean matches(String name, int depth) {
        if (depth < 0 || depth >= keys.size()) {
            return false;
        }
        String key = keys.get(depth);
        return "*".equals(key) || key.equals(name);
    }
}
