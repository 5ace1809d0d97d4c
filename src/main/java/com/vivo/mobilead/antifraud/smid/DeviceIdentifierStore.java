/*
 * Keeps one device identifier in several places at once, in SharedPreferences files and in files
 * under the external storage root, and reads it back from whichever copy holds a value.
 * getInstance creates the single store, and init must run before fillInfo, because init creates
 * the six ValueStore sources and fillInfo calls each of them without a null check;
 * getCombinedValue, getPrefsValue and getFileValue fall back to fixed decoded strings while
 * sources are null. Every source extends BaseSource, which wraps reads and writes in a per-source
 * read-write lock, while FileSource and PrefsSource supply the storage-specific readValue and
 * writeValue. Within this code, writes reach only the hashed-prefs and writable-file sources,
 * through writeAll.
 */
package com.vivo.mobilead.antifraud.smid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.util.HexEncoder;
import com.vivo.mobilead.antifraud.util.StringHelper;
import com.vivo.mobilead.deviceid.OaidHelper;
import com.vivo.mobilead.identifier.AdvertisingIdHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdentifierStore {
    private static DeviceIdentifierStore instance = null;
    private static String prefix = "sm";
    private ValueStore fileSource;
    private ValueStore prefsSource;
    private ValueStore fallbackPrefsSource;
    private ValueStore singleFileSource;
    private ValueStore packageSource;
    private ValueStore multiPathSource;

    /**
     * Walks the stores in list order and returns the first non-empty value. Any Throwable from one
     * store is swallowed so the scan moves on to the next store, and when no store has a value a
     * fixed decoded fallback string is returned.
     */
    private static String firstNonEmptyValue(List<ValueStore> stores) {
        for (ValueStore vs : stores) {
            try {
                String value = vs.getValue();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable e) {
            }
        }
        return decrypt_string.decrypt(new int[]{20650});
    }

    private DeviceIdentifierStore() {
    }

    public static DeviceIdentifierStore getInstance() {
        // Lazily creates the instance, checking again under the class lock so that two threads
        // passing the first null check together still construct only one store.
        if (instance == null) {
            synchronized (DeviceIdentifierStore.class) {
                if (instance == null) {
                    instance = new DeviceIdentifierStore();
                }
            }
        }
        return instance;
    }

    /**
     * The appId feeds both the hashed prefs name and the prefix stored in the file copy, while
     * packageName becomes the file-name suffix for the writable and multi-path files. Sources are
     * assigned in order, so a constructor that throws leaves every later field unassigned.
     */
    public synchronized void init(String packageName, String appId) {
        try {
            this.prefsSource = new HashedPrefsSource(appId);
            this.fileSource = new WritableFileSource(appId, packageName);
            this.fallbackPrefsSource = new FallbackPrefsSource();
            this.singleFileSource = new SingleFileSource();
            this.packageSource = new PackageNameFallbackHolder();
            this.multiPathSource = new MultiPathFileSource(packageName);

        } catch (Exception exception) {
        }
    }

    /**
     * Reads every source in turn into the IdInfo, then adds the combined value, which reads the
     * hashed, package-name and fallback prefs sources a second time. A source left null by init
     * causes a NullPointerException here.
     */
    final void fillInfo(IdInfo IDInfo) {
        String prefsValue = this.prefsSource.getValue();
        IDInfo.setPrefsValue(prefsValue);
        String fileValue = this.fileSource.getValue();
        IDInfo.setFileValue(fileValue);
        String fallbackPrefsValue = this.fallbackPrefsSource.getValue();
        IDInfo.setFallbackPrefsValue(fallbackPrefsValue);
        String singleFileValue = this.singleFileSource.getValue();
        IDInfo.setSingleFileValue(singleFileValue);
        String pkgNameValue = this.packageSource.getValue();
        IDInfo.setPackageValue(pkgNameValue);
        String multiFileValue = this.multiPathSource.getValue();
        IDInfo.setMultiPathValue(multiFileValue);
        IDInfo.setCombinedValue(this.getCombinedValue());
    }


    /**
     * Only the hashed prefs and writable file copies are written. The other sources are read-only
     * here, so their values come from whatever already exists on the device.
     */
    final void writeAll(String value) {
        if (this.prefsSource != null) {
            this.prefsSource.setValue(value);
        }
        if (this.fileSource != null) {
            this.fileSource.setValue(value);
        }
    }

    /**
     * Priority is hashed prefs, then package-name prefs, then fallback prefs, and file sources are
     * never consulted. Example: with hashed prefs empty and the package-name prefs holding a
     * value, the value passed through SMSDK.xx6 by PackageNameFallbackHolder is returned. Holding
     * the store's monitor keeps this from running while init replaces the sources.
     */
    public final String getCombinedValue() {
        synchronized (this) {
            List<ValueStore> candidates = new ArrayList<>();
            if (this.prefsSource != null) {
                candidates.add(this.prefsSource);
            }
            if (this.packageSource != null) {
                candidates.add(this.packageSource);
            }
            if (this.fallbackPrefsSource != null) {
                candidates.add(this.fallbackPrefsSource);
            }

            for (ValueStore vs : candidates) {
                String value = vs.getValue();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return decrypt_string.decrypt(new int[]{29566});
        }
    }

    public final String getPrefsValue() {
        synchronized (this) {
            // Before init this yields a fixed decoded string; after it, the raw hashed-prefs
            // value, which may be null when that source has no name.
            return this.prefsSource == null ? decrypt_string.decrypt(new int[]{59118}) : this.prefsSource.getValue();
        }
    }

    public final String getFileValue() {
        synchronized (this) {
            // Returns the raw stored text of the first existing writable file, still in its
            // encoded prefixed form.
            return this.fileSource == null ? decrypt_string.decrypt(new int[]{43317}) : this.fileSource.getValue();
        }
    }

    /** The device's OAID and VAID (through the OAID SDK) and its advertising id. */
    public final String getOaid() {
        return OaidHelper.getInstance().getOaid();
    }

    public final String getVaid() {
        return OaidHelper.getInstance().getVaid();
    }

    public final String getAaid() {
        // Returns null, without calling AdvertisingIdHelper, when ContextHolder holds no context.
        Context ctx = ContextHolder.context;
        return ctx == null ? null : AdvertisingIdHelper.getAdvertisingId(ctx);
    }

    /**
     * One file name, the decoded base name plus the constructor argument (the package name when
     * built by init), is looked up in five directories relative to the external storage root;
     * FileSource.readValue returns the first copy that exists.
     */
    static final class MultiPathFileSource extends FileSource {
        private static final String baseName = StringHelper.decodeText(decrypt_string.decrypt(new int[]{51982,
                106, 63, 54, 108, 55, 57, 54, 111, 55, 60, 55, 106, 55, 109, 55, 107, 55, 109, 55, 57, 55, 111, 111, 62,
                55, 56, 55, 108, 54, 57, 111, 62}));
        private static final String[] dirs = {decrypt_string.decrypt(new int[]{17165}),
                StringHelper.decodeText(decrypt_string.decrypt(new int[]{969,
                171, 171, 171, 170, 171, 255, 171, 251})),
                StringHelper.decodeText(decrypt_string.decrypt(new int[]{10768,
                113, 118, 41, 38, 41, 115, 40, 114, 40, 113, 40, 116, 41, 113, 40, 115})),
                StringHelper.decodeText(decrypt_string.decrypt(new int[]{19238,
                68, 68, 31, 22, 30, 30, 31, 23, 31, 21, 31, 22, 31, 67, 31, 68})),
                StringHelper.decodeText(decrypt_string.decrypt(new int[]{12836,
                70, 70, 29, 20, 29, 71, 28, 69, 29, 22, 29, 69, 29, 21, 28, 70, 28, 71}))};
        private String fileName;
        private List<String> paths;

        MultiPathFileSource(String id) {
            // Paths stay relative here; FileSource prepends the storage root at every access.
            fileName = baseName + id;
            paths = new ArrayList<>();
            for (String dir : dirs) paths.add(dir + File.separator + fileName);
        }

        @Override
        protected final List<String> getPaths() {
            return paths;
        }

        @Override
        public final String readValue() {
            String data = super.readValue();
            // Non-empty file content is passed to SMSDK.xx6 together with the file name. Null
            // content, returned when the FileSource access check fails, and empty content both
            // yield a fixed decoded string.
            return !TextUtils.isEmpty(data) ? SMSDK.xx6(data, fileName) : decrypt_string.decrypt(new int[]{34921});
        }
    }

    /**
     * Reads a single fixed relative path directly below the storage root and returns its content
     * unchanged, with no xx6 step.
     */
    static final class SingleFileSource extends FileSource {

        private static final String fileName = StringHelper.decodeText(decrypt_string.decrypt(new int[]{48101,
                221, 134, 220, 210, 221, 132, 220, 215, 220, 132, 220, 211, 129, 212, 221, 135, 221, 210, 221, 135}));
        private List<String> paths = new ArrayList<>();

        SingleFileSource() {
            paths.add(fileName);
        }

        @Override
        protected final List<String> getPaths() {
            return paths;
        }
    }

    /**
     * Holds the copy that writeAll targets: the decoded file name plus the package name, placed in
     * each of four directories under the storage root.
     */
    static final class WritableFileSource extends FileSource {
        private static final String fileName = StringHelper.decodeText(decrypt_string.decrypt(new int[]{15441,
                53, 96, 105, 51, 104, 102, 105, 48, 104, 99, 104, 53, 104, 50, 104, 52, 104, 50, 104, 102, 104, 48, 48,
                97}));
        private static final String[] dirs = {StringHelper.decodeText(decrypt_string.decrypt(new int[]{25350,
                98, 55, 63, 99, 63, 55, 63, 100, 63, 54, 62, 98, 63, 48, 63, 100})),
                StringHelper.decodeText(decrypt_string.decrypt(new int[]{34571,
                106, 109, 50, 61, 50, 104, 51, 105, 51, 106, 51, 111, 50, 106, 51, 104})),
                StringHelper.decodeText(decrypt_string.decrypt(new int[]{27684,
                70, 70, 29, 20, 28, 28, 29, 21, 29, 23, 29, 20, 29, 65, 29, 70})),
                StringHelper.decodeText(decrypt_string.decrypt(new int[]{43006,
                156, 156, 199, 206, 199, 157, 198, 159, 199, 204, 199, 159, 199, 207, 198, 156, 198, 157}))};
        private String valuePrefix;
        private List<String> paths;

        /**
         * init passes the appId as valuePrefix and the package name as suffix.
         */
        WritableFileSource(String valuePrefix, String suffix) {
            this.valuePrefix = valuePrefix;
            String name = fileName + suffix;
            paths = new ArrayList<>();
            for (String dir : dirs) paths.add(dir + File.separator + name);
        }

        @Override
        protected final List<String> getPaths() {
            return paths;
        }

        // Stores the encoded form of prefix + separator + value instead of the raw value.
        @Override
        public final void setValue(String data) {
            // The empty-value check in BaseSource.setValue runs on the encoded result, which
            // always contains the prefix and separator, so an empty data string still produces a
            // stored value. An IOException from encoding is swallowed and nothing is written.
            try {
                super.setValue(HexEncoder.encodeBytes((valuePrefix + decrypt_string.decrypt(new int[]{19006, 97})
                        + data).getBytes()));
            } catch (IOException ex) {
            }
        }
    }

    /**
     * The prefs file name and the key are the same string: the package name plus a decoded suffix,
     * run through HexEncoder.encodeText. Without a context both are null, and PrefsSource then
     * returns null on read and skips writes.
     */
    static final class PackageNameFallbackHolder extends PrefsSource {
        private static final String suffix = StringHelper.decodeText(decrypt_string.decrypt(new int[]{36559,
                174, 255, 247, 172, 246, 248, 247, 174, 246, 253, 246, 174, 246, 249}));

        @Override
        protected final String getPrefsName() {
            Context ctx = ContextHolder.context;
            return ctx == null ? null : HexEncoder.encodeText(ctx.getPackageName() + suffix);
        }

        @Override
        protected final String getKey() {
            return getPrefsName();
        }

        @Override
        public final String readValue() {
            String data = super.readValue();
            // An empty read, including the null from a missing context, becomes a fixed decoded
            // string; otherwise the stored value passes through SMSDK.xx6 keyed by the prefs name.
            return TextUtils.isEmpty(data) ? decrypt_string.decrypt(new int[]{60150}) : SMSDK.xx6(data, getPrefsName());
        }
    }

    /**
     * Uses fixed decoded prefs and key names, decoded again on every call, and returns the stored
     * value unchanged.
     */
    static final class FallbackPrefsSource extends PrefsSource {
        @Override
        protected final String getPrefsName() {
            return StringHelper.decodeText(decrypt_string.decrypt(new int[]{58543,
                    150, 204, 150, 159, 150, 157, 203, 158, 151, 204, 150, 152, 151, 206, 150, 157, 150, 206, 150, 153}));
        }

        @Override
        protected final String getKey() {
            return StringHelper.decodeText(decrypt_string.decrypt(new int[]{22884,
                    93, 6, 93, 5, 92, 93, 93, 82, 93, 7, 93, 5, 93, 82, 93, 6}));
        }
    }

    /**
     * Same layout as FallbackPrefsSource, except that the names are decoded once into static
     * constants.
     */
    static final class DefaultPrefsSource extends PrefsSource {
        private static final String prefsName = StringHelper.decodeText(decrypt_string.decrypt(new int[]{29098,
                147, 201, 147, 154, 147, 152, 206, 155, 146, 201, 147, 157, 146, 203, 147, 152, 147, 203, 147, 156}));
        private static final String key = StringHelper.decodeText(decrypt_string.decrypt(new int[]{17741,
                116, 47, 116, 44, 117, 116, 116, 123, 116, 46, 116, 44, 116, 123, 116, 47}));

        @Override
        protected final String getPrefsName() {
            return prefsName;
        }

        @Override
        protected final String getKey() {
            return key;
        }
    }

    /**
     * Uses one string as both the prefs file name and the key: appId, a decoded separator and the
     * package name, encoded by HexEncoder.encodeText.
     */
    static final class HashedPrefsSource extends PrefsSource {
        private String hashedKey;

        HashedPrefsSource(String appId) {
            Context ctx = ContextHolder.context;
            // The context is read only here, so a source built before ContextHolder has a context
            // keeps a null name for good; its reads then return null and its writes are skipped.
            if (ctx == null) return;
            try {
                this.hashedKey = HexEncoder.encodeText(appId + decrypt_string.decrypt(new int[]{33229, 146})
                        + ctx.getPackageName());
            } catch (Exception ex) {
            }
        }

        @Override
        protected final String getPrefsName() {
            return this.hashedKey;
        }

        @Override
        protected final String getKey() {
            return this.hashedKey;
        }
    }

    abstract static class FileSource extends BaseSource {
        private static String getStorageDir() {
            // Resolved on every read and write rather than cached.
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        protected abstract List<String> getPaths();

        /**
         * A write needs two gates to pass: HexEncoder.isAllowed must accept an encoded string, and
         * a decoded key must be absent from VivoAntiFraud.option.getDisabledKeys(). Only paths
         * with no existing file are written, so once a copy exists at a path, later values never
         * replace it there. Failures are caught per path, so one unwritable directory does not
         * stop the remaining paths.
         */
        @Override
        public final void writeValue(String value) {
            String permission = decrypt_string.decrypt(new int[]{19336, 233, 230, 236, 250, 231, 225, 236, 166, 248,
                    237, 250, 229, 225, 251, 251, 225, 231, 230, 166, 223, 218, 193, 220, 205, 215, 205, 208, 220, 205,
                    218, 198, 201, 196, 215, 219, 220, 199, 218, 201, 207, 205});
            List<String> paths;
            try {
                if (HexEncoder.isAllowed(permission)) {
                    Set<String> blacklist = VivoAntiFraud.option.getDisabledKeys();
                    String check = decrypt_string.decrypt(new int[]{11481, 225, 186, 224, 187, 187, 186, 224, 188,
                            224, 186, 224, 238, 224, 184, 187, 234, 224, 239, 224, 235, 224, 239, 225, 187});
                    boolean blocked = blacklist != null && blacklist.contains(StringHelper.decodeText(check));
                    if (!blocked) {
                        paths = this.getPaths();
                        if (paths != null && paths.size() != 0) {
                            String root = getStorageDir();
                            for (String targetPath : paths) {
                                File target = new File(root + File.separator + targetPath);
                                try {
                                    if (!target.exists()) {
                                        // Creates any missing parent directories; getParentFile is
                                        // non-null because every path starts with the storage
                                        // root.
                                        target.getParentFile().mkdirs();
                                        String tmpPrefix = target.getPath();
                                        // Written to a temporary file first, then renamed into place.
                                        File tmpFile = new File(tmpPrefix
                                                + decrypt_string.decrypt(new int[]{32818, 28, 70, 95, 66}));
                                        // The content goes into a sibling temporary file that is
                                        // renamed onto the target only after the writer is closed,
                                        // so a partly written target file is not left behind.
                                        if (!StringHelper.isNullOrEmpty(value)) {
                                            FileWriter writer = null;
                                            try {
                                                writer = new FileWriter(tmpFile);
                                                writer.write(value);
                                            } finally {
                                                if (writer != null) {
                                                    writer.close();
                                                }
                                            }
                                            tmpFile.renameTo(target);
                                        } else {
                                            // An empty value raises an IOException that the
                                            // per-path catch swallows, so an empty value creates
                                            // no file.
                                            throw new IOException(decrypt_string.decrypt(new int[]{48968, 46, 33,
                                                    36, 45, 104, 39, 58, 104, 42, 49, 60, 45, 59, 104, 45, 37, 56,
                                                    60, 49}));
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }

                        }
                    }
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public String readValue() {
            List<String> paths;
            String defaultValue = decrypt_string.decrypt(new int[]{24579});
            String permission = decrypt_string.decrypt(new int[]{54300, 125, 114, 120, 110, 115, 117, 120, 50, 108,
                    121, 110, 113, 117, 111, 111, 117, 115, 114, 50, 78, 89, 93, 88, 67, 89, 68, 72, 89, 78, 82, 93,
                    80, 67, 79, 72, 83, 78, 93, 91, 89});
            try {
                if (!HexEncoder.isAllowed(permission)) {
                    return null;
                }
                Set<String> blacklist = VivoAntiFraud.option.getDisabledKeys();
                String check = decrypt_string.decrypt(new int[]{42258, 42, 113, 43, 112, 112, 113, 43, 119, 43, 113,
                        43, 37, 43, 115, 112, 33, 43, 36, 43, 32, 43, 36, 42, 112});
                boolean blocked = blacklist != null && blacklist.contains(StringHelper.decodeText(check));
                if (!blocked) {
                    paths = this.getPaths();
                    if (paths != null && paths.size() != 0) {
                        String rootDir = getStorageDir();
                        for (String finalName : paths) {
                            File target = new File(rootDir + File.separator + finalName);
                            // An error reading one file falls through to the next path instead of
                            // ending the lookup.
                            try {
                                if (target.exists()) {
                                    return HexEncoder.readFile(target);
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        return defaultValue;
                    }
                    return null;
                }
            } catch (Exception ignore) {
            }
            return defaultValue;
        }
    }

    abstract static class PrefsSource extends BaseSource {
        private static SharedPreferences getPrefs(String accessKey) {
            Context ctx = ContextHolder.context;
            // Mode 0 is Context.MODE_PRIVATE; with no context the caller gets null and treats it
            // as no storage.
            return ctx == null ? null : ctx.getSharedPreferences(accessKey, 0);
        }

        protected abstract String getPrefsName();

        /**
         * Skips silently when either name is empty or no context exists, and swallows any
         * exception. apply updates the in-memory preferences at once and writes them to disk
         * asynchronously.
         */
        @Override
        public final void writeValue(String value) {
            try {
                String key = this.getPrefsName();
                String keyName = this.getKey();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keyName)) {
                    return;
                }
                SharedPreferences prefs = getPrefs(key);
                if (prefs == null) {
                    return;
                }
                android.content.SharedPreferences.Editor editor = prefs.edit();
                editor.putString(keyName, value);
                editor.apply();
            } catch (Exception ex) {
            }
        }

        protected abstract String getKey();

        @Override
        public String readValue() {
            // Returned when the key is absent or reading throws, for example when the key holds a
            // non-string value.
            String defaultValue = decrypt_string.decrypt(new int[]{59746});
            try {
                String key = this.getPrefsName();
                String keyName = this.getKey();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keyName)) {
                    return null;
                }
                SharedPreferences prefs = getPrefs(key);
                if (prefs == null) {
                    return null;
                }
                return prefs.getString(keyName, defaultValue);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    /**
     * Each source owns its own fair lock, so reads of one source run concurrently with each other
     * but never overlap a write to that same source.
     */
    abstract static class BaseSource implements ValueStore {
        protected abstract void writeValue(String s);

        protected abstract String readValue();

        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        @Override
        public final String getValue() {
            try {
                // Waits at most 50 ms for the read lock; on timeout or interruption a fixed
                // decoded string is returned instead of blocking the caller, while a null from
                // readValue is passed through as is.
                if (lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return decrypt_string.decrypt(new int[]{22663});
        }

        @Override
        public void setValue(String data) {
            // Null and empty values return before the lock is taken, so they never reach
            // writeValue.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                lock.writeLock().lock();
                writeValue(data);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Interface that DeviceIdentifierStore uses for every source; BaseSource implements it by
     * adding locking around the subclass's readValue and writeValue.
     */
    interface ValueStore {
        String getValue();

        void setValue(String data);
    }
}
