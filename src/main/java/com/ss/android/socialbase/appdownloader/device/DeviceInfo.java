/*
 * Builds one device description string once, in the static initializer, by joining decoded fixed
 * text with Build.VERSION.RELEASE, Build.MODEL and Build.ID. Each Build field is added only when
 * non-empty, so a missing value is left out rather than leaving a blank slot.
 */
package com.ss.android.socialbase.appdownloader.device;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

public class DeviceInfo {

    public static final String DEVICE_INFO;

    static {
        StringBuilder builder = new StringBuilder();
        boolean hasRelease = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean hasId = !TextUtils.isEmpty(Build.ID);
        // The model counts only when the codename equals the decoded constant; any other codename
        // omits Build.MODEL even when it is set.
        boolean hasModel = decrypt_string.decrypt(new int[]{64934, 244, 227, 234}).equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);
        builder.append(decrypt_string.decrypt(new int[]{14017, 128, 177, 177, 133, 174, 182, 175, 173, 174, 160, 165, 164, 179}));
        if (hasRelease) {
            builder.append(decrypt_string.decrypt(new int[]{13661, 114})).append(Build.VERSION.RELEASE);
        }
        // When present, the release is appended a second time after this segment, behind the
        // separator held in decrypt.
        builder.append(decrypt_string.decrypt(new int[]{54388, 84, 92, 56, 29, 26, 1, 12, 79, 84, 33, 79, 84, 53, 26, 16, 6, 27, 29, 16}));
        String decrypt = decrypt_string.decrypt(new int[]{59884, 204});
        if (hasRelease) {
            builder.append(decrypt).append(Build.VERSION.RELEASE);
        }
        // This section and its leading decoded text are written only if a model or an ID will
        // follow.
        if (hasModel || hasId) {
            builder.append(decrypt_string.decrypt(new int[]{60913, 202}));
            if (hasModel) {
                builder.append(decrypt).append(Build.MODEL);
            }
            if (hasId) {
                builder.append(decrypt_string.decrypt(new int[]{19898, 154, 248, 207, 211, 214, 222, 149})).append(Build.ID);
            }
        }
        builder.append(decrypt_string.decrypt(new int[]{34201, 176}));
        DEVICE_INFO = builder.toString();
    }
}
