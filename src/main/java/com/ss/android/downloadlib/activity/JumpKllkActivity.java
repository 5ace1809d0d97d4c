/*
 * Receives an intent carrying a download URL, a download id and an optional deep-link flag and
 * URL, and passes them to LinkJumper. A set flag with a non-empty deep-link URL goes to
 * openDownloadDeepLink; anything else goes to openDownloadLink. The activity finishes itself right
 * after the hand-off unless the global dialog jump type is 1, and onPause finishes it in every
 * case, so it never stays behind another screen.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.jump.LinkJumper;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;

public class JumpKllkActivity extends TTDelegateActivity {

    @Override
    protected void processIntent() {
        Intent intent = getIntent();
        if (getIntent() == null) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{8860, 244, 253, 242, 248, 240, 249, 213, 242, 232, 249, 242, 232, 188, 245, 239, 188, 242, 233, 240, 240}));
            DownloadInstallUtils.finishActivity(this);
            return;
        }

        String downUrl = intent.getStringExtra(decrypt_string.decrypt(new int[]{54795, 123}));
        // A missing extra reads as 0, which the check below treats as absent.
        long downloadId = intent.getLongExtra(decrypt_string.decrypt(new int[]{43675, 242, 255}), 0);
        if (TextUtils.isEmpty(downUrl) || downloadId == 0) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{39016, 15, 13, 28, 56, 9, 11, 3, 9, 15, 13, 72, 7, 26, 72, 1, 12, 72, 1, 27, 72, 6, 29, 4, 4}));
            DownloadInstallUtils.finishActivity(this);
        }

        boolean isDeeplinkOptions = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{39988, 80, 88}), false);
        String deepLinkUrl = intent.getStringExtra(decrypt_string.decrypt(new int[]{18614, 212, 221}));
        if (isDeeplinkOptions & !TextUtils.isEmpty(deepLinkUrl)) {
            LinkJumper.openDownloadDeepLink(this, downUrl, downloadId, deepLinkUrl, true);
            DownloadInstallUtils.finishActivity(this);
            return;
        }
        // Reads from the global extra JSON, which falls back to an empty object, so an absent key
        // or missing config gives 0.
        int dialog_jump_type = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{7233, 32, 35}), 0);

        // The last argument is true only for jump type 1; any other value opens the link without a
        // dialog.
        LinkJumper.openDownloadLink(this, downUrl, downloadId, (dialog_jump_type == 1));
        // When a dialog is shown, the activity stays open to host it
        if (dialog_jump_type != 1) {
            DownloadInstallUtils.finishActivity(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause also closes an activity kept open for a dialog once the user leaves
        // it.
        DownloadInstallUtils.finishActivity(this);
    }

}
