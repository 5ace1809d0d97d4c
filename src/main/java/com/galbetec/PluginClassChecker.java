/*
 * Answers once per process whether a class named by a string built with decrypt_string.decrypt can
 * be loaded, and caches that answer. PluginHelper.isPluginEnabled consults it before it touches
 * the plugin loader.
 */
package com.galbetec;

import com.common.decrypt_string;

/**
 * 插件类检测器，缓存类检测结果
 */
public class PluginClassChecker {
    /**
     * Stays null until a lookup finishes, then holds true or false for the rest of the process,
     * since nothing resets it.
     */
    private static volatile Boolean cachedResult;
    
    /**
     * 检查插件类是否存在
     * 使用双重检查锁定模式确保线程安全
     */
    public static boolean isPluginClassPresent() {
        if (cachedResult == null) {
            synchronized (PluginClassChecker.class) {
                if (cachedResult == null) {
                    try {
                        // Only ClassNotFoundException is caught; a linkage or initializer error
                        // propagates and leaves cachedResult null, so the next call tries again.
                        Class.forName(decrypt_string.decrypt(new int[]{9982, 157, 145, 147, 208, 136, 151, 136, 145, 208, 159, 154, 146, 145, 159, 154, 141, 154, 149, 208, 178, 151, 153, 150, 138, 191, 142, 142}));
                        cachedResult = true;
                    } catch (ClassNotFoundException e) {
                        cachedResult = false;
                    }
                }
            }
        }
        return cachedResult;
    }
}
