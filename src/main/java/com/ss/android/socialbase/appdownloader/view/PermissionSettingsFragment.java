/*
 * Opens a system settings screen for this app and, when the user comes back, reports whether
 * notifications are now enabled. startSettings tries four intent builders in turn and moves to the
 * next only when launching the previous one throws. Every launch uses request code 1000. Three of
 * the builders need a Context from resolveContext and return null without one; the last needs
 * none. onActivityResult ignores the request and result codes and passes the current notification
 * state to NotificationPermissionDialog's callbacks.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;

public class PermissionSettingsFragment extends Fragment {
    
    /**
     * The order is fixed: the app-info intent first, then the manufacturer-specific one, then the
     * package-URI one, and finally the default action. The last launch is not wrapped in a try, so
     * if it also fails, the Throwable leaves this method.
     */
    public void startSettings() {
        
        try {
            startActivityForResult(buildAppInfoIntent(), 1000);
        } catch (Throwable e) {
            try {
                startActivityForResult(buildManufacturerIntent(), 1000);
            } catch (Throwable e1) {
                try {
                    startActivityForResult(buildPackageIntent(), 1000);
                } catch (Throwable e2) {
                    startActivityForResult(buildDefaultIntent(), 1000);
                }
            }
        }
    }

    /**
     * Picks an intent from Build.MANUFACTURER, lowercased and matched with contains. If a value
     * holds several keywords, the first matching branch wins. With no manufacturer, no match, or
     * the third brand on API 25 or later, it returns the action intent at the end, whose data is a
     * URI built from a prefix plus the package name. Returns null when no Context is available.
     */
    public Intent buildManufacturerIntent() {
        Context context = resolveContext();
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            String brand = Build.MANUFACTURER.toLowerCase();
            
            // The first brand gets one fixed component and one package-name extra, whatever the
            // API level.
            if (brand.contains(DownloaderConstants.BRAND_KEYWORD)) {
                Intent i = new Intent();
                i.putExtra(decrypt_string.decrypt(new int[]{29177, 137, 152, 154, 146, 152, 158, 156, 183, 152, 148, 156}), packageName);
                i.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{14411, 40, 36, 38, 101, 40, 36, 39, 36, 57, 101, 56, 42, 45, 46, 40, 46, 37, 63, 46, 57}), decrypt_string.decrypt(new int[]{40900, 167, 171, 169, 234, 167, 171, 168, 171, 182, 234, 183, 165, 162, 161, 167, 161, 170, 176, 161, 182, 234, 180, 161, 182, 169, 173, 183, 183, 173, 171, 170, 234, 148, 161, 182, 169, 173, 183, 183, 173, 171, 170, 137, 165, 170, 165, 163, 161, 182, 133, 167, 176, 173, 178, 173, 176, 189})));
                return i;
            }
            
            if (brand.contains(decrypt_string.decrypt(new int[]{22132, 2, 29, 2, 27}))) {
                Intent i = new Intent();
                i.putExtra(decrypt_string.decrypt(new int[]{40726, 102, 119, 117, 125, 119, 113, 115, 120, 119, 123, 115}), packageName);
                // The component depends on the API level: 25 or higher uses the first target, and
                // anything lower uses the second.
                if (
                        Build.VERSION.SDK_INT >= 25
                ) {
                    i.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{55649, 2, 14, 12, 79, 23, 8, 23, 14, 79, 17, 4, 19, 12, 8, 18, 18, 8, 14, 15, 12, 0, 15, 0, 6, 4, 19}), decrypt_string.decrypt(new int[]{60968, 75, 71, 69, 6, 94, 65, 94, 71, 6, 88, 77, 90, 69, 65, 91, 91, 65, 71, 70, 69, 73, 70, 73, 79, 77, 90, 6, 73, 75, 92, 65, 94, 65, 92, 81, 6, 123, 71, 78, 92, 120, 77, 90, 69, 65, 91, 91, 65, 71, 70, 108, 77, 92, 73, 65, 68, 105, 75, 92, 65, 94, 65, 92, 81})));
                } else {
                    i.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{12265, 138, 134, 132, 199, 128, 152, 134, 134, 199, 154, 140, 138, 156, 155, 140}), decrypt_string.decrypt(new int[]{40293, 6, 10, 8, 75, 12, 20, 10, 10, 75, 22, 0, 6, 16, 23, 0, 75, 22, 4, 3, 0, 2, 16, 4, 23, 1, 75, 54, 10, 3, 17, 53, 0, 23, 8, 12, 22, 22, 12, 10, 11, 33, 0, 17, 4, 12, 9, 36, 6, 17, 12, 19, 12, 17, 28})));
                }
                return i;
            }
            
            if (brand.contains(decrypt_string.decrypt(new int[]{35248, 221, 213, 217, 202, 197}))) {
                // This branch returns only below API 25; on newer versions control drops through
                // to the URI-based intent at the end.
                if (Build.VERSION.SDK_INT < 25) {
                    Intent i = new Intent(decrypt_string.decrypt(new int[]{49311, 252, 240, 242, 177, 242, 250, 246, 229, 234, 177, 236, 254, 249, 250, 177, 236, 250, 252, 234, 237, 246, 235, 230, 177, 204, 215, 208, 200, 192, 222, 207, 207, 204, 218, 220}));
                    i.putExtra(decrypt_string.decrypt(new int[]{29177, 137, 152, 154, 146, 152, 158, 156, 183, 152, 148, 156}), packageName);
                    i.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{29837, 238, 226, 224, 163, 224, 232, 228, 247, 248, 163, 254, 236, 235, 232}), decrypt_string.decrypt(new int[]{64624, 19, 31, 29, 94, 29, 21, 25, 10, 5, 94, 3, 17, 22, 21, 94, 3, 21, 19, 5, 2, 25, 4, 9, 94, 49, 0, 0, 35, 21, 19, 49, 19, 4, 25, 6, 25, 4, 9})));
                    return i;
                }
            }
        }
        // Shared fallback for every manufacturer case that did not return above.
        Uri packageURI = Uri.parse(decrypt_string.decrypt(new int[]{13782, 166, 183, 181, 189, 183, 177, 179, 236}) + context.getPackageName());
        return new Intent(decrypt_string.decrypt(new int[]{35263, 222, 209, 219, 205, 208, 214, 219, 145, 204, 218, 203, 203, 214, 209, 216, 204, 145, 254, 239, 239, 243, 246, 252, 254, 235, 246, 240, 241, 224, 251, 250, 235, 254, 246, 243, 236, 224, 236, 250, 235, 235, 246, 241, 248, 236}), packageURI);
        
    }
    
    /**
     * Prefers the downloader's shared context. The hosting activity's application context is used
     * only when the fragment is attached to an activity that is not finishing; otherwise null is
     * returned, and each builder that calls this returns null too.
     */
    private Context resolveContext() {
        Context context = DownloadServiceHub.getContext();
        if (context == null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                context = getActivity().getApplicationContext();
            }
        }
        return context;
    }
    
    public Intent buildPackageIntent() {
        Context context = resolveContext();
        if (context == null) {
            return null;
        }
        Uri packageURI = Uri.parse(decrypt_string.decrypt(new int[]{19680, 144, 129, 131, 139, 129, 135, 133, 218}) + context.getPackageName());
        return new Intent(decrypt_string.decrypt(new int[]{33699, 194, 205, 199, 209, 204, 202, 199, 141, 208, 198, 215, 215, 202, 205, 196, 208, 141, 226, 243, 243, 239, 234, 224, 226, 247, 234, 236, 237, 252, 231, 230, 247, 226, 234, 239, 240, 252, 240, 230, 247, 247, 234, 237, 228, 240}), packageURI);
        
    }
    
    /**
     * Puts the package name under three different extra keys and the uid under two, so a settings
     * screen that reads any one of those keys receives the value.
     */
    private Intent buildAppInfoIntent() {
        Context context = resolveContext();
        if (context == null) {
            return null;
        }
        Intent target = new Intent(decrypt_string.decrypt(new int[]{53484, 141, 130, 136, 158, 131, 133, 136, 194, 159, 137, 152, 152, 133, 130, 139, 159, 194, 173, 188, 188, 179, 162, 163, 184, 165, 170, 165, 175, 173, 184, 165, 163, 162, 179, 191, 169, 184, 184, 165, 162, 171, 191}));
        String packageName = context.getPackageName();
        target.putExtra(decrypt_string.decrypt(new int[]{53773, 125, 108, 110, 102, 108, 106, 104}), packageName);
        target.putExtra(decrypt_string.decrypt(new int[]{36142, 79, 64, 74, 92, 65, 71, 74, 0, 94, 92, 65, 88, 71, 74, 75, 92, 0, 75, 86, 90, 92, 79, 0, 111, 126, 126, 113, 126, 111, 109, 101, 111, 105, 107}), packageName);
        target.putExtra(decrypt_string.decrypt(new int[]{57630, 127, 110, 110, 65, 110, 127, 125, 117, 127, 121, 123}), packageName);
        // The uid comes from this app's own ApplicationInfo.
        int uid = context.getApplicationInfo().uid;
        target.putExtra(decrypt_string.decrypt(new int[]{22539, 126, 98, 111}), uid);
        target.putExtra(decrypt_string.decrypt(new int[]{21186, 163, 178, 178, 157, 183, 171, 166}), uid);
        return target;
    }
    
    /**
     * Static, with no context, data or extras, so it can still be built when resolveContext finds
     * nothing; startSettings uses it as the last resort.
     */
    public static Intent buildDefaultIntent() {
        return new Intent(decrypt_string.decrypt(new int[]{30739, 114, 125, 119, 97, 124, 122, 119, 61, 96, 118, 103, 103, 122, 125, 116, 96, 61, 82, 67, 67, 95, 90, 80, 82, 71, 90, 92, 93, 76, 64, 86, 71, 71, 90, 93, 84, 64}));
        
    }
    
    /**
     * Runs after any settings launch from this fragment, because requestCode, resultCode and data
     * are not checked. The outcome is read from the live notification state, and the callbacks get
     * true when notifications are enabled and false otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (NotificationPermissionDialog.areNotificationsEnabled2()) {
            NotificationPermissionDialog.dispatchCallbacks(true);
        } else {
            NotificationPermissionDialog.dispatchCallbacks(false);
        }
    }
}
