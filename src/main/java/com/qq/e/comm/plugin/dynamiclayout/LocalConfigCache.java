/*
 * Keeps ad request items for each AdType as JSON files in the splash cache directory. Each type
 * has a local subdirectory of versioned files that writeItem saves, and a remote subdirectory
 * filled by indexType from a config JSON loaded when the cache is constructed. versionIndex maps
 * each type to the highest version seen for each item id. indexType builds that map from the local
 * file names and must run for a type before lookupVersion, loadItem, writeItem or listVersions can
 * find anything; isNewer instead answers true. Failures are reported as integer codes, for example
 * 14 for a type not yet indexed, 13 for an unknown id, 15 for a missing file, 10 for empty
 * content, 5 for bad JSON and 0 for success. These codes come back in the Pair's first value or in
 * the item's errorCode.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalConfigCache {

    /**
     * Bit 64 of a stored integer decides this. The default of 15 leaves that bit clear, since 15 &
     * 64 = 0, so the flag is false unless the stored value sets it. When true, unreadable remote
     * files are deleted, and the flag is also passed to the remote JSON loader.
     */
    private static final boolean deleteInvalid = (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{32137, 253, 230}), 15) & 64) != 0;

    private final File cacheDir = FileUtils2.getSplashDir();
    /**
     * The outer map is a plain HashMap keyed by type. Each inner map is a ConcurrentHashMap built
     * by indexType.
     */
    private final Map<AdType, Map<String, Integer>> versionIndex = new HashMap(6);
    /**
     * Stays null unless the loader calls onJsonLoaded. indexType then skips the remote files.
     */
    private JSONObject configJson;

    public LocalConfigCache() {
        loadConfig();
    }

    private File getTypeDir(AdType adType, boolean remote) {
        // The remote flag picks which of the type's two subdirectories is used.
        return new File(cacheDir, adType.getValue() + (remote ? decrypt_string.decrypt(new int[]{57723, 36, 29, 25}) : decrypt_string.decrypt(new int[]{27395, 92, 108, 111})));
    }

    private String getItemFileName(AdRequestItem adRequestItem, boolean remote) {
        // Remote files are named by the id alone, while local files append the item's source type,
        // which serves as its version.
        return remote ? adRequestItem.getId() : adRequestItem.getId() + decrypt_string.decrypt(new int[]{44068, 123}) + adRequestItem.getSourceType();
    }

    private String buildVersionedName(String id, int version) {
        return id + decrypt_string.decrypt(new int[]{65437, 194}) + version;
    }

    private void loadConfig() {
        String fileName = PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{30854, 228, 246, 242, 245}), decrypt_string.decrypt(new int[]{4710}));
        new JsonFileLoader(cacheDir, fileName, true) {
            @Override
            void onJsonLoaded(JSONObject object, boolean fileExists) {
                configJson = object;
            }
        }.verifyCache();
    }

    /**
     * Reads the file for the item's indexed version. On success it returns code 0 with the parsed
     * object; otherwise it returns a code with a null object.
     */
    public Pair<Integer, JSONObject> lookupVersion(AdType adType, String id) {
        Map<String, Integer> typeVersions = versionIndex.get(adType);
        if (typeVersions == null) {
            return new Pair(14, null);
        }
        Integer version = typeVersions.get(id);
        if (version == null) {
            return new Pair(13, null);
        }
        File file = new File(getTypeDir(adType, false), buildVersionedName(id, version));
        if (!file.exists()) {
            return new Pair(15, null);
        }
        String json = FileUtils2.readText(file);
        if (TextUtils.isEmpty(json)) {
            return new Pair(10, null);
        }
        try {
            return new Pair(0, new JSONObject(json));
        } catch (JSONException e) {
            return new Pair(5, null);
        }
    }

    /**
     * Loads from the local or remote directory. On failure it returns null and stores the code in
     * the request's errorCode.
     */
    public AdRequestItem loadItem(AdType adType, AdRequestItem adRequestItem, boolean isRemote) {
        File file = new File(getTypeDir(adType, isRemote), getItemFileName(adRequestItem, isRemote));
        int errorCode = 5;
        String json;
        if (file.exists()) {
            // A zero-length local file is deleted and its id removed from the index, so later
            // lookups report 13 instead of reading it again.
            if (!isRemote && file.length() == 0) {
                errorCode = 10;
                file.delete();
                versionIndex.get(adType).remove(adRequestItem.getId());
                adRequestItem.errorCode = errorCode;
                return null;
            }
            json = FileUtils2.readText(file);
        } else {
            if (!isRemote) {
                Map<String, Integer> typeVersions = versionIndex.get(adType);
                int code;
                if (typeVersions == null) {
                    code = 14;
                } else {
                    Integer version = typeVersions.get(adRequestItem.getId());
                    if (version == null) {
                        code = 13;
                    } else if (version == adRequestItem.getSourceType()) {
                        code = 15;
                    } else {
                        // Fall back to the newest locally indexed version
                        AdRequestItem indexedItem = new AdRequestItem(adRequestItem.getId(), version);
                        // This recursion ends after one step, because the new item's version
                        // equals the indexed version. If that file is missing it reports 15. A
                        // failure adds 100 to its code, so empty content gives 110.
                        AdRequestItem loaded = loadItem(adType, indexedItem, false);
                        if (loaded != null) {
                            return loaded;
                        }
                        code = indexedItem.errorCode + 100;
                    }
                }
                adRequestItem.errorCode = code;
                return null;
            }
            json = null;
        }
        boolean empty = TextUtils.isEmpty(json);
        if (empty) {
            if (!isRemote) {
                adRequestItem.errorCode = 10;
                return null;
            }
            json = ProductConfigCache.getConfigValue(adType, adRequestItem.getId());
            if (TextUtils.isEmpty(json)) {
                adRequestItem.errorCode = 10;
                return null;
            }
        }
        // Local content must start with '{'. Anything else drops to the deletion below, which
        // removes the file and its index entry.
        if (isRemote || '{' == json.charAt(0)) {
            try {
                // The state is 2 for a remote file, 3 for remote data taken from the product
                // config, and unchanged for a local item.
                return new AdRequestItem(new JSONObject(json), isRemote ? empty ? 3 : 2 : adRequestItem.getState());
            } catch (JSONException e) {
                adRequestItem.errorCode = 5;
                return null;
            }
        }
        file.delete();
        versionIndex.get(adType).remove(adRequestItem.getId());
        adRequestItem.errorCode = errorCode;
        return null;
    }

    /**
     * Builds a two-digit code. The remote file step is multiplied by 100 and the product config
     * step is added. For example, an empty remote file (10) followed by non-JSON config (5) gives
     * 1005. A network request stops after the file step, so a missing file there returns a
     * placeholder with code 1300.
     */
    public AdRequestItem loadItemByName(AdType adType, String name, boolean isNetwork) {
        int i;
        File file = new File(getTypeDir(adType, true), name);
        if (file.exists()) {
            if (file.length() == 0) {
                file.delete();
                i = 10;
            } else {
                String json = FileUtils2.readText(file);
                if (TextUtils.isEmpty(json)) {
                    if (deleteInvalid) {
                        file.delete();
                    }
                    i = 10;
                } else if ('{' == json.charAt(0)) {
                    try {
                        return new AdRequestItem(new JSONObject(json), 2);
                    } catch (JSONException e) {
                        i = 5;
                    }
                } else {
                    i = 5;
                }
            }
        } else if (isNetwork) {
            i = 13;
        } else {
            // A missing file on a non-network request is not an error at this step, so only the
            // config step can set the code.
            i = 0;
        }
        i *= 100;
        if (isNetwork) {
            AdRequestItem item = new AdRequestItem(name, 2);
            item.errorCode = i;
            return item;
        }
        String json2 = ProductConfigCache.getConfigValue(adType, name);
        if (TextUtils.isEmpty(json2)) {
            i += 10;
        } else if ('{' == json2.charAt(0)) {
            try {
                return new AdRequestItem(new JSONObject(json2), 3);
            } catch (JSONException e2) {
                i += 5;
            }
        } else {
            i += 5;
        }
        AdRequestItem item2 = new AdRequestItem(name, 3);
        item2.errorCode = i;
        return item2;
    }

    public JSONArray listVersions(AdType adType) {
        // An empty index reports code 1 and returns null. A type whose map exists but is empty
        // instead returns an empty array.
        if (versionIndex.size() > 0) {
            Map<String, Integer> cache = versionIndex.get(adType);
            if (cache != null) {
                JSONArray result = new JSONArray();
                for (Map.Entry<String, Integer> it : cache.entrySet()) {
                    JsonBuilder builder = new JsonBuilder();
                    String key = it.getKey();
                    builder.put(decrypt_string.decrypt(new int[]{63039, 86, 91}), key);
                    Object value = it.getValue();
                    builder.put(decrypt_string.decrypt(new int[]{4062, 168, 187, 172}), value);
                    // Each array element holds one id and its highest indexed version.
                    result.put(builder.getJson());
                }
                return result;
            }
        }
        StatReporter.reportCacheHit(adType, 1);
        return null;
    }

    /**
     * Ignores a type that is not indexed (reported as code 3) and any version not above the
     * indexed one. The index is updated right away, while the file is written later on a
     * background thread.
     */
    public void writeItem(final AdType adType, final AdRequestItem adRequestItem) {
        Map<String, Integer> versionsMap = this.versionIndex.get(adType);
        if (versionsMap == null) {
            StatReporter.reportCacheHit(adType, 3);
            return;
        }
        Integer val = versionsMap.get(adRequestItem.getId());
        if (val != null && val >= adRequestItem.getSourceType()) {
            return;
        }
        versionsMap.put(adRequestItem.getId(), adRequestItem.getSourceType());
        ThreadPools.executor.submit(new Runnable() {
            @Override
            public void run() {
                File typeDir = getTypeDir(adType, false);
                String itemFileName = getItemFileName(adRequestItem, false);
                final File itemFile = new File(typeDir, itemFileName);
                Exception e1;
                try {
                    // The write is reported as 2 for empty bytes, 3 for a zero-length file, 4 for
                    // a size mismatch and 0 for success. The last three checks read the file
                    // length after the atomic write.
                    byte[] data = adRequestItem.toJsonString().getBytes(CharsetConfig.CHARSET);
                    if (data == null || data.length == 0) {
                        StatReporter.reportErrorEvent(adType, adRequestItem, 2, null);
                        return;
                    }
                    FileUtils2.writeBytesAtomic(itemFile, data);
                    if (itemFile.length() == 0) {
                        StatReporter.reportErrorEvent(adType, adRequestItem, 3, null);
                        itemFile.delete();
                        return;
                    } else if (((long) data.length) != itemFile.length()) {
                        StatReporter.reportErrorEvent(adType, adRequestItem, 4, null);
                        itemFile.delete();
                        return;
                    } else {
                        StatReporter.reportErrorEvent(adType, adRequestItem, 0, null);
                        String itemId = adRequestItem.getId();
                        // Remove older versions of the same item
                        for (String fileName : typeDir.list()) {
                            if (fileName.startsWith(itemId) && !itemFileName.equals(fileName)) {
                                new File(typeDir, fileName).delete();
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    e1 = e;
                }
                // This point is reached only through the catch block, because every branch of the
                // try returns. The code is -1 unless an IOException message contains a specific
                // text, in which case it is 1.
                int errorCode = -1;
                itemFile.delete();
                if (e1 instanceof IOException) {
                    if (e1.getMessage().contains(decrypt_string.decrypt(new int[]{53759, 177, 144, 223, 140, 143, 158, 156, 154, 223, 147, 154, 153, 139, 223, 144, 145, 223, 155, 154, 137, 150, 156, 154}))) {
                        errorCode = 1;
                    }
                }
                StatReporter.reportErrorEvent(adType, adRequestItem, errorCode, e1);
            }
        });
    }

    /**
     * Runs once per type, and a repeat call only reports code 4. Each local file name is split at
     * a separator into an id and a version, and the highest version per id is kept. For example,
     * files for id a with versions 3 and 5 index a as 5. Names that do not split into a numeric
     * second part are skipped.
     */
    void indexType(AdType adType) {
        int length;
        if (this.versionIndex.get(adType) != null) {
            StatReporter.reportCacheHit(adType, 4);
            return;
        }
        String[] fileNames = getTypeDir(adType, false).list();
        if (fileNames == null) {
            length = 0;
        } else {
            length = fileNames.length;
        }
        Map<String, Integer> result = new ConcurrentHashMap(length);
        if (length > 0) {
            Integer version;
            for (String fileName : fileNames) {
                String[] parts = fileName.split(decrypt_string.decrypt(new int[]{11592, 23}));
                try {
                    version = Integer.valueOf(parts[1]);
                    Integer existingVersion = result.get(parts[0]);
                    if (existingVersion == null || version > existingVersion) {
                        result.put(parts[0], version);
                    }
                } catch (Exception e) {
                }
            }
        }
        this.versionIndex.put(adType, result);
        if (this.configJson != null && this.configJson.length() > 0) {
            final File dir = getTypeDir(adType, true);
            // The type's entry in the config JSON names a file in the remote directory. Each key
            // in that file's JSON is written out as its own remote file containing the key's
            // string value.
            new JsonFileLoader(dir, this.configJson.optString(String.valueOf(adType.getValue())), deleteInvalid) {
                @Override
                public void onJsonLoaded(JSONObject fileJson, boolean newFile) {
                    Iterator it = fileJson.keys();
                    while (it.hasNext()) {
                        String name = (String) it.next();
                        try {
                            File theFile = new File(dir, name);
                            // When the loader's flag is true, files that already exist are left
                            // untouched. Otherwise every key is written again.
                            if (!newFile || !theFile.exists()) {
                                FileUtils2.writeText(theFile, fileJson.optString(name));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }.verifyCache();
        }
    }

    public boolean isNewer(AdType adType, AdRequestItem adRequestItem) {
        // An empty index, for all types or for this type, reports code 2 and treats the item as
        // newer.
        if (this.versionIndex.size() <= 0) {
            StatReporter.reportCacheHit(adType, 2);
            return true;
        }
        Map<String, Integer> typeVersions = this.versionIndex.get(adType);
        if (typeVersions == null || typeVersions.size() <= 0) {
            StatReporter.reportCacheHit(adType, 2);
            return true;
        }
        Integer version = typeVersions.get(adRequestItem.getId());
        // The item counts as newer only when its id is unknown or its version is strictly higher.
        // For example, with 4 indexed, version 5 returns true and version 4 returns false.
        if (version == null || adRequestItem.getSourceType() > version) {
            return true;
        }
        return false;
    }

    /** Drops the type's version index, so the next lookup indexes its files again. */
    public void clear(AdType adType) {
        versionIndex.remove(adType);
    }
}
