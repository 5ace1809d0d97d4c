/*
 * Waits in the background until an ad's target app is seen as installed, then reports a download
 * event for the model's download id. submitDownloadTask hands a DownloadRunnable to the core
 * executor. That runnable keeps the model flagged patch-pending for the whole run.
 * performDownloadWithRetry chooses between the two-phase scheduleDownloadCheck and a fixed poll.
 * Both paths use pollDownloadStatus, which blocks its thread with SystemClock.sleep between
 * checks, so a single run can hold a worker thread for many minutes.
 */
package com.ss.android.downloadlib.addownload;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadEventCenter;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.jump.DownloadLogger;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;

import org.json.JSONObject;

public class DownloadStarter {

    private static final String TAG = "xz";

    private DownloadStarter() {
    }

    /**
     * Holder idiom: INSTANCE is built when the holder class is first initialised by getInstance,
     * and JVM class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static DownloadStarter INSTANCE = new DownloadStarter();
    }

    public static DownloadStarter getInstance() {
        return DownloadStarter.SingletonHolder.INSTANCE;
    }

    public void submitDownloadTask(AdDownloadInfo downloadInfo) {
        DownloadLogger.getInstance().debug(TAG, decrypt_string.decrypt(new int[]{48121, 141, 139, 128, 181, 144, 138, 141, 156, 151, 176, 151, 138, 141, 152, 149, 149, 191, 144, 151, 144, 138, 145}), decrypt_string.decrypt(new int[]{53771, 101643, 101312, 82449, 89548, 89445, 88553, 109748, 108544, 107738, 99879, 100738, 88782, 100743, 110619, 105600, 105725}));
        // The work goes to the executor rather than running inline because the polling sleeps for
        // long stretches.
        DownloadExecutors.getInstance().executeCore(new DownloadRunnable(downloadInfo));
    }

    private class DownloadRunnable implements Runnable {

        private final AdDownloadInfo model;

        DownloadRunnable(AdDownloadInfo model) {
            this.model = model;
        }

        @Override
        public void run() {
            try {
                model.setPatchPending(true);
                performDownloadWithRetry(model);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Clearing the flag in finally means an exception thrown while polling cannot
                // leave the model marked patch-pending.
                model.setPatchPending(false);
            }
        }

    }

    private void performDownloadWithRetry(AdDownloadInfo model) {
        JSONObject params = new JSONObject();
        // The retry limit and timeout from the settings are only used by the second phase of
        // scheduleDownloadCheck.
        int maxRetryCount = DownloadSettingsHelper.getRetryLimit(model);
        int minRetryInterval = DownloadSettingsHelper.getTimeoutMillis(model);
        boolean adCheck = DownloadSettingsHelper.isAdPromptEnabled(model);
        String LAG = decrypt_string.decrypt(new int[]{33562, 110, 104, 99, 86, 115, 105, 110, 127, 116, 83, 116, 105, 110, 123, 118, 118, 92, 115, 116, 115, 105, 114, 95, 108, 127, 116, 110});
        // The two-phase path needs both the ad prompt setting and the ad switch setting. Otherwise
        // the fixed poll of 15 checks at 20000 ms covers about 300 s, because pollDownloadStatus
        // sleeps once before its first check.
        if (adCheck && DownloadSettingsHelper.isAdSwitchEnabled(model)) {
            DownloadLogger.getInstance().debug(TAG, LAG, decrypt_string.decrypt(new int[]{37380, 121870, 118342, 117911, 118020, 116267, 121992, 126115, 126139, 124943, 73066, 72166, 129732, 130895, 125266, 124769}));
            scheduleDownloadCheck(model, maxRetryCount, minRetryInterval, params);
        } else {
            DownloadLogger.getInstance().debug(TAG, LAG, decrypt_string.decrypt(new int[]{10381, 112970, 89509, 97042, 85892, 112213, 107305, 108515, 107375, 87003, 89576}));
            pollDownloadStatus(model, 15, 20000, params);
        }
    }

    /**
     * 先在广告时长内每 20 秒轮询一次；仍未成功且广告时长小于配置时长时，再按 checkCount/intervalMillis 轮询
     */
    private void scheduleDownloadCheck(final AdDownloadInfo model, int checkCount,
                                       int intervalMillis, final JSONObject params) {

        int adWindowSeconds;
        // For slot 4 the ad window comes from the global extra JSON, defaulting to 600 seconds.
        // Other slots take it from the per-model settings.
        if (model.getSlot() == 4) {
            adWindowSeconds = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{25109, 120, 116, 103, 126, 112, 97, 74, 124, 123, 102, 97, 116, 121, 121, 74, 115, 124, 123, 124, 102, 125, 74, 118, 125, 112, 118, 126, 74, 97, 124, 120, 112}), 600);
        } else {
            adWindowSeconds = DownloadSettingsHelper.getAdIntervalSeconds(model);
        }

        // Gives one check per 20 s of the ad window plus one, using integer division. Example: 600
        // s gives 600000 / 20000 + 1 = 31 checks, and 50 s gives 2 + 1 = 3. The int product
        // overflows for windows above about 2147483 s.
        int maxRetryCount = adWindowSeconds * 1000 / 20000 + 1;
        DownloadLogger.getInstance().debug(TAG, decrypt_string.decrypt(new int[]{10705, 163, 180, 176, 189, 157, 184, 162, 165, 180, 191, 152, 191, 162, 165, 176, 189, 189, 151, 184, 191, 184, 162, 185, 148, 167, 180, 191, 165, 158, 161, 165}), decrypt_string.decrypt(new int[]{50933, 100597, 112722, 84379, 85271, 110036, 107397, 80377, 103814, 104586, 107096, 111594, 107453, 106986, 104304, 110705, 84379, 85271, 110036, 107397, 100559, 207}) + maxRetryCount);
        if (pollDownloadStatus(model, maxRetryCount, 20000, params)) {
            return;
        }
        // The window in ms is compared with the configured download window. Example: 600000 <
        // 900000 runs the second phase, while an equal or larger ad window only logs and ends
        // without a further poll.
        long miniAppTipsTime = adWindowSeconds * 1000L;
        long miniAppDownloadTime = DownloadSettingsHelper.getAdWindowMillis(model);
        String checkLabel = decrypt_string.decrypt(new int[]{37463, 35, 37, 46, 27, 62, 36, 35, 50, 57, 30, 57, 36, 35, 54, 59, 59, 17, 62, 57, 62, 36, 63, 18, 33, 50, 57, 35, 24, 39, 35});
        if (miniAppTipsTime < miniAppDownloadTime) {
            DownloadLogger.getInstance().debug(TAG, checkLabel, decrypt_string.decrypt(new int[]{10606, 96017, 85443, 89201, 85030, 85144, 113818, 94328, 120418, 92014, 88009, 108032, 107148, 94946, 84862, 92026, 83407, 85607, 82350, 82981, 97118, 94951, 106923, 94946, 84862, 92133, 92056, 120418, 95854, 94373, 92130, 88009, 82350, 82981}));
            // The second phase uses the caller's retry limit and timeout instead of the fixed 20 s
            // step. Neither phase returns its result to the caller; the only outcome is the event
            // reported inside pollDownloadStatus.
            if (pollDownloadStatus(model, checkCount, intervalMillis, params)) {
                return;
            }
            DownloadLogger.getInstance().debug(TAG, checkLabel, decrypt_string.decrypt(new int[]{48689, 116960, 125469, 121799, 76741, 114914, 121198, 29, 127404, 118535, 119440, 121144, 116960, 125469, 125953, 124344, 79604, 124349, 121889, 127162, 127175}));
        } else {
            DownloadLogger.getInstance().debug(TAG, checkLabel, decrypt_string.decrypt(new int[]{48801, 127137, 114694, 78287, 79171, 121687, 76629, 123566, 127023, 123102, 121356, 116848, 125581, 121687, 76629, 141, 127157, 121227, 116848, 125581, 126097, 124200, 79460, 124205, 122033, 127018, 127063}));
        }
    }

    /**
     * 轮询检查，最多 checkCount 次，每次间隔 intervalMillis
     */
    private boolean pollDownloadStatus(final AdDownloadInfo model, int checkCount, int intervalMillis,
                                       final JSONObject params) {
        String pollLabel = decrypt_string.decrypt(new int[]{55550, 140, 155, 159, 146, 178, 151, 141, 138, 155, 144, 183, 144, 141, 138, 159, 146, 146, 184, 151, 144, 151, 141, 150, 187, 136, 155, 144, 138});
        DownloadLogger.getInstance().debug(TAG, pollLabel, decrypt_string.decrypt(new int[]{40424, 115432, 115747, 70278, 71178, 128296, 127139, 196, 70278, 71178, 129054, 67612, 67612, 68476, 119762}) + intervalMillis + decrypt_string.decrypt(new int[]{6332, 144, 104402, 103262, 95133, 97740, 87686}) + checkCount);
        // The first sleep comes before any check, so a checkCount of 0 or less still waits once
        // and returns false without checking.
        SystemClock.sleep(intervalMillis);
        while (checkCount > 0) {
            // On the first check that finds the app installed, the method reports the model's
            // download id and stops early. Each failed check decrements the count and sleeps again
            // only while checks remain. Example: with checkCount 3 it makes 3 sleeps and 3 checks
            // at most.
            if (DownloadUtils.isAppInstalled(model)) {
                DownloadEventCenter.getInstance().reportDownloadEvent(model.getDownloadId());
                DownloadLogger.getInstance().debug(TAG, pollLabel, decrypt_string.decrypt(new int[]{36613, 124869, 123470, 122165, 119948, 67520, 126229, 122266, 94217, 118870, 122184, 122220, 114780, 129409, 65643, 66791, 123940, 125557, 115007}) + checkCount);
                return true;
            } else {
                checkCount--;
                if (checkCount == 0) {
                    return false;
                }
                SystemClock.sleep(intervalMillis);
            }
        }
        return false;
    }

}
