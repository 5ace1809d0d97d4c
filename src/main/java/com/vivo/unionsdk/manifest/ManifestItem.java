package com.vivo.unionsdk.manifest;

/**
 * One named manifest component or entry.
 */
public class ManifestItem {
    private final String name;

    public ManifestItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ManifestItem{" + name + "}";
    }
}
