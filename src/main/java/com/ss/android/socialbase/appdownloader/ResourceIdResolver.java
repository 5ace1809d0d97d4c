/*
 * Wraps Resources.getIdentifier, each method with one fixed resource type, to turn names into ids.
 * It searches either the package of DownloadServiceHub's context or a package the caller names.
 * Every method catches any exception, including one from a null context, prints the stack trace
 * and returns 0. 0 is also what getIdentifier returns for an unknown name.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;

public class ResourceIdResolver {

    public static int findResourceId(String name) {
        int resId;
        try {
            resId = DownloadServiceHub.getContext().getResources().getIdentifier(name,
                decrypt_string.decrypt(new int[]{34982, 202, 199, 223, 201, 211, 210}),
                DownloadServiceHub.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            resId = 0;
        }
        return resId;
    }

    /**
     * Takes the resources and package of the given context rather than DownloadServiceHub's; a
     * null context ends in the catch block and gives 0.
     */
    public static int findResourceIdInContext(Context context, String name) {
        int resId;
        try {
            resId = context.getResources().getIdentifier(name,
                decrypt_string.decrypt(new int[]{55179, 248, 255, 249, 226, 229, 236}), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            resId = 0;
        }
        return resId;
    }

    /**
     * Equivalent to findResourceIdInContext with DownloadServiceHub's context.
     */
    public static int findResourceIdInAppContext(String name) {
        return findResourceIdInContext(DownloadServiceHub.getContext(), name);
    }

    /**
     * The outer catch matters only when reading the package name fails, because
     * findResourceIdInPackage already catches its own errors.
     */
    public static int findResourceIdInOwnPackage(String name) {
        int resId;
        try {
            resId = findResourceIdInPackage(name, DownloadServiceHub.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            resId = 0;
        }
        return resId;
    }

    /**
     * Callers set packageName to search another package; the resource type stays fixed in this
     * method.
     */
    public static int findResourceIdInPackage(String name, String packageName) {
        int resId;
        try {
            resId = DownloadServiceHub.getContext().getResources().getIdentifier(name,
                decrypt_string.decrypt(new int[]{21012, 112, 102, 117, 99, 117, 118, 120, 113}), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            resId = 0;
        }
        return resId;
    }

    public static int findResourceIdOfKindIt(String name) {
        int resId;
        try {
            resId = DownloadServiceHub.getContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{42598, 21, 18, 31, 10, 3}), DownloadServiceHub.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            resId = 0;
        }
        return resId;
    }

    public static int findResourceIdOfKindCi(String name) {
        int resId;
        try {
            resId = DownloadServiceHub.getContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{60405, 156, 145}), DownloadServiceHub.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            resId = 0;
        }
        return resId;
    }

    public static int findResourceIdOfKindLn(String name) {
        int resId;
        try {
            resId = DownloadServiceHub.getContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{42967, 180, 184, 187, 184, 165}), DownloadServiceHub.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            resId = 0;
        }
        return resId;
    }

    /**
     * Has the same shape as findResourceIdInPackage but a different fixed resource type.
     */
    public static int findResourceIdInPackageF(String name, String packageName) {
        int resId;
        try {
            resId = DownloadServiceHub.getContext().getResources().getIdentifier(name,
                    decrypt_string.decrypt(new int[]{19161, 184, 173, 173, 171}), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            resId = 0;
        }
        return resId;
    }
}
