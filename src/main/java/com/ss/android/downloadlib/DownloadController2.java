/*
 * Handles ad download events from a click and from a start, each gated by per-info settings checks
 * and then, when a switch setting allows, timed by a delayed callback. Both handlers read a window
 * in seconds from the global extra JSON, defaulting to 600, and compare it with the event time
 * stored on the AdDownloadInfo, which only the click path stamps. scheduleAction hands the
 * callback and delay to AppDownloadController. The callbacks later flip the info's patch-pending
 * or completed flag and store the info back in DownloadModelStore or AdDownloadManager. A pending
 * patch blocks new clicks until a failure callback clears it.
 */
package com.ss.android.downloadlib;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadStarter;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfo2;
import com.ss.android.downloadlib.addownload.model.DownloadModelStore;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.jump.DownloadLogger;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.depend.ConfigFallback;

public class DownloadController2 {
    /**
     * Tag passed as the first argument to every log call in this class.
     */
    private static final String TAG = "lb";

    /**
     * Returns the single instance, created by the holder class on first use.
     */
    public static DownloadController2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DownloadController2() {
    }

    /**
     * The settings flag, null and pending-patch checks each return early, before anything is
     * scheduled, submitted or registered. The flag helper is called before the null check, so it
     * also receives a null adDownloadInfo.
     */
    public void handleDownloadClick(DownloadInfo2 info, final AdDownloadInfo adDownloadInfo) {
        boolean adFlag = DownloadSettingsHelper.isAdFlagEnabled(adDownloadInfo);
        // Log label used by the log lines outside the callbacks; each callback decodes its own
        // label.
        String furtherInform1 = decrypt_string.decrypt(new int[]{17503, 60, 55, 58, 60, 52, 18, 62, 45, 52,
                58, 43, 22, 49, 44, 43, 62, 51, 51, 25, 54, 49, 54, 44, 55, 26, 41, 58, 49, 43});
        if (!adFlag) {
            DownloadLogger.getInstance().debug(TAG, furtherInform1,
                    decrypt_string.decrypt(new int[]{33774, 122094, 119453, 124100, 122094, 120769, 194, 206, 118243, 117905,
                            128710, 119110, 123887, 122257, 124739, 128319, 120770, 66323, 119157}));
            return;
        }
        if (adDownloadInfo == null) {
            DownloadLogger.getInstance().error(TAG, furtherInform1,
                    decrypt_string.decrypt(new int[]{34918, 8, 7, 18, 15, 16, 3, 34, 9, 17, 8, 10, 9, 7, 2, 43, 9, 2, 3,
                            10, 116316, 127516, 74, 116331, 127808, 121966, 69858, 126841}));
            return;
        }
        // In this class only the click onSuccess sets this flag, and the failure callbacks clear
        // it; while it is set, the click is ignored.
        if (adDownloadInfo.getPatchPending()) {
            DownloadLogger.getInstance().error(TAG, furtherInform1,
                    decrypt_string.decrypt(new int[]{38878, 130237, 114934, 123151, 115698, 121331, 242, 121299, 67091, 118483,
                            123151, 115698}));
            return;
        }
        // Everything from here on is wrapped so that an exception is reported through
        // ErrorReporter instead of reaching the caller; in that case the info is not added to
        // AdDownloadManager.
        try {

            DownloadLogger.getInstance().debug(TAG, furtherInform1,
                    decrypt_string.decrypt(new int[]{51309, 89317, 103316, 105771, 104186, 114329, 109304, 103954, 105511, 65,
                            104301, 102822, 106669, 107814, 103396, 82088, 103393, 109181, 100070, 99995}));
            if (DownloadSettingsHelper.isAdSwitchEnabled(adDownloadInfo)) {

                DownloadLogger.getInstance().debug(TAG, furtherInform1,
                        decrypt_string.decrypt(new int[]{22575, 67375, 66020, 120820, 118883, 68231, 79918, 67152, 81026, 77566,
                                68611}));
                // Window in seconds, 600 when the key is absent; it serves both as the throttle
                // interval and as the delay passed to scheduleAction.
                int duration = DownloadGlobals.getExtraJson().optInt
                        (decrypt_string.decrypt(new int[]{33084, 81, 93, 78, 87, 89, 72, 99, 85, 82, 79, 72, 93, 80, 80, 99, 90, 85,
                                82, 85, 79, 84, 99, 95, 84, 89, 95, 87, 99, 72, 85, 81, 89}), 600);
                // Schedules only on the first event (time 0) or once more than the window has
                // passed; multiplying by 1000L keeps the milliseconds in long arithmetic. With the
                // default of 600, a last event 300000 ms ago fails the test and takes the else
                // branch, while one 700000 ms ago passes.
                if (adDownloadInfo.getEventTime() == 0 || System.currentTimeMillis() - adDownloadInfo.getEventTime() > duration * 1000L) {
                    // Stamping the time before scheduling makes a repeat click inside the window
                    // take the else branch instead of scheduling again.
                    adDownloadInfo.setEventTime(System.currentTimeMillis());
                    scheduleAction(duration, new ConfigFallback() {
                        @Override
                        public void onSuccess() {

                            DownloadLogger.getInstance().debug(TAG, decrypt_string.decrypt(new int[]{13392, 51, 56, 53, 51, 59, 29, 49, 34, 59,
                                    53, 36, 25, 62, 35, 36, 49, 60, 60, 22, 57, 62, 57, 35, 56, 21, 38, 53, 62, 36}),
                                    decrypt_string.decrypt(new int[]{30126, 72006, 74786, 76753, 69891, 66431, 74114, 71614, 75569,
                                    130, 72006, 74786, 128441, 69720}) + (System.currentTimeMillis() - adDownloadInfo.getEventTime()));
                            // Marks the info as patch pending and persists it, which makes later
                            // clicks return early at the pending check.
                            adDownloadInfo.setPatchPending(true);
                            DownloadModelStore.getInstance().save(adDownloadInfo);
                        }

                        @Override
                        public void onFailure() {

                            String furtherInform = decrypt_string.decrypt(new int[]{26024, 203, 192, 205, 203, 195, 229, 201, 218, 195,
                                    205, 220, 225, 198, 219, 220, 201, 196, 196, 238, 193, 198, 193, 219, 192, 237, 222, 205,
                                    198, 220});
                            DownloadLogger.getInstance().debug(TAG, furtherInform, decrypt_string.decrypt(new int[]{56040, 99479, 114245,
                                    109625, 102084, 114462, 85788, 107579, 114103, 196, 103635, 100416, 86795, 85132, 103534, 99479,
                                    114245, 109625, 102084}));
                            // Only adds a log line; the flag reset below happens whether or not
                            // the app is installed.
                            if (!DownloadUtils.isAppInstalled(adDownloadInfo)) {
                                DownloadLogger.getInstance().debug(TAG, furtherInform, decrypt_string.decrypt(new int[]{16486, 79543, 70730,
                                        81589, 75577, 69627, 78160, 76999, 75631, 72682, 74358, 72687, 116899}));
                            }
                            // Clearing the flag and saving the info lets the next click pass the
                            // pending check again.
                            adDownloadInfo.setPatchPending(false);
                            DownloadModelStore.getInstance().save(adDownloadInfo);
                        }
                    });
                } else {

                    DownloadLogger.getInstance().debug(TAG, furtherInform1,
                            decrypt_string.decrypt(new int[]{8516, 87978, 94985, 94089, 95852, 98107, 83433, 87957, 95592,
                                    88000, 87131, 82956, 83547, 94401, 104, 94025, 110239, 108808, 110729, 96329, 85420,
                                    94408}));
                }
            }
            // Runs independently of the switch branch above, so a download task can be submitted
            // even when no action was scheduled.
            if (DownloadSettingsHelper.isAdPromptEnabled(adDownloadInfo)) {

                DownloadLogger.getInstance().debug(TAG, furtherInform1, decrypt_string.decrypt(new int[]{21402, 68762,
                        67509, 122100, 120952, 77093, 76177, 119655, 65793, 182, 72902, 73120, 67619, 74724, 78289, 79919}));
                DownloadStarter.getInstance().submitDownloadTask(adDownloadInfo);
            }
            // Reached whenever no exception was thrown, whichever settings branches ran.
            AdDownloadManager.getInstance().addInfo(adDownloadInfo);
        } catch (Exception e) {
            // The first argument is passed as false, and only a decoded message is reported, not
            // the exception itself.
            ErrorReporter.getInstance().reportMessage(false, decrypt_string.decrypt(new int[]{22420, 74053, 66488, 66258, 67843, 65710, 78331, 68637, 122705,
                    68632, 79236, 71967, 72034, 66629, 74379, 67734, 68012}));
        }
    }


