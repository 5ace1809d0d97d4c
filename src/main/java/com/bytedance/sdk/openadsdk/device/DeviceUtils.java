package com.bytedance.sdk.openadsdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Collection of device utilities for file storage, permissions, and system features.
 */
public class DeviceUtils {
    /**
     * Bit set filled once by isFeatureSupported. Zero means "not yet computed", so a device that
     * matches no feature is re-checked on every call.
     */
    public static int featureFlags = 0;
    /**
     * Each flag is a distinct power of two so flags can be ORed into featureFlags and tested by
     * mask. For example, 1 | 4 = 5 marks the primary and tertiary features.
     */
    public static int featureFlagPrimary = 1;
    public static int featureFlagSecondary = 2;
    public static int featureFlagTertiary = 4;
    public static int featureFlagQuaternary = 8;
    public static int featureFlagQuinary = 16;
    public static int featureFlagSenary = 32;
    protected static int defaultTimeout = 30;
    protected static int defaultLevel = 1;
    protected static String filePath = null;
    /**
     * 15L * 1024 = 15360 bytes.
     */
    protected static long maxFileSize = 15L * 1024;
    protected static String imageDirName = "images";

    /**
     * Looks only at the permissions the manifest requests, not at whether the user granted them.
     * Returns false if the package lookup fails.
     */
    protected static boolean hasRequestedPermission(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    // Exact, case-sensitive match against each requested name.
                    if (key.equals(permissions[i])) return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Creates DCIM/images and the fixed-name file inside it if they are missing, and records the
     * absolute path in filePath. On IOException it returns null and filePath keeps its previous
     * value.
     */
    protected static File getImageStorageFile() {
        try {
            File rootDirectory = Environment.getExternalStorageDirectory();
            String imgDir = Environment.DIRECTORY_DCIM + File.separator + imageDirName;
            File folder = new File(rootDirectory, imgDir);
            if (!folder.exists()) {
                // The result of mkdirs is not checked. If the folder could not be made,
                // createNewFile then throws IOException and the method returns null.
                folder.mkdirs();
            }
            String imgName = decrypt_string.decrypt(new int[]{51447,189,167,176,168,167,155,150,142,150,149,155,146,168,167,159,152,131,152,217,157,135,144});
            File imgFile = new File(folder, imgName);
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }
            filePath = imgFile.getAbsolutePath();
            return imgFile;
        } catch (IOException ignore) {
            return null;
        }
    }

