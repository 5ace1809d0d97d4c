/*
 * Reads the channel string embedded in the installed APK on a worker thread and passes it to a
 * ChannelInfoCallback. readChannelAsync wraps the work in a ReadChannelTask run by ThreadUtils.
 * The task finds the APK through PackageManager, gets a first result and a mode from
 * ChannelReaderUtil, and re-reads with the V1 or V2 reader when the mode asks for it. A result
 * that is not accepted, or any exception, sends a default string to the callback instead.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader {
    public static void readChannelAsync(Context context, ChannelInfoCallback callback) {
        // getPackageName runs on the calling thread, so context must be non-null here.
        ThreadUtils.runOnWorkerThread(new ChannelReader.ReadChannelTask(context,
                context.getPackageName(), callback));
    }

    private static class ReadChannelTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ReadChannelTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // This default is what the callback receives when no read is accepted or the read
            // throws.
            String channel = decrypt_string.decrypt(new int[]{12938});
            String TAG = decrypt_string.decrypt(new int[]{5687, 116, 95, 86, 89, 89, 82, 91, 126, 89, 81, 88, 98, 67, 94, 91, 68});
            // With no callback there is nobody to inform, so the APK is not read.
            if (callback == null) {
                return;
            }
            try {
                // An unknown package name makes getApplicationInfo throw, and that path ends in
                // the catch with the default.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                File apkFile = new File(info.sourceDir);
                int mode = ChannelReaderUtil.getMode(apkFile, packageName);
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(apkFile, packageName);
                // Mode 1 or 2 replaces the first result with the V1 or V2 reader's; any other mode
                // keeps ChannelReaderUtil's result.
                if (mode == 1) {
                    channelInfo = V1ChannelReader.readChannel(apkFile, packageName);
                } else if (mode == 2) {
                    channelInfo = V2ChannelReader.readChannl(apkFile, packageName);
                }

                // The read channel is used if the result passes isRight, or if ShortcutInitializer
                // reports disabled, in which case the check is skipped.
                if (channelInfo.isRight() || !ShortcutInitializer.getInstance().getEnabled()) {
                    String readChannel = channelInfo.getChannel();
                    LOG.i(TAG, decrypt_string.decrypt(new int[]{44114, 49, 58, 51, 60, 60, 55, 62, 27, 60, 52, 61, 1, 38, 32, 114, 111, 114}) + readChannel);
                    callback.onReadResult(readChannel);
                    return;
                }

                // A rejected result logs its exception if it has one, otherwise a plain message,
                // and the callback still gets the default.
                if (channelInfo.mException != null) {
                    LOG.i(TAG, decrypt_string.decrypt(new int[]{50223, 108, 71, 78, 65, 65, 74, 67, 15, 70, 65, 73, 64, 15, 93, 74, 78, 75, 15, 74, 87, 76, 74, 95, 91, 70, 64, 65, 1}), channelInfo.mException);
                } else {
                    LOG.i(TAG, decrypt_string.decrypt(new int[]{14610, 81, 122, 115, 124, 124, 119, 126, 50, 123, 124, 116, 125, 50, 96, 119, 115, 118, 50, 101, 96, 125, 124, 117, 62, 50, 112, 103, 102, 50, 113, 115, 124, 53, 102, 50, 126, 125, 115, 118, 50, 119, 106, 113, 119, 98, 102, 123, 125, 124, 60}));
                }
                callback.onReadResult(channel);
            } catch (Exception e) {
                //如果异常了，保底默认通知
                LOG.e(TAG, decrypt_string.decrypt(new int[]{10044, 110, 89, 93, 88, 104, 93, 79, 87, 16, 28, 93, 76, 87, 28, 90, 85, 80, 89, 28, 78, 89, 93, 88, 28, 89, 68, 95, 89, 76, 72, 85, 83, 82, 18}), e);
                callback.onReadResult(channel);
            }
        }
    }
}
