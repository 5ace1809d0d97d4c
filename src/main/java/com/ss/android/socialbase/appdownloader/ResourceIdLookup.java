/*
 * Maps fixed resource names for a download notification to resource ids by calling one
 * ResourceIdResolver method per getter. Which resolver method is chosen decides the resource type
 * and the package that are searched. There is no caching, so each call queries the resources
 * again. An unknown name or a failed lookup gives 0.
 */
package com.ss.android.socialbase.appdownloader;

import com.common.decrypt_string;

/**
 * Stateless holder of static getters; it holds no fields.
 */
public class ResourceIdLookup {

    /**
     * Uses findResourceId, which searches the app's own package under that method's resource type.
     */
    public static int getNotificationLayout() {
        return ResourceIdResolver.findResourceId(decrypt_string.decrypt(new int[]{48705, 53, 53, 30, 32, 49, 49, 37, 46, 54, 47, 45, 46, 32, 37, 36,
                51, 30, 47, 46, 53, 40, 39, 40, 34, 32, 53, 40, 46, 47, 30, 45, 32, 56, 46, 52, 53}));
    }

    /**
     * Resolved in the app's own package through findResourceIdOfKindLn, whose resource type is
     * separate from the other resolver methods'.
     */
    public static int getTitleColorResId() {
        return ResourceIdResolver.findResourceIdOfKindLn(decrypt_string.decrypt(new int[]{51770, 78, 78, 101, 91, 74, 74, 94, 85, 77, 84, 86, 85, 91, 94,
                95, 72, 101, 84, 85, 78, 83, 92, 83, 89, 91, 78, 83, 85, 84, 101, 78, 83, 78, 86, 95, 101, 89, 85, 86,
                85, 72}));
    }

    /**
     * Searches the package named by the second argument instead of the app's, under
     * findResourceIdInPackageF's resource type.
     */
    public static int getTextColorAttrId() {
        return ResourceIdResolver.findResourceIdInPackageF(decrypt_string.decrypt(new int[]{62477, 121, 104, 117, 121, 78, 98, 97, 98, 127}),
                decrypt_string.decrypt(new int[]{40852, 245, 250, 240, 230, 251, 253, 240}));
    }

    public static int getTextSizeAttrId() {
        // Same resolver and resource type as getTextColorAttrId, with its own name and package.
        return ResourceIdResolver.findResourceIdInPackageF(decrypt_string.decrypt(new int[]{31450, 174, 191, 162, 174, 137, 179, 160, 191}),
                decrypt_string.decrypt(new int[]{35001, 216, 215, 221, 203, 214, 208, 221}));
    }

    /**
     * The only getter that uses findResourceIdOfKindIt; it searches the app's own package.
     */
    public static int getTitleTextStyleResId() {
        return ResourceIdResolver.findResourceIdOfKindIt(decrypt_string.decrypt(new int[]{22323, 71, 71, 108, 82, 67, 67, 87, 92, 68, 93, 95, 92, 82, 87,
                86, 65, 108, 64, 71, 74, 95, 86, 108, 93, 92, 71, 90, 85, 90, 80, 82, 71, 90, 92, 93, 108, 71, 90, 71,
                95, 86}));
    }

