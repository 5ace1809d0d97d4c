/*
 * Runs a debug-only audit of the host app's own package and reports each finding through Logger
 * and, for the provider checks, through IntegrationReporter. verify is the single entry point: it
 * walks the content providers of the app's process, and for one matching provider it reads an XML
 * resource named in that provider's meta-data. It then compares the parsed tags with expected
 * lists from getProviderEntries and getOptionalEntries, using ManifestEntry equality on name and
 * value. Next it compares the requested manifest permissions with getRequiredPermissions and
 * queries four runtime permissions. Two flags set during the provider loop decide the closing
 * warnings.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ChannelUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.permission.PermissionManager;
import com.bytedance.sdk.openadsdk.tools.IntegrationReporter;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the host app's manifest (content providers, file provider paths and permissions)
 * and logs the findings when logging is enabled.
 */
public class ManifestChecker {

    /**
     * Nothing is returned and nothing is changed; the only effects are log lines and
     * IntegrationReporter calls. The sections run in a fixed order: channel, providers, requested
     * permissions, runtime permissions, flag summaries, closing line. A failure inside the
     * permission sections is caught there, so the later sections still run.
     */
    public static void verify() {
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return;
        }
        // The whole audit is skipped unless debug logging is on, so release builds with logging
        // off pay no PackageManager cost.
        if (!Logger.isDebug()) {
            return;
        }

        // Every log line below is written under this one tag, so the audit's output can be
        // filtered as a group.
        String tag = decrypt_string.decrypt(new int[]{42340, 48, 48, 37, 0, 55, 0, 15, 73, 45, 10, 13, 16, 39, 12, 1, 7, 15, 1, 22});

        // getChannel never throws, so a failing channel lookup cannot stop the audit before the
        // provider checks.
        String channel = getChannel(context);
        Logger.info(tag, decrypt_string.decrypt(new int[]{41526, 11, 11, 130405, 127099, 77293, 120893, 128571, 89388}) + channel);

        // Set only when a provider's authority equals packageName plus the second decoded suffix;
        // if it stays false, a warning is logged at the end.
        boolean providerDeclaredExported = false;
        // Set only when a provider's class name matches the first decoded name, whatever its
        // authority turns out to be; if it stays false, a warning is logged at the end.
        boolean providerDefectExist = false;

        Logger.info(tag, decrypt_string.decrypt(new int[]{35228, 161, 161, 127971, 120301, 130222, 239, 248, 247, 125497, 121081, 95888, 129587, 119071, 116646, 248, 249, 254, 233, 251, 95888, 121729, 118871, 121482, 71889, 128754, 123228, 124119, 120476, 118871, 161, 161}));

        String packageName = context.getPackageName();
        // The target SDK is read from the app's own ApplicationInfo. It gates the provider detail
        // checks (N and above) and the runtime permission checks (M and above) together with the
        // device's SDK_INT.
        int targetSdk = context.getApplicationInfo().targetSdkVersion;
        PackageManager packageManager = context.getPackageManager();
        // Restricts the query to providers running in this app's process name and uid; MATCH_ALL
        // also includes components that would otherwise be filtered out, such as disabled ones.
        List<ProviderInfo> contentProviders = packageManager.queryContentProviders(context.getApplicationInfo().processName,
                context.getApplicationInfo().uid, PackageManager.MATCH_ALL);

