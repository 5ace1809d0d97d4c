/*
 * Keeps one TemplateNode in a static field, restores it from a JSON file in the SyncScheduler
 * cache directory, and passes it to ResourceFileManager for writing, staleness checks, comparison
 * and deletion. restore fills the field from disk, setCachedTemplate replaces it with a valid
 * node, save writes it back, and clear deletes the files and then drops it. Only getCachedTemplate
 * and setCachedTemplate take the class lock, while restore and clear assign the field directly.
 * Before restore or setCachedTemplate succeeds, the other methods pass null to
 * ResourceFileManager.
 */
package com.bytedance.sdk.component.adexpress.template.cache;

import com.bytedance.sdk.component.adexpress.model.TemplateNode;
import com.bytedance.sdk.component.utils.Logger;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class TemplateCache {

    /**
     * Null until restore or setCachedTemplate stores a node, and null again after clear; the other
     * methods read it through getCachedTemplate.
     */
    private static TemplateNode cachedTemplate;

    // Reads the stored template file from the cache directory and keeps it in memory
    public static void restore() {
        InputStream stream = null;
        try {
            File cacheDir = SyncScheduler.getCacheDir();
            File file = new File(cacheDir, decrypt_string.decrypt(new int[]{7192, 108,
                    125, 117, 104, 71, 104, 115, 127, 71, 113, 118,
                    126, 119, 54, 114, 107, 119, 118}));
            // length() returns 0 for a missing file, so the size test already skips absent files
            // before exists and isFile are checked.
            Long fileSize = file.length();
            if (fileSize > 0L && file.exists() && file.isFile()) {
                // The buffer matches the file size; intValue would truncate sizes above
                // Integer.MAX_VALUE.
                byte[] data = new byte[fileSize.intValue()];
                stream = new FileInputStream(file);
                stream.read(data);
                String jsonData = new String(data, decrypt_string.decrypt(new int[]{64985, 172, 173, 191, 244, 225}));
                JSONObject json = new JSONObject(jsonData);
                TemplateNode node = TemplateNode.fromJson(json);
                // If fromJson returns null, the previously held template stays.
                if (node != null) {
                    cachedTemplate = node;
                    Logger.debug(decrypt_string.decrypt(new int[]{8808, 62, 13, 26, 27, 1, 7, 6}), decrypt_string.decrypt(
                            new int[]{42776, 119, 116, 124, 56, 110, 125, 106, 107, 113, 119, 118, 56, 106, 125, 121, 124, 56, 107, 109, 123, 123, 125, 107, 107, 34, 56}) + cachedTemplate.getType());
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{8808, 62, 13, 26, 27, 1, 7, 6}), decrypt_string.decrypt(new int[]{48546, 212, 199, 208, 209, 203, 205, 204, 130, 210, 201, 197, 130, 200, 209, 205, 204, 130, 196, 203, 206, 199, 130, 198, 205, 199, 209, 130, 204, 205, 214, 130, 199, 218, 203, 209, 214}));
            }
        } catch (Throwable e) {
            // Any failure, such as an I/O error or malformed JSON, is only logged and leaves the
            // field unchanged.
            Logger.error(decrypt_string.decrypt(new int[]{8808, 62, 13, 26, 27, 1, 7, 6}), decrypt_string.decrypt(new int[]{26696, 62, 45, 58, 59, 33, 39, 38, 104, 33, 38, 33, 60, 104, 45, 58, 58, 39, 58}), e);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static synchronized TemplateNode getCachedTemplate() {
        return cachedTemplate;
    }

    public static synchronized void setCachedTemplate(TemplateNode node) {
        // A null or invalid node is ignored, so the previous template remains held.
        if (node != null && node.isValid()) {
            cachedTemplate = node;
        }
    }

    public static void save() {
        File cacheDir = SyncScheduler.getCacheDir();
        TemplateNode template = getCachedTemplate();
        // Writes whatever template is held, which may be null.
        ResourceFileManager.writeBundleFile(cacheDir, template, decrypt_string.decrypt(
                new int[]{19740, 104, 121, 113, 108, 67, 108, 119, 123, 67, 117, 114, 122, 115, 50, 118, 111, 115, 114}));
    }

    public static boolean isCached(String name) {
        TemplateNode template = getCachedTemplate();
        return ResourceFileManager.isBundleOutdated(template, name);
    }

    public static boolean matches(TemplateNode node) {
        TemplateNode cached = getCachedTemplate();
        return ResourceFileManager.isNewerBundle(cached, node);
    }

    public static void clear() {
        File cacheDir = SyncScheduler.getCacheDir();
        TemplateNode template = getCachedTemplate();
        ResourceFileManager.deleteBundleFiles(cacheDir, template, decrypt_string.decrypt(
                new int[]{59119, 155, 138, 130, 159, 176, 159, 132, 136, 176, 134, 129, 137, 128, 193, 133, 156, 128, 129}));
        // The field is reset only after the delete call, which still receives the template read
        // above.
        cachedTemplate = null;
    }
}
