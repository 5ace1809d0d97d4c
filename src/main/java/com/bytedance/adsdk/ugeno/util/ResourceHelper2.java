/*
 * Resolves resource identifiers by name within the calling app's package. The package name and
 * Resources object come from the first Context passed in and are cached in static fields, so later
 * calls reuse them whatever Context they pass. The two public lookups differ only in the resource
 * type string given to getIdentifier, and loadResource delegates to the first.
 */
package com.bytedance.adsdk.ugeno.util;

import android.content.Context;
import android.content.res.Resources;

import com.common.decrypt_string;

public final class ResourceHelper2 {
    private static String packageName;
    private static Resources resources;

    private static String getPackageName(Context context) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    private static int getResourceId(Context context, String name, String type) {
        if (resources == null) {
            resources = context.getResources();
        }
        // Resources.getIdentifier returns 0 when no resource with that name and type exists in the
        // package.
        return resources.getIdentifier(name, type, getPackageName(context));
    }

    public static int getDefaultTypeId(Context context, String name) {
        return getResourceId(context, name, decrypt_string.decrypt(new int[]{58141, 121, 111, 124, 106, 124, 127, 113, 120}));
    }

    public static int getSecondaryTypeId(Context context, String name) {
        return getResourceId(context, name, decrypt_string.decrypt(new int[]{23387, 50, 63}));
    }

    /** The id of the drawable with this name, 0 when there is none. */
    public static int loadResource(Context context, String name) {
        return getDefaultTypeId(context, name);
    }
}