    /**
     * The name is built from minute, second and millisecond only, without zero padding. At
     * 5:07.042, with separator sep, the name is "5sep7sep42sep" + suffix. Calls in the same
     * millisecond, or exactly an hour apart, get the same name, and the existing file is reused.
     */
    protected static File createTimestampedFile(String suffix) {
        String separator = decrypt_string.decrypt(new int[]{6705,110});
        try {
            File rootDirectory = Environment.getExternalStorageDirectory();
            String imgDir = Environment.DIRECTORY_DCIM + File.separator + decrypt_string.decrypt(new int[]{6800,211,241,253,245,226,241});
            File folder = new File(rootDirectory, imgDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            Calendar calendar = Calendar.getInstance();
            String imgName =
                    calendar.get(Calendar.MINUTE) + separator +
                    calendar.get(Calendar.SECOND) + separator +
                    calendar.get(Calendar.MILLISECOND) +
                    separator + suffix;
            File imgFile = new File(folder, imgName);
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }
            return imgFile;
        } catch (IOException ignore) {
            return null;
        }
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray returns
     * null when the bytes are not a decodable image.
     */
    protected static Bitmap decodeBase64Bitmap(String src) {
        byte[] decoded = Base64.decode(src, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
    }

    /**
     * Writes the decoded bytes as they are, without checking that they form an image. Returns null
     * when the file cannot be created or the write fails. The finally block closes the stream on
     * every path.
     */
    protected static File saveBase64Image(String suffix, String base64Data) {
        FileOutputStream fout = null;
        try {
            File imgFile = createTimestampedFile(suffix);
            if ((imgFile == null) || !imgFile.exists()) return null;
            byte bitmapArray[] = Base64.decode(base64Data, Base64.NO_WRAP);
            fout = new FileOutputStream(imgFile);
            fout.write(bitmapArray, 0, bitmapArray.length);
            fout.flush();
            fout.close();
            return imgFile;
        } catch (IOException exc) {
            if (null != fout) {
                try {
                    fout.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
            return null;
        } finally {
            if (null != fout) {
                try {
                    fout.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    }

    /**
     * Flags are computed on the first call and cached in a static, so later calls ignore their
     * context. If feature combines several bits, the result is true when any one of them is set.
     */
    public static boolean isFeatureSupported(Context context, int feature) {
        if (featureFlags == 0) {
            boolean firstRequested, secondRequested;
            // From API 33 only one permission is checked and the second requirement counts as met.
            // Below 33 both must be requested.
            if (Build.VERSION.SDK_INT >= 33) { // Build.VERSION_CODES.TIRAMISU
                firstRequested = hasRequestedPermission(context, decrypt_string.decrypt(new int[]{44243,178,189,183,161,188,186,183,253,163,182,161,190,186,160,160,186,188,189,253,129,150,146,151,140,158,150,151,154,146,140,154,158,146,148,150,128}));
                secondRequested = true;
            } else {
                firstRequested = hasRequestedPermission(context, decrypt_string.decrypt(new int[]{22944,193,206,196,210,207,201,196,142,208,197,210,205,201,211,211,201,207,206,142,242,229,225,228,255,229,248,244,229,242,238,225,236,255,243,244,239,242,225,231,229}));
                secondRequested = hasRequestedPermission(context, decrypt_string.decrypt(new int[]{40178,147,156,150,128,157,155,150,220,130,151,128,159,155,129,129,155,157,156,220,165,160,187,166,183,173,183,170,166,183,160,188,179,190,173,161,166,189,160,179,181,183}));
            }
            boolean thirdRequested = hasRequestedPermission(context, decrypt_string.decrypt(new int[]{63288,89,86,92,74,87,81,92,22,72,93,74,85,81,75,75,81,87,86,22,123,121,117,125,106,121}));
            boolean fourthRequested = hasRequestedPermission(context, decrypt_string.decrypt(new int[]{2049,96,111,101,115,110,104,101,47,113,100,115,108,104,114,114,104,110,111,47,83,68,66,78,83,69,94,64,84,69,72,78}));
            PackageManager packageManager = context.getPackageManager();
            // Each flag depends on manifest requests and/or declared system features, not on
            // runtime grants.
            if (firstRequested && secondRequested) featureFlags |= featureFlagPrimary;
            if (thirdRequested && packageManager.hasSystemFeature(decrypt_string.decrypt(new int[]{57984,225,238,228,242,239,233,228,174,232,225,242,228,247,225,242,229,174,227,225,237,229,242,225}))) featureFlags |= featureFlagSecondary;
            if (packageManager.hasSystemFeature(decrypt_string.decrypt(new int[]{20827,58,53,63,41,52,50,63,117,51,58,41,63,44,58,41,62,117,40,62,53,40,52,41,117,60,34,41,52,40,56,52,43,62}))) featureFlags |= featureFlagTertiary;
            if (packageManager.hasSystemFeature(decrypt_string.decrypt(new int[]{31719,134,137,131,149,136,142,131,201,143,134,149,131,144,134,149,130,201,148,130,137,148,136,149,201,134,132,132,130,139,130,149,136,138,130,147,130,149}))) featureFlags |= featureFlagQuaternary;
            if (packageManager.hasSystemFeature(decrypt_string.decrypt(new int[]{46940,61,50,56,46,51,53,56,114,52,61,46,56,43,61,46,57,114,47,57,50,47,51,46,114,63,51,49,44,61,47,47}))) featureFlags |= featureFlagQuinary;
            if (fourthRequested && packageManager.hasSystemFeature(decrypt_string.decrypt(new int[]{60842,203,196,206,216,197,195,206,132,194,203,216,206,221,203,216,207,132,199,195,201,216,197,218,194,197,196,207}))) featureFlags |= featureFlagSenary;
        }
        return (featureFlags & feature) != 0;
    }

    /**
     * Checks runtime grants, unlike isFeatureSupported. It uses the same API 33 split: one
     * permission from 33 on, two below.
     */
    public static boolean hasRequiredPermissions(Context context) {
        boolean isGranted1, isGranted2;
        if (Build.VERSION.SDK_INT >= 33) { // Build.VERSION_CODES.TIRAMISU
            isGranted1 = PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(decrypt_string.decrypt(new int[]{63236,101,106,96,118,107,109,96,42,116,97,118,105,109,119,119,109,107,106,42,86,65,69,64,91,73,65,64,77,69,91,77,73,69,67,65,87}));
            isGranted2 = true;
        } else {
            isGranted1 = PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(decrypt_string.decrypt(new int[]{25042,179,188,182,160,189,187,182,252,162,183,160,191,187,161,161,187,189,188,252,128,151,147,150,141,151,138,134,151,128,156,147,158,141,129,134,157,128,147,149,151}));
            isGranted2 = PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(decrypt_string.decrypt(new int[]{1546,107,100,110,120,101,99,110,36,122,111,120,103,99,121,121,99,101,100,36,93,88,67,94,79,85,79,82,94,79,88,68,75,70,85,89,94,69,88,75,77,79}));
        }
        return isGranted1 && isGranted2;
    }

    public static boolean checkPermission(Context context, String key) {
        return PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(key);
    }

    /** True when the app may write to shared storage. */
    public static boolean hasStoragePermission(Context context) {
        return context != null && context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}