    /**
     * Unlike the click path, this never sets the event time; it reuses the time stamped by a click
     * and schedules for whatever remains of that window.
     */
    public void handleDownloadStart(final AdDownloadInfo info) {
        boolean adFlag = DownloadSettingsHelper.isAdFlagEnabled(info);
        String furtherInform1 = decrypt_string.decrypt(new int[]{17136, 147, 152, 149, 147, 155, 189, 145, 130, 155, 149,
                132, 185, 158, 131, 132, 145, 156, 156, 182, 153, 158, 153, 131, 152, 181, 134, 149, 158, 132, 182,
                159, 130, 162, 149, 146, 159, 159, 132});
        if (!adFlag) {
            DownloadLogger.getInstance().debug(TAG, furtherInform1,
                    decrypt_string.decrypt(new int[]{15720, 82903, 83811, 111110, 112266, 89427, 90728, 93211, 88642, 90728, 92487, 68,
                            93064, 87564, 95077, 89871, 111908, 93236, 91133, 109907, 111353}));
            return;
        }
        if (info == null) {
            DownloadLogger.getInstance().error(TAG, furtherInform1,
                    decrypt_string.decrypt(new int[]{46207, 17, 30, 11, 22, 9, 26, 59, 16, 8, 17, 19, 16, 30, 27, 50, 16, 27, 26, 19,
                            129605, 118277, 83, 129650, 118617, 122999, 77051, 119648}));
            return;
        }
        // An info already marked completed is ignored once more than 30 seconds (30000 ms) have
        // passed since its event time; within those 30 seconds it goes on to the checks below.
        if (info.completed.get() && System.currentTimeMillis() - info.getEventTime() > 30 * 1000) {
            DownloadLogger.getInstance().debug(TAG, furtherInform1,
                    decrypt_string.decrypt(new int[]{44100, 130328, 127697, 74627, 123460, 116581, 123586, 104, 123465, 74655, 74760,
                            81289, 128329, 130328, 127697}));
            return;
        }

        if (DownloadSettingsHelper.isAdSwitchEnabled(info)) {
            // Here the window is converted to milliseconds up front; with the default of 600 it is
            // 600000.
            long duration = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{30564, 9, 5, 22,
                    15, 1, 16, 59, 13, 10, 23, 16, 5, 8, 8, 59, 2, 13, 10, 13, 23, 12, 59, 7, 12, 1, 7, 15, 59,
                    16, 13, 9, 1}), 600) * 1000L;
            // Acts only while the window since the event is still open. An event time of 0 makes
            // the elapsed time equal to the whole current clock value, which exceeds any such
            // window, so nothing is scheduled.
            if (System.currentTimeMillis() - info.getEventTime() < duration) {
                // Remaining time in whole seconds, truncated: an event 200 s ago with a 600 s
                // window leaves 400000 ms, giving 400; with under a second left, the delay is 0.
                int actionDelay = (int) ((info.getEventTime() + duration - System.currentTimeMillis()) / 1000);
                scheduleAction(actionDelay, new ConfigFallback() {
                    @Override
                    public void onSuccess() {

                        DownloadLogger.getInstance().debug(TAG, decrypt_string.decrypt(new int[]{155, 248, 243, 254, 248, 240, 214, 250, 233, 240,
                                254, 239, 210, 245, 232, 239, 250, 247, 247, 221, 242, 245, 242, 232, 243, 222, 237, 254, 245, 239, 221,
                                244, 233, 201, 254, 249, 244, 244, 239}), decrypt_string.decrypt(new int[]{2310, 100061, 94989, 98733, 93766, 42,
                                104651, 93366, 91630, 88202, 87929, 93611, 98263, 89386, 92950, 88985, 42, 90725, 87561, 93025, 98634, 88241,
                                89385, 88154, 87955, 104765, 99991}));
                        // compareAndSet sets completed only if it was false, so a repeated success
                        // leaves it unchanged; the info is then registered with AdDownloadManager
                        // but not saved to DownloadModelStore.
                        info.completed.compareAndSet(false, true);
                        AdDownloadManager.getInstance().addInfo(info);
                    }

                    @Override
                    public void onFailure() {
                        String furtherInform = decrypt_string.decrypt(new int[]{20834, 1, 10, 7, 1, 9, 47, 3, 16, 9, 7, 22, 43, 12,
                                17, 22, 3, 14, 14, 36, 11, 12, 11, 17, 10, 39, 20, 7, 12, 22, 36, 13, 16, 48, 7, 0, 13, 13, 22});
                        DownloadLogger.getInstance().debug(TAG, furtherInform, decrypt_string.decrypt(new int[]{45949, 123425, 126440,
                                116140, 124753, 119066, 80689, 125169, 121000, 81, 80542, 75033, 126210, 120784, 116140, 124753
                        }));
                        if (!DownloadUtils.isAppInstalled(info)) {
                            DownloadLogger.getInstance().debug(TAG, furtherInform,
                                    decrypt_string.decrypt(new int[]{9730, 86227, 94766, 88273, 82269, 92575, 87860, 84643, 82187, 97678,
                                            82962, 97675, 110279}));
                        }
                        // Undoes the completed mark only if it was set, and clears patch pending
                        // so that a later click is not blocked at its pending check.
                        info.completed.compareAndSet(true, false);
                        info.setPatchPending(false);
                        AdDownloadManager.getInstance().addInfo(info);
                    }
                });
            } else {

                DownloadLogger.getInstance().debug(TAG, furtherInform1,
                        decrypt_string.decrypt(new int[]{24856, 81483, 78677, 66798, 128236, 126149, 71843, 129166, 68153, 68056,
                                68691, 66798, 128236, 126109, 78050, 77726, 81767, 66997, 70663, 66640, 67079, 52, 77589, 77973,
                                66431, 125268, 77892, 81805, 72270, 70781}));
            }
        }
    }


    /**
     * Both callers pass the delay in seconds: the raw configured duration, or the remainder
     * divided by 1000. Each call installs its own callback, so the follow-up acts on the info of
     * the latest call.
     */
    public void scheduleAction(int delay, ConfigFallback actionCallback) {

        DownloadLogger.getInstance().debug(TAG, decrypt_string.decrypt(new int[]{27472, 34, 53, 55, 57, 35, 36, 53, 34, 29, 49, 34, 59, 53, 36, 25, 62, 35, 36, 49, 60, 60, 22, 57,
                62, 57, 35, 56, 18, 34, 63, 49, 52, 51, 49, 35, 36}), decrypt_string.decrypt(new int[]{44798, 130134, 118527, 127105, 117331, 120879,
                129746, 120954, 118271, 118803, 117512, 80650, 123076, 196}) + delay);
        // The callback is set before the schedule starts, so even a delay of 0 finds this call's
        // callback in place.
        AppDownloadController.getInstance().setReceiverCallback(actionCallback);
        AppDownloadController.getInstance().registerAndSchedule(delay);
    }


    /**
     * INSTANCE is created when getInstance first touches this class, and JVM class initialization
     * makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static DownloadController2 INSTANCE = new DownloadController2();
    }
}
