/*
 * Turns download reports into delayed main-thread messages and, when each message arrives, decides
 * which ad event to report and whether to report a download as failed. scheduleDownloadEvent wraps
 * its arguments in a DownloadRecord. Under one per-download setting and device check, it either
 * posts a message tagged with type 2 after a configurable delay or reports a failure at once.
 * Unless it took the delayed path, it then posts an untagged message, spaced from the previous
 * one, but only if a global flag is on. handleMessage passes each message's record and type to
 * handleEvent, which runs a chain of checks and reports one event at each exit. The singleton owns
 * both the handler and the last-send timestamp that spaces the messages.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadRecord;
import com.ss.android.downloadlib.addownload.records.InstallPromptManager;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadHandler;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.environment.RomUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.utils.ComponentChecker;

import org.json.JSONObject;

public class DownloadEventHandler implements DownloadHandler.HandlerMessageCallback {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile DownloadEventHandler instance;

    /**
     * Bound to the main looper, so handleMessage and handleEvent run on the main thread whatever
     * thread called scheduleDownloadEvent.
     */
    private DownloadHandler messageHandler;
    /**
     * Wall-clock milliseconds of the last reserved send slot, which can lie in the future; it
     * starts at 0, so the first call measures elapsed time from the epoch.
     */
    private long lastSendTime;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from both constructing one.
     */
    public static DownloadEventHandler getInstance() {
        if (instance == null) {
            synchronized (DownloadEventHandler.class) {
                if (instance == null) {
                    instance = new DownloadEventHandler();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "u";

    private DownloadEventHandler() {
        messageHandler = new DownloadHandler(Looper.getMainLooper(), this);
    }

    public void scheduleDownloadEvent(DownloadInfo info, long currentTotalSize, long totalSize, String filePath, String sourceDir, String url, String message) {
        // One record serves every message this call posts, and handleEvent reads its curBytes,
        // url, title and downloadId.
        DownloadRecord record = new DownloadRecord(info.getId(), currentTotalSize, totalSize, filePath, sourceDir, url, message);
        DownloadSettings settings = DownloadSettings.forDownloadId(info.getId());
        // The setting defaults to 1, so this branch runs only when the setting is explicitly 0,
        // the ROM belongs to one of the two checked families, and the named component exists.
        if (settings.getInt(decrypt_string.decrypt(new int[]{31613, 31, 28, 30, 22, 34, 16, 20, 8, 20, 34, 14, 20, 17, 24, 19, 9, 34, 20, 19, 14, 9, 28, 17, 17}), 1) == 0
                && (RomUtils.isRomFamilyNs() || RomUtils.isRomFamilyP())
                && ComponentChecker.exists(DownloadGlobals.getContext(), decrypt_string.decrypt(new int[]{6192, 83, 95, 93, 30, 93, 89, 69, 89, 30, 67, 85, 83, 69, 66, 89, 68, 73, 83, 95, 66, 85}), decrypt_string.decrypt(new int[]{27736, 59, 55, 53, 118, 53, 49, 45, 49, 118, 61, 54, 44, 61, 42, 40, 42, 49, 43, 61, 118, 43, 61, 42, 46, 49, 59, 61, 118, 29, 54, 44, 17, 54, 43, 44, 57, 52, 52, 11, 61, 42, 46, 49, 59, 61}))) {
            // The flag comes from the download's temp cache data and counts as false when absent.
            if (IoUtils.getBoolean(info.getTempCacheData().get(decrypt_string.decrypt(new int[]{24204, 233, 244, 248, 254, 237, 211, 255, 229, 224, 233, 226, 248, 211, 229, 226, 255, 248, 237, 224, 224, 211, 255, 249, 239, 239, 233, 233, 232})), false)) {

                Message msg = messageHandler.obtainMessage(200, record);
                // arg1 = 2 makes handleEvent run its failure-reporting branch when the message
                // arrives; the return below means the global path posts no second message for this
                // call.
                msg.arg1 = 2;
                // With the default, the message fires 60 * 1000 = 60000 ms, one minute, after this
                // call.
                int delay = settings.getInt(decrypt_string.decrypt(new int[]{26741, 22, 29, 16, 22, 30, 42, 6, 28, 25, 16, 27, 1, 42, 28, 27, 6, 1, 20, 25, 25, 42, 28, 27, 1, 16, 7, 3, 20, 25}), 60 * 1000);
                messageHandler.sendMessageDelayed(msg, delay);
                return;
            } else {
                AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(record.curBytes);
                JSONObject extra = new JSONObject();
                String message1 = decrypt_string.decrypt(new int[]{35589, 113, 113, 97, 106, 114, 107, 105, 106, 100, 97, 96, 119, 90, 113, 124, 117, 96});
                String messageValue1 = decrypt_string.decrypt(new int[]{65121, 12, 8, 20, 8, 62, 18, 8, 13, 4, 15, 21, 62, 8, 15, 18, 21, 0, 13, 13});
                // Stays -1 if either put throws, leaving a partial extra; it becomes 5 only after
                // both puts succeed.
                int cancelCode = -1;
                try {
                    extra.put(message1, messageValue1);
                    String message2 = decrypt_string.decrypt(new int[]{34253, 185, 185, 169, 162, 186, 163, 161, 162, 172, 169, 168, 191, 146, 160, 168, 190, 190, 172, 170, 168});
                    String messageValue2 = decrypt_string.decrypt(new int[]{44127, 50, 54, 42, 54, 0, 44, 54, 51, 58, 49, 43, 0, 54, 49, 44, 43, 62, 51, 51, 0, 57, 62, 54, 51, 58, 59, 101, 127, 55, 62, 44, 127, 49, 48, 43, 127, 44, 43, 62, 45, 43, 58, 59, 127, 44, 58, 45, 41, 54, 60, 58});
                    extra.put(message2, messageValue2);
                    cancelCode = 5;
                } catch (Exception e) {
                }
                BaseException cancelReserveWifi = new BaseException(cancelCode, extra.toString());
                // The listener gets no DownloadInfo, only the exception and code; unlike the
                // flag-true branch, execution then falls through to the global section below.
                DownloadGlobals.getDownloadListener().onDownloadFailed(null, cancelReserveWifi, cancelCode);
                AdEventReporter.getInstance().sendEventWithLabelAndExtra(decrypt_string.decrypt(new int[]{3519, 218, 210, 221, 218, 219, 218, 219, 224, 222, 219}), decrypt_string.decrypt(new int[]{45043, 146, 155, 172, 129, 150, 128, 134, 159, 135}), extra, adInfo);
            }
        }

        if (!DownloadSettingsHelper.isGlobalFlagOn()) {
            return;
        }
        // Despite its name, this is the time elapsed since lastSendTime, not a timestamp.
        long now = System.currentTimeMillis() - lastSendTime;
        long timeout = DownloadSettingsHelper.getGlobalTimeout();
        // Example: with interval 3000 and 1000 ms elapsed, remaining is 2000, so the delay grows
        // by 2000 and lastSendTime moves 2000 ms ahead; a call made right after sees negative
        // elapsed time and is pushed back by even more.
        if (now < DownloadSettingsHelper.getGlobalInterval()) {
            long remaining = DownloadSettingsHelper.getGlobalInterval() - now;
            timeout += remaining;
            lastSendTime = System.currentTimeMillis() + remaining;
        } else {
            lastSendTime = System.currentTimeMillis();
        }
        // arg1 stays 0 here, so handleEvent skips its type-2 branch for these messages.
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(200, record), timeout);

    }

    /**
     * Runs on the main thread. Each early return happens before any event is sent, and the later
     * checks each report their own event and stop, so at most one of the final events is sent per
     * message, in addition to the type-2 report.
     */
    private void handleEvent(DownloadRecord record, int type) {
        if (DownloadGlobals.getNetworkConfig() == null) {
            return;
        }

        // Processing stops when the config is missing and also when isEnabled() is true; the
        // record null check comes only after both.
        if (DownloadGlobals.getNetworkConfig().isEnabled()) {
            return;
        }
        if (record == null) {
            return;
        }
        // Type 2 comes only from the delayed path in scheduleDownloadEvent; after this block, the
        // same record still goes through the checks below.
        if (2 == type) {
            AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(record.curBytes);
            JSONObject extra = new JSONObject();
            String message1 = decrypt_string.decrypt(new int[]{43259, 143, 143, 159, 148, 140, 149, 151, 148, 154, 159, 158, 137, 164, 143, 130, 139, 158});
            String messageValue1 = decrypt_string.decrypt(new int[]{35385, 84, 80, 76, 80, 102, 74, 80, 85, 92, 87, 77, 102, 80, 87, 74, 77, 88, 85, 85});
            int cancelCode = -1;
            try {
                extra.put(message1, messageValue1);
                // Decides the code: 4 when the record's url can be opened, 5 otherwise; an
                // exception thrown before either assignment leaves -1.
                boolean canOpen = DownloadUtils.canOpenUrl(DownloadGlobals.getContext(), record.url);
                String message2 = decrypt_string.decrypt(new int[]{24975, 251, 251, 235, 224, 248, 225, 227, 224, 238, 235, 234, 253, 208, 226, 234, 252, 252, 238, 232, 234});
                if (canOpen) {
                    String messageValue2 = decrypt_string.decrypt(new int[]{64117, 24, 28, 0, 28, 42, 6, 28, 25, 16, 27, 1, 42, 28, 27, 6, 1, 20, 25, 25, 42, 6, 0, 22, 22, 16, 16, 17});
                    extra.put(message2, messageValue2);
                    cancelCode = 4;
                } else {
                    String messageValue2 = decrypt_string.decrypt(new int[]{37136, 125, 121, 101, 121, 79, 99, 121, 124, 117, 126, 100, 79, 121, 126, 99, 100, 113, 124, 124, 79, 118, 113, 121, 124, 117, 116, 42, 48, 120, 113, 99, 48, 99, 100, 113, 98, 100, 117, 116, 48, 99, 117, 98, 102, 121, 115, 117});
                    extra.put(message2, messageValue2);
                    cancelCode = 5;
                }
            } catch (Exception e) {
            }
            BaseException cancelReserveWifi = new BaseException(cancelCode, extra.toString());
            DownloadGlobals.getDownloadListener().onDownloadFailed(null, cancelReserveWifi, cancelCode);
            AdEventReporter.getInstance().sendEventWithLabelAndExtra(decrypt_string.decrypt(new int[]{42714, 191, 183, 184, 191, 190, 191, 190, 133, 187, 190}),
                    decrypt_string.decrypt(new int[]{61958, 103, 110, 89, 116, 99, 117, 115, 106, 114}), extra, adInfo);
        }
        // The url check is repeated for every type, so a type-2 record with an openable url also
        // gets this event and stops here.
        if (DownloadUtils.canOpenUrl(DownloadGlobals.getContext(), record.url)) {
            AdEventReporter.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{59175, 67, 66, 75, 70, 94, 78, 73, 84, 83, 70, 75, 75, 120, 78, 73, 84, 83, 70, 75, 75, 66, 67}), record.curBytes);
            return;
        }
        if (!DownloadUtils.isValidTitle(record.title)) {
            AdEventReporter.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{48624, 148, 149, 156, 145, 137, 153, 158, 131, 132, 145, 156, 156, 175, 150, 153, 156, 149, 175, 156, 159, 131, 132}), record.curBytes);
            return;
        }
        //是否命中等待队列的数据
        if (InstallPromptManager.getInstance().isPendingPackage(record.url)) {
            AdEventReporter.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{46723, 231, 230, 239, 226, 250, 234, 237, 240, 247, 226, 239, 239, 220, 224, 236, 237, 229, 239, 234, 224, 247, 220, 244, 234, 247, 235, 220, 225, 226, 224, 232, 220, 231, 234, 226, 239, 236, 228}), record.curBytes);
            return;
        }

        // Reached only when the url cannot be opened, the title is valid and the url is not
        // pending in InstallPromptManager.
        AdEventReporter.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{16176, 84, 85, 92, 81, 73, 89, 94, 67, 68, 81, 92, 92, 111, 89, 94, 67, 68, 81, 92, 92, 111, 67, 68, 81, 66, 68}), record.curBytes);

        // downloadId is narrowed to int for this call.
        AppDownloadController.isEnabled(DownloadGlobals.getContext(), (int) record.downloadId);

    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored; the cast relies on code 200 messages carrying the
        // DownloadRecord posted by scheduleDownloadEvent.
        if (msg.what == 200) {
            DownloadRecord record = (DownloadRecord) msg.obj;
            handleEvent(record, msg.arg1);
        }
    }
}