        // A provider can match at most one of the two branches, because the name test is checked
        // first. A second provider matching the same test runs the same checks again and can log
        // the findings twice.
        for (ProviderInfo providerInfo : contentProviders) {
            if (decrypt_string.decrypt(new int[]{44981, 214, 218, 216, 155, 215, 204, 193, 208, 209, 212, 219, 214, 208, 155, 198, 209, 222, 155, 218, 197, 208, 219, 212, 209, 198, 209, 222, 155, 216, 192, 217, 193, 220, 197, 199, 218, 155, 225, 225, 248, 192, 217, 193, 220, 229, 199, 218, 195, 220, 209, 208, 199}).equals(providerInfo.name)) {
                // The expected authority is the package name followed by a fixed suffix. For
                // package com.example.app, the provider passes only if its authority is exactly
                // that name plus the suffix; any other authority takes the warning branch.
                String typicalAuthority = packageName + decrypt_string.decrypt(new int[]{23468, 130, 248, 248, 225, 217, 192, 216, 197, 252, 222, 195, 218, 197, 200, 201, 222});
                if (!TextUtils.isEmpty(typicalAuthority) && typicalAuthority.equals(providerInfo.authority)) {
                    Logger.info(tag, decrypt_string.decrypt(new int[]{35937, 32, 15, 5, 19, 14, 8, 5, 44, 0, 15, 8, 7, 4, 18, 21, 79, 25, 12, 13, 115276, 53, 53, 44, 20, 13, 21, 8, 49, 19, 14, 23, 8, 5, 4, 19, 73004, 127759, 124674, 119385}));
                    IntegrationReporter.report(3, decrypt_string.decrypt(new int[]{1540, 53}));
                } else {
                    Logger.warn(tag, decrypt_string.decrypt(new int[]{33539, 66, 109, 103, 113, 108, 106, 103, 78, 98, 109, 106, 101, 102, 112, 119, 45, 123, 110, 111, 118062, 87, 87, 78, 118, 111, 119, 106, 83, 113, 108, 117, 106, 103, 102, 113, 70222, 130157, 121857, 122171, 97305, 98, 109, 103, 113, 108, 106, 103, 57, 98, 118, 119, 107, 108, 113, 106, 119, 106, 102, 112, 97295, 67828, 118977, 66304, 123046, 119398, 124548, 125792}));
                    IntegrationReporter.report(3, decrypt_string.decrypt(new int[]{42663, 151}));
                }
                // The flag records that the provider class was found at all, even when its
                // authority was wrong.
                providerDefectExist = true;
            } else if (providerInfo.authority.equals(
                    packageName + decrypt_string.decrypt(new int[]{54842, 20, 110, 110, 124, 83, 86, 95, 106, 72, 85, 76, 83, 94, 95, 72}))) {
                // The flag is set before the SDK gate, so an app that declares this authority but
                // targets below N still avoids the end-of-run warning.
                providerDeclaredExported = true;

                // Both the device and the app's target must be at N (API 24) or higher. For
                // example, targetSdk 23 on an API 30 device takes the else branch and logs both
                // numbers against N.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && targetSdk >= Build.VERSION_CODES.N) {
                    // exported being true on this provider is treated as a finding and is reported
                    // with the same code as the other failures in this block.
                    if (providerInfo.exported) {
                        Logger.warn(tag, decrypt_string.decrypt(new int[]{26693, 4, 43, 33, 55, 42, 44, 33, 8, 36, 43, 44, 35, 32, 54, 49, 107, 61, 40, 41, 75368, 17, 17, 3, 44, 41, 32, 21, 55, 42, 51, 44, 33, 32, 55, 129288, 71467, 79687, 79485, 104287, 36, 43, 33, 55, 42, 44, 33, 127, 32, 61, 53, 42, 55, 49, 32, 33, 104265, 123826, 80775, 124998, 68576, 80160, 69058, 65574}));
                        IntegrationReporter.report(3, decrypt_string.decrypt(new int[]{42663, 151}));
                    }

                    // A provider that does not grant URI permissions is also reported,
                    // independently of the exported check, so one provider can produce both
                    // warnings.
                    if (!providerInfo.grantUriPermissions) {
                        Logger.warn(tag, decrypt_string.decrypt(new int[]{32941, 236, 195, 201, 223, 194, 196, 201, 224, 204, 195, 196, 203, 200, 222, 217, 131, 213, 192, 193, 118400, 249, 249, 235, 196, 193, 200, 253, 223, 194, 219, 196, 201, 200, 223, 70112, 131011, 122799, 122517, 98231, 204, 195, 201, 223, 194, 196, 201, 151, 202, 223, 204, 195, 217, 248, 223, 196, 253, 200, 223, 192, 196, 222, 222, 196, 194, 195, 222, 98209, 68442, 119663, 65710, 123656, 119240, 124202, 125134}));
                        IntegrationReporter.report(3, decrypt_string.decrypt(new int[]{42663, 151}));
                    }

                    try {
                        // Compare the provider's path resource against the expected entries
                        Bundle metaData = packageManager.getProviderInfo(new ComponentName(packageName, providerInfo.name),
                                PackageManager.GET_META_DATA).metaData;
                        // This key selects the meta-data value that names the XML resource to
                        // parse.
                        String string = decrypt_string.decrypt(new int[]{53627, 26, 21, 31, 9, 20, 18, 31, 85, 8, 14, 11, 11, 20, 9, 15, 85, 61, 50, 55, 62, 36, 43, 41, 52, 45, 50, 63, 62, 41, 36, 43, 58, 47, 51, 40});
                        // The meta-data value goes through String.valueOf and Integer.valueOf. A
                        // resource id stored as the integer 2131886080 becomes "2131886080" and
                        // then the int again. A missing value becomes "null" and throws
                        // NumberFormatException, and null metaData throws NullPointerException;
                        // both land in the catch below.
                        int intValue = Integer.valueOf(String.valueOf(metaData.get(string))).intValue();
                        // readXmlEntries returns null on any parse failure and an empty list when
                        // no tag carries both attributes; the check below treats the two cases
                        // alike.
                        List<ManifestEntry> readXmlEntries = readXmlEntries(context, intValue);
                        if (readXmlEntries != null && !readXmlEntries.isEmpty()) {
                            // Both lists are built fresh on each call, so removing matches here
                            // never affects a later run.
                            List<ManifestEntry> providerEntries = getProviderEntries();
                            List<ManifestEntry> optionalEntries = getOptionalEntries();
                            // List.remove deletes only the first element equal to the parsed
                            // entry. Each parsed tag therefore cancels at most one expected entry,
                            // and matching ignores kind: a parsed (A, x, P) removes an expected
                            // (A, y, P).
                            for (ManifestEntry manifestEntry : readXmlEntries) {
                                if (manifestEntry != null) {
                                    providerEntries.remove(manifestEntry);
                                    optionalEntries.remove(manifestEntry);
                                }
                            }

                            // Whatever is left in either list was not found in the XML. With four
                            // expected provider entries and one optional entry, an XML covering
                            // three of the provider entries leaves one provider entry and the
                            // optional one, so two warnings and one report follow.
                            if (!providerEntries.isEmpty() || !optionalEntries.isEmpty()) {
                                for (ManifestEntry manifestEntry2 : providerEntries) {
                                    Logger.warn(tag, decrypt_string.decrypt(new int[]{2811, 219, 219, 219, 219, 175, 175, 189, 146, 151, 158, 171, 137, 148, 141, 146, 159, 158, 137, 95681, 87786, 87358, 99194, 100116, 87423, 128481}) + manifestEntry2.toString());
                                }
                                for (ManifestEntry manifestEntry3 : optionalEntries) {
                                    Logger.warn(tag, decrypt_string.decrypt(new int[]{53738, 202, 202, 202, 202, 190, 190, 172, 131, 134, 143, 186, 152, 133, 156, 131, 142, 143, 152, 110288, 101883, 98821, 82403, 89093, 101998, 77552}) + manifestEntry3.toString());
                                }
                                IntegrationReporter.report(3, decrypt_string.decrypt(new int[]{42663, 151}));

                            } else {
                                Logger.info(tag, decrypt_string.decrypt(new int[]{11668, 213, 250, 240, 230, 251, 253, 240, 217, 245, 250, 253, 242, 241, 231, 224, 186, 236, 249, 248, 91065, 192, 192, 210, 253, 248, 241, 196, 230, 251, 226, 253, 240, 241, 230, 113881, 86778, 83703, 95148}));
                                IntegrationReporter.report(3, decrypt_string.decrypt(new int[]{1540, 53}));
                            }
                        } else {
                            // Reached when the resource could not be parsed or held no tag with
                            // both attributes.
                            Logger.warn(tag, decrypt_string.decrypt(new int[]{42187, 138, 165, 175, 185, 164, 162, 175, 134, 170, 165, 162, 173, 174, 184, 191, 229, 179, 166, 167, 125670, 159, 159, 141, 162, 167, 174, 155, 185, 164, 189, 162, 175, 174, 185, 125670, 76068, 129871, 79238, 121765, 129993, 129779, 89031, 77628, 128777, 74952, 116590, 128430, 115020, 117928}));
                            IntegrationReporter.report(3, decrypt_string.decrypt(new int[]{42663, 151}));
                        }
                    } catch (Throwable e) {
                        // Catches failures from the meta-data lookup, the integer conversion and
                        // getProviderInfo, including NameNotFoundException when the component
                        // cannot be resolved.
                        Logger.error(tag, decrypt_string.decrypt(new int[]{11766, 183, 152, 146, 132, 153, 159, 146, 187, 151, 152, 159, 144, 147, 133, 130, 216, 142, 155, 154, 91099, 162, 162, 176, 159, 154, 147, 166, 132, 153, 128, 159, 146, 147, 132, 113851, 86680, 112879, 108057, 119546, 108033, 97844, 110069, 85587, 97427, 84081, 83349}), e);
                        IntegrationReporter.report(3, decrypt_string.decrypt(new int[]{42663, 151}));
                    }
                } else {
                    // The message concatenates the app's target SDK, the device SDK_INT and the
                    // required level N, so the log shows which of the two fell short.
                    Logger.error(tag, decrypt_string.decrypt(new int[]{13049, 173, 173, 191, 144, 149, 156, 169, 139, 150, 143, 144, 157, 156, 139, 97524, 108025, 113528, 107259, 107444, 118243, 141, 152, 139, 158, 156, 141, 196}) + targetSdk + decrypt_string.decrypt(new int[]{52891, 189, 235, 243, 244, 245, 254, 166}) + Build.VERSION.SDK_INT + decrypt_string.decrypt(new int[]{41403, 151, 155, 201, 222, 202, 206, 210, 201, 222, 134}) + Build.VERSION_CODES.N);
                    IntegrationReporter.report(3, decrypt_string.decrypt(new int[]{1540, 53}));
                }
            }
        }

        try {
            // requestedPermissions holds the permission names declared in the manifest and is null
            // when the app declares none.
            String[] strArr = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (strArr != null && strArr.length > 0) {
                List<String> requiredPermissions = getRequiredPermissions();
                // Each declared permission removes one matching required name; duplicates in the
                // manifest are harmless because a second remove finds nothing.
                for (String s :strArr) {
                    if (s != null) {
                        requiredPermissions.remove(s);
                    }
                }
                // Each required name still in the list is missing from the manifest and gets its
                // own warning. Unlike the provider checks, this section calls no
                // IntegrationReporter.
                if (!requiredPermissions.isEmpty()) {
                    for (String s : requiredPermissions) {
                        Logger.warn(tag, decrypt_string.decrypt(new int[]{11409, 177, 177, 177, 177, 98174, 109676, 86955, 94336, 84946, 113345, 119691}) + s + decrypt_string.decrypt(new int[]{53267, 77599, 89060, 99281, 86032, 111542, 98678, 112020, 112752}));
                    }
                } else {
                    Logger.info(tag, decrypt_string.decrypt(new int[]{30577, 48, 31, 21, 3, 30, 24, 21, 60, 16, 31, 24, 23, 20, 2, 5, 95, 9, 28, 29, 80220, 69682, 123169, 124476, 67615, 72722, 76105}));
                }
            } else {
                Logger.warn(tag, decrypt_string.decrypt(new int[]{40244, 117, 90, 80, 70, 91, 93, 80, 121, 85, 90, 93, 82, 81, 71, 64, 26, 76, 89, 88, 119577, 65, 71, 81, 71, 25, 68, 81, 70, 89, 93, 71, 71, 93, 91, 90, 68729, 123482, 119574, 115717, 90680, 71363, 118518, 73015, 130705, 117841, 129203, 128343}));
            }
        } catch (Throwable e) {
            Logger.error(tag, decrypt_string.decrypt(new int[]{5203, 18, 61, 55, 33, 60, 58, 55, 30, 50, 61, 58, 53, 54, 32, 39, 125, 43, 62, 63, 88702, 38, 32, 54, 32, 126, 35, 54, 33, 62, 58, 32, 32, 58, 60, 61, 99614, 92989, 98634, 106428, 125791, 106404, 83857, 103504, 96246, 83254, 94676, 97328}), e);
        }

        try {
            // Runtime grants are only queried when both the device and the target SDK are at M
            // (API 23) or higher; otherwise an error lists the two versions against M.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdk >= Build.VERSION_CODES.M) {
                PermissionManager instance = PermissionManager.getInstance();
                // The four permission names are queried separately so that each missing grant gets
                // its own warning. The results only produce log lines.
                boolean hasPermission = instance.hasPermission(context, decrypt_string.decrypt(new int[]{45407, 62, 49, 59, 45, 48, 54, 59, 113, 47, 58, 45, 50, 54, 44, 44, 54, 48, 49, 113, 13, 26, 30, 27, 0, 15, 23, 16, 17, 26, 0, 12, 11, 30, 11, 26}));
                boolean hasPermission2 = PermissionManager.getInstance().hasPermission(context, decrypt_string.decrypt(new int[]{44919, 22, 25, 19, 5, 24, 30, 19, 89, 7, 18, 5, 26, 30, 4, 4, 30, 24, 25, 89, 54, 52, 52, 50, 36, 36, 40, 52, 56, 54, 37, 36, 50, 40, 59, 56, 52, 54, 35, 62, 56, 57}));
                boolean hasPermission3 = PermissionManager.getInstance().hasPermission(context, decrypt_string.decrypt(new int[]{39465, 72, 71, 77, 91, 70, 64, 77, 7, 89, 76, 91, 68, 64, 90, 90, 64, 70, 71, 7, 104, 106, 106, 108, 122, 122, 118, 111, 96, 103, 108, 118, 101, 102, 106, 104, 125, 96, 102, 103}));
                boolean hasPermission4 = PermissionManager.getInstance().hasPermission(context, decrypt_string.decrypt(new int[]{35150, 47, 32, 42, 60, 33, 39, 42, 96, 62, 43, 60, 35, 39, 61, 61, 39, 33, 32, 96, 25, 28, 7, 26, 11, 17, 11, 22, 26, 11, 28, 0, 15, 2, 17, 29, 26, 1, 28, 15, 9, 11}));
                if (!hasPermission) {
                    Logger.warn(tag, decrypt_string.decrypt(new int[]{61760, 107496, 102721, 103939, 91920, 105953, 104009, 94967, 107158, 69196, 107183, 94653, 110129, 107917, 97836, 107094, 69210, 33, 46, 36, 50, 47, 41, 36, 110, 48, 37, 50, 45, 41, 51, 51, 41, 47, 46, 110, 18, 5, 1, 4, 31, 16, 8, 15, 14, 5, 31, 19, 20, 1, 20, 5}));
                }

                if (!hasPermission2) {
                    Logger.warn(tag, decrypt_string.decrypt(new int[]{28694, 74430, 69655, 71509, 124486, 72887, 71455, 127905, 74688, 102170, 74745, 127211, 77671, 74971, 130938, 74496, 102156, 119, 120, 114, 100, 121, 127, 114, 56, 102, 115, 100, 123, 127, 101, 101, 127, 121, 120, 56, 87, 85, 85, 83, 69, 69, 73, 85, 89, 87, 68, 69, 83, 73, 90, 89, 85, 87, 66, 95, 89, 88}));
                }

                if (!hasPermission3) {
                    Logger.warn(tag, decrypt_string.decrypt(new int[]{64200, 108640, 105161, 105867, 93336, 104041, 105921, 96639, 108830, 67012, 108839, 96821, 107961, 110085, 95652, 109022, 67026, 169, 166, 172, 186, 167, 161, 172, 230, 184, 173, 186, 165, 161, 187, 187, 161, 167, 166, 230, 137, 139, 139, 141, 155, 155, 151, 142, 129, 134, 141, 151, 132, 135, 139, 137, 156, 129, 135, 134}));
                }

                if (!hasPermission4) {
                    Logger.warn(tag, decrypt_string.decrypt(new int[]{6452, 84892, 96565, 97911, 102244, 95637, 97853, 105091, 84706, 124472, 84699, 104905, 83525, 85497, 104024, 84514, 124462, 85, 90, 80, 70, 91, 93, 80, 26, 68, 81, 70, 89, 93, 71, 71, 93, 91, 90, 26, 99, 102, 125, 96, 113, 107, 113, 108, 96, 113, 102, 122, 117, 120, 107, 103, 96, 123, 102, 117, 115, 113}));
                }
            } else {
                // Same message layout as the N check above, with M as the required level.
                Logger.error(tag, decrypt_string.decrypt(new int[]{60493, 114405, 101452, 101134, 96797, 107072, 97101, 91596, 97359, 97536, 70487, 57, 44, 63, 42, 40, 57, 112}) + targetSdk + decrypt_string.decrypt(new int[]{52891, 189, 235, 243, 244, 245, 254, 166}) + Build.VERSION.SDK_INT + decrypt_string.decrypt(new int[]{41403, 151, 155, 201, 222, 202, 206, 210, 201, 222, 134}) + Build.VERSION_CODES.M);
            }
        } catch (Throwable e) {
            Logger.error(tag, decrypt_string.decrypt(new int[]{61417, 113985, 102376, 100522, 96697, 93278, 113727, 110827, 111057, 69861, 91166, 100137, 100364, 111007, 91151, 102703, 96748, 91154, 101452, 114316, 100974, 100234}), e);
        }

        // Reaching this point with the flag still false means no provider in the process matched
        // the expected class name.
        if (!providerDefectExist) {
            Logger.warn(tag, decrypt_string.decrypt(new int[]{42833, 134, 134, 116729, 117744, 114776, 79388, 120895, 5, 5, 28, 36, 61, 37, 56, 1, 35, 62, 39, 56, 53, 52, 35, 88157, 76966, 128147, 75602, 115956, 128564, 115414, 118578, 88157, 127863, 128328, 129056, 127900, 75837, 128071, 134, 134}));
        }

        // False means no provider matched the expected authority, which also means the SDK and
        // meta-data checks above never ran.
        if (!providerDeclaredExported) {
            Logger.warn(tag, decrypt_string.decrypt(new int[]{63815, 144, 144, 104943, 103910, 106062, 92170, 99881, 19, 19, 1, 46, 43, 34, 23, 53, 40, 49, 46, 35, 34, 53, 67147, 94896, 109189, 96580, 105186, 108578, 105664, 102692, 67147, 109921, 109406, 108086, 109962, 95787, 109137, 144, 144}));
        }

        Logger.info(tag, decrypt_string.decrypt(new int[]{64772, 57, 57, 100219, 106869, 100406, 119, 96, 111, 110361, 107727, 110098, 93257, 98922, 103876, 102479, 99287, 105051, 57, 57}));
    }

    /**
     * Wraps ChannelUtils so that any Throwable is turned into a fixed fallback string instead of
     * ending verify.
     */
    private static String getChannel(Context context) {
        try {
            return ChannelUtils.getChannel(context);
        } catch (Throwable e) {
            return decrypt_string.decrypt(new int[]{5766, 243, 232, 237, 232, 233, 241, 232});
        }
    }

    /**
     * Returns a new mutable list of eight permission names on each call; verify removes entries
     * from it, so it must not be shared or cached.
     */
    private static List<String> getRequiredPermissions() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(decrypt_string.decrypt(new int[]{21174, 215, 216, 210, 196, 217, 223, 210, 152, 198, 211, 196, 219, 223, 197, 197, 223, 217, 216, 152, 255, 248, 226, 243, 228, 248, 243, 226}));
        arrayList.add(decrypt_string.decrypt(new int[]{32141, 236, 227, 233, 255, 226, 228, 233, 163, 253, 232, 255, 224, 228, 254, 254, 228, 226, 227, 163, 204, 206, 206, 200, 222, 222, 210, 195, 200, 217, 218, 194, 223, 198, 210, 222, 217, 204, 217, 200}));
        arrayList.add(decrypt_string.decrypt(new int[]{6288, 241, 254, 244, 226, 255, 249, 244, 190, 224, 245, 226, 253, 249, 227, 227, 249, 255, 254, 190, 209, 211, 211, 213, 195, 195, 207, 199, 217, 214, 217, 207, 195, 196, 209, 196, 213}));
        arrayList.add(decrypt_string.decrypt(new int[]{39442, 115, 124, 118, 96, 125, 123, 118, 60, 98, 119, 96, 127, 123, 97, 97, 123, 125, 124, 60, 64, 87, 83, 86, 77, 66, 90, 93, 92, 87, 77, 65, 70, 83, 70, 87}));
        arrayList.add(decrypt_string.decrypt(new int[]{48920, 121, 118, 124, 106, 119, 113, 124, 54, 104, 125, 106, 117, 113, 107, 107, 113, 119, 118, 54, 79, 74, 81, 76, 93, 71, 93, 64, 76, 93, 74, 86, 89, 84, 71, 75, 76, 87, 74, 89, 95, 93}));
        arrayList.add(decrypt_string.decrypt(new int[]{64935, 198, 201, 195, 213, 200, 206, 195, 137, 215, 194, 213, 202, 206, 212, 212, 206, 200, 201, 137, 245, 226, 246, 242, 226, 244, 243, 248, 238, 233, 244, 243, 230, 235, 235, 248, 247, 230, 228, 236, 230, 224, 226, 244}));
        arrayList.add(decrypt_string.decrypt(new int[]{947, 210, 221, 215, 193, 220, 218, 215, 157, 195, 214, 193, 222, 218, 192, 192, 218, 220, 221, 157, 242, 240, 240, 246, 224, 224, 236, 240, 252, 242, 225, 224, 246, 236, 255, 252, 240, 242, 231, 250, 252, 253}));
        arrayList.add(decrypt_string.decrypt(new int[]{47950, 47, 32, 42, 60, 33, 39, 42, 96, 62, 43, 60, 35, 39, 61, 61, 39, 33, 32, 96, 15, 13, 13, 11, 29, 29, 17, 8, 7, 0, 11, 17, 2, 1, 13, 15, 26, 7, 1, 0}));
        return arrayList;
    }

    /**
     * Builds four expected entries that share one value string. The list is mutable and new on
     * each call because verify removes matched entries from it.
     */
    private static List<ManifestEntry> getProviderEntries() {
        ArrayList arrayList = new ArrayList();
        String string = decrypt_string.decrypt(new int[]{50073, 221, 246, 238, 247, 245, 246, 248, 253});
        arrayList.add(new ManifestEntry(decrypt_string.decrypt(new int[]{12027, 158, 131, 143, 158, 137, 149, 154, 151, 214, 139, 154, 143, 147}), decrypt_string.decrypt(new int[]{53861, 17, 17, 58, 0, 29, 17, 0, 23, 11, 4, 9, 58, 1, 10, 18, 11, 9, 10, 4, 1}), string));
        arrayList.add(new ManifestEntry(decrypt_string.decrypt(new int[]{22672, 245, 232, 228, 245, 226, 254, 241, 252, 189, 246, 249, 252, 245, 227, 189, 224, 241, 228, 248}), decrypt_string.decrypt(new int[]{46531, 183, 183, 156, 166, 187, 183, 166, 177, 173, 162, 175, 156, 165, 170, 175, 166, 176, 156, 167, 172, 180, 173, 175, 172, 162, 167}), string));
        arrayList.add(new ManifestEntry(decrypt_string.decrypt(new int[]{28187, 125, 114, 119, 126, 104, 54, 107, 122, 111, 115}), decrypt_string.decrypt(new int[]{29353, 221, 221, 246, 192, 199, 221, 204, 219, 199, 200, 197, 246, 207, 192, 197, 204, 246, 205, 198, 222, 199, 197, 198, 200, 205}), string));
        arrayList.add(new ManifestEntry(decrypt_string.decrypt(new int[]{37625, 154, 152, 154, 145, 156, 212, 137, 152, 141, 145}), decrypt_string.decrypt(new int[]{46523, 207, 207, 228, 210, 213, 207, 222, 201, 213, 218, 215, 228, 216, 218, 216, 211, 222, 228, 223, 212, 204, 213, 215, 212, 218, 223}), string));
        return arrayList;
    }

    /**
     * Holds a single entry, checked and reported the same way as the provider entries, but logged
     * with its own prefix.
     */
    private static List<ManifestEntry> getOptionalEntries() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ManifestEntry(decrypt_string.decrypt(new int[]{35399, 34, 63, 51, 34, 53, 41, 38, 43, 106, 55, 38, 51, 47}), decrypt_string.decrypt(new int[]{10531, 87, 87, 124, 70, 91, 87, 70, 81, 77, 66, 79, 124, 81, 76, 76, 87}), decrypt_string.decrypt(new int[]{30057, 71})));
        return arrayList;
    }

    /**
     * Parses the given XML resource into entries; returns null if parsing fails.
     */
    private static List<ManifestEntry> readXmlEntries(Context context, int resId) {
        // Starts as null so that the catch can reset it and every failure path returns null rather
        // than a partial list.
        List<ManifestEntry> arrayList = null;
        XmlResourceParser xml = null;

        try {
            arrayList = new ArrayList();
            // The resource id comes straight from the provider's meta-data; an id that does not
            // point to an XML resource throws and yields null.
            xml = context.getResources().getXml(resId);
            int eventType = xml.getEventType();
            while (true) {
                String name;
                String kind;
                String value;
                // A pull-parser loop: eventType is advanced by next at the bottom, and
                // END_DOCUMENT is the only normal exit.
                if (eventType == XmlResourceParser.END_DOCUMENT) {
                    break;
                } else if (eventType == XmlResourceParser.START_TAG) {
                    // Only START_TAG events are examined; text, end tags and the document start
                    // pass straight through to next.
                    name = xml.getName();
                    int attributeCount = xml.getAttributeCount();
                    // kind and value are reset for each tag so that one tag's attributes never
                    // carry over to the next.
                    kind = null;
                    value = null;
                    // Attributes are matched by name, not position. If a tag repeats an attribute,
                    // the last occurrence wins.
                    for (int index = 0; index < attributeCount; index++) {
                        String attributeName = xml.getAttributeName(index);
                        if (attributeName.equals(decrypt_string.decrypt(new int[]{64842, 36, 43, 39, 47}))) {
                            kind = xml.getAttributeValue(index);
                        } else if (attributeName.equals(decrypt_string.decrypt(new int[]{22855, 55, 38, 51, 47}))) {
                            value = xml.getAttributeValue(index);
                        }
                    }
                    // A tag lacking either attribute, or with an empty one, is skipped silently.
                    // This also guarantees non-null name and value, which ManifestEntry.equals
                    // relies on.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(kind) && !TextUtils.isEmpty(value)) {
                        arrayList.add(new ManifestEntry(name, kind, value));
                    }
                }
                eventType = xml.next();
            }
        } catch (Throwable th) {
            // Any exception discards entries already collected, so the caller never sees a
            // half-parsed list.
            arrayList = null;
        } finally {
            // The parser is closed on success and failure alike; the null check covers a failure
            // in getXml before the parser existed.
            if (xml != null)
                xml.close();
        }
        return arrayList;
    }

    /**
     * An immutable-in-practice triple of tag name, kind and value, used both for expected entries
     * and for tags parsed from XML.
     */
    private static class ManifestEntry {

        String name;

        String kind;

        String value;

        ManifestEntry(String name, String kind, String value) {
            this.name = name;
            this.kind = kind;
            this.value = value;
        }

        /**
         * Equality uses name and value only; kind is ignored, so two entries differing only in
         * kind are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ManifestEntry)) {
                // Falls back to Object.equals, which is reference identity, so any object that is
                // not a ManifestEntry, including null, compares unequal.
                return super.equals(obj);
            }
            ManifestEntry manifestEntry = (ManifestEntry) obj;
            // A null name or value on this side always yields false, even against an identical
            // entry.
            return this.name != null && this.name.equals(manifestEntry.name) && this.value != null && this.value.equals(manifestEntry.value);
        }

        /**
         * Produces the text appended to the missing-entry warnings, with all three fields so the
         * log shows the kind as well.
         */
        @Override
        public String toString() {
            try {
                return new StringBuilder().append(decrypt_string.decrypt(new int[]{18110, 130})).append(this.name)
                        .append(decrypt_string.decrypt(new int[]{23174, 166, 232, 231, 235, 227, 187, 164})).append(this.kind)
                        .append(decrypt_string.decrypt(new int[]{29728, 2, 0, 80, 65, 84, 72, 29, 2})).append(this.value)
                        .append(decrypt_string.decrypt(new int[]{44348, 30, 28, 19, 2})).toString();
            } catch (Throwable e) {
                // Falls back to Object.toString if building the string throws, so a logging call
                // never fails here.
                return super.toString();
            }
        }
    }
}
