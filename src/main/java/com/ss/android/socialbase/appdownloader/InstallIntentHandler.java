package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/**
 * Takes over an install intent when this app may not install unknown apps yet: it shows the
 * unknown-sources guide (JumpUnknownSourceActivity), which then starts the install intent.
 */
public class InstallIntentHandler {

    public static boolean handleInstallIntent(Context context, DownloadInfo info, Intent installIntent, boolean byUser) {
        if (context == null || info == null || installIntent == null
                || UnknownSourceInstaller.canInstallUnknownSources(context)) {
            return false;
        }
        // The extra keys are the ones JumpUnknownSourceActivity reads.
        Intent guide = new Intent(context, JumpUnknownSourceActivity.class);
        guide.putExtra(decrypt_string.decrypt(new int[]{28779, 2, 5, 31, 14, 5, 31}), installIntent);
        guide.putExtra(decrypt_string.decrypt(new int[]{58516, 253, 240}), info.getId());
        guide.putExtra(decrypt_string.decrypt(new int[]{16465, 50, 62, 63, 55, 56, 54}), new JSONObject().toString());
        UnknownSourceInstaller.setDelayInstallActive(true);
        if (!UnknownSourceInstaller.startActivityChecked(context, guide, true)) {
            UnknownSourceInstaller.setDelayInstallActive(false);
            return false;
        }
        return true;
    }
}