    public static int getRootLayoutId() {
        // This method and the following ones through getActionButtonId all use findResourceIdOfKindCi, so
        // they share one resource type and the app's own package.
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{56880, 68, 68, 111, 81, 64, 64, 84, 95, 71, 94, 92, 95, 81, 84,
                85, 66, 111, 66, 95, 95, 68}));
    }

    /**
     * Like the neighbouring getters it differs only in the name passed, and a name absent from the
     * resources returns 0 without an exception.
     */
    public static int getSecondarySizeTextId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{18296, 12, 12, 39, 25, 8, 8, 28, 23, 15, 22, 20, 23, 25, 28, 29,
                10, 39, 28, 23, 15, 22, 20, 23, 25, 28, 39, 8, 10, 23, 31, 10, 29, 11, 11}));
    }

    public static int getSecondaryStatusTextId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{15359, 139, 139, 160, 158, 143, 143, 155, 144, 136, 145, 147, 144,
                158, 155, 154, 141, 160, 155, 144, 136, 145, 147, 144, 158, 155, 160, 143, 141, 144, 152, 141, 154, 140,
                140, 160, 145, 154, 136}));
    }

    /**
     * This getter and getDefaultProgressBarId resolve two separate names, so either can be 0 while
     * the other is found.
     */
    public static int getStyledProgressBarId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{52558, 58, 58, 17, 47, 62, 62, 42, 33, 57, 32, 34, 33, 47, 42, 43,
                60, 17, 42, 33, 57, 32, 34, 33, 47, 42, 17, 61, 59, 45, 45, 43, 61, 61}));
    }

    public static int getDefaultProgressBarId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{27862, 162, 162, 137, 183, 166, 166, 178, 185, 161, 184, 186, 185,
                183, 178, 179, 164, 137, 178, 185, 161, 184, 186, 185, 183, 178, 137, 162, 179, 174, 162}));
    }

    public static int getProgressGroupId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{20153, 205, 205, 230, 216, 201, 201, 221, 214, 206, 215, 213, 214,
                216, 221, 220, 203, 230, 216, 218, 205, 208, 214, 215}));
    }

    public static int getIconImageId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{35129, 77, 77, 102, 88, 73, 73, 93, 86, 78, 87, 85, 86, 88, 93,
                92, 75, 102, 80, 90, 86, 87}));
    }

    public static int getTitleTextId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{27469, 57, 57, 18, 44, 61, 61, 41, 34, 58, 35, 33, 34, 44, 41, 40,
                63, 18, 41, 40, 62, 46}));
    }

    public static int getStatusGroupId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{10075, 47, 47, 4, 58, 43, 43, 63, 52, 44, 53, 55, 52, 58, 63, 62,
                41, 4, 63, 52, 44, 53, 55, 52, 58, 63, 4, 40, 50, 33, 62}));
    }

    public static int getStatusTextId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{21754, 142, 142, 165, 155, 138, 138, 158, 149, 141, 148, 150, 149,
                155, 158, 159, 136, 165, 158, 149, 141, 148, 150, 149, 155, 158, 165, 137, 143, 153, 153, 159, 137, 137,
                165, 137, 147, 128, 159}));
    }

    public static int getSizeTextId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{47428, 48, 48, 27, 37, 52, 52, 32, 43, 51, 42, 40, 43, 37, 32, 33,
                54, 27, 32, 43, 51, 42, 40, 43, 37, 32, 27, 55, 48, 37, 48, 49, 55}));
    }

    public static int getActionButtonId() {
        return ResourceIdResolver.findResourceIdOfKindCi(decrypt_string.decrypt(new int[]{18667, 159, 159, 180, 138, 155, 155, 143, 132, 156, 133, 135, 132,
                138, 143, 142, 153, 180, 143, 132, 156, 133, 135, 132, 138, 143, 180, 152, 158, 136, 136, 142, 152, 152,
                180, 152, 159, 138, 159, 158, 152}));
    }

    public static int getBackgroundColorRes() {
        // Same resolver as getTitleColorResId, so a missing name gives 0 here as well.
        return ResourceIdResolver.findResourceIdOfKindLn(decrypt_string.decrypt(new int[]{45349, 81, 81, 122, 68, 85, 85, 65, 74, 82, 75, 73, 74, 68, 65,
                64, 87, 122, 75, 74, 81, 76, 67, 76, 70, 68, 81, 76, 74, 75, 122, 72, 68, 81, 64, 87, 76, 68, 73, 122,
                71, 68, 70, 78, 66, 87, 74, 80, 75, 65, 122, 70, 74, 73, 74, 87}));
    }

    /**
     * findResourceIdInOwnPackage delegates to findResourceIdInPackage with the app's package name,
     * so this lookup uses that method's resource type, not findResourceId's.
     */
    public static int getNotificationSmallIcon() {
        return ResourceIdResolver.findResourceIdInOwnPackage(decrypt_string.decrypt(new int[]{14723, 247, 247, 220, 226, 243, 243, 231, 236, 244, 237, 239, 236,
                226, 231, 230, 241, 220, 226, 224, 247, 234, 236, 237, 220, 237, 230, 244, 220, 225, 228}));
    }

    /**
     * Resources come from DownloadServiceHub's context, but the package searched is the second
     * argument.
     */
    public static int getDownloadingIconRes() {
        return ResourceIdResolver.findResourceIdInPackage(decrypt_string.decrypt(new int[]{39784, 27, 28, 9, 28, 55, 27, 17, 27, 55, 12, 7, 31, 6, 4, 7, 9,
                12}), decrypt_string.decrypt(new int[]{40372, 213, 218, 208, 198, 219, 221, 208}));
    }

    public static int getPausedIconRes() {
        // Same resolver as getDownloadingIconRes, with its own name and package.
        return ResourceIdResolver.findResourceIdInPackage(decrypt_string.decrypt(new int[]{37058, 177, 182, 163, 182, 157, 177, 187, 177, 157, 181, 163, 176,
                172, 171, 172, 165}), decrypt_string.decrypt(new int[]{7683, 98, 109, 103, 113, 108, 106, 103}));
    }

    public static int getFinishedIconRes() {
        // Same resolver as getDownloadingIconRes, with its own name and package.
        return ResourceIdResolver.findResourceIdInPackage(decrypt_string.decrypt(new int[]{56514, 177, 182, 163, 182, 157, 177, 187, 177, 157, 166, 173, 181,
                172, 174, 173, 163, 166, 157, 166, 173, 172, 167}),
                decrypt_string.decrypt(new int[]{48569, 216, 215, 221, 203, 214, 208, 221}));
    }

    public static int getButtonBackgroundRes() {
        // Same lookup as getNotificationSmallIcon for a different name.
        return ResourceIdResolver.findResourceIdInOwnPackage(decrypt_string.decrypt(new int[]{18105, 205, 205, 230, 216, 201, 201, 221, 214, 206, 215, 213, 214,
                216, 221, 220, 203, 230, 216, 201, 201, 230, 208, 218, 214, 215}));
    }
}
