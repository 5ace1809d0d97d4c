package com.vivo.adloadsdk.loader;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plugin's classes from its file. Classes under the allowed prefixes are looked up in the
 * plugin first, so the plugin's copy wins over one the host may carry; all others go to the host
 * first.
 */
public class PluginClassLoader extends DexClassLoader {

    private final List<String> allowedPrefixes = new ArrayList<>();

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setAllowedPrefixes(List<String> prefixes) {
        allowedPrefixes.clear();
        if (prefixes != null) {
            allowedPrefixes.addAll(prefixes);
        }
    }

    private boolean isPluginFirst(String name) {
        for (String prefix : allowedPrefixes) {
            if (prefix != null && !prefix.isEmpty() && name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (isPluginFirst(name)) {
            synchronized (getClassLoadingLock(name)) {
                Class<?> c = findLoadedClass(name);
                if (c == null) {
                    try {
                        c = findClass(name);
                    } catch (ClassNotFoundException e) {
                        c = super.loadClass(name, false);
                    }
                }
                if (resolve) {
                    resolveClass(c);
                }
                return c;
            }
        }
        return super.loadClass(name, resolve);
    }
}
