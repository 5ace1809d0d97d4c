package com.vivo.mobilead.unified.base.callbacks;

/**
 * Told when a material load through the file cache ends.
 */
public interface CacheLoadCallback {
    /**
     * @param url the material's url
     * @param cacheKey the key it is cached under, or null when it could not be loaded
     */
    void onResult(String url, String cacheKey);
}
