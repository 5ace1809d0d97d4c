/*
 * Reports an event and takes over the click when an ad download is clicked again within a
 * configured window after the time stored on the ad. handle checks a per-download setting switch,
 * then compares the current time minus adInfo.getSpeed() against the window. It returns true only
 * when it sends the event.
 */
package com.ss.android.downloadlib.addownload.action;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentDownloadEventHandler implements AdActionHandler {

    @Override
    public boolean handle(AdDownloadInfo adInfo, int clickAction, ActionCallback callback) {
        if (adInfo == null) {
            return false;
        }

        // The setting defaults to 0, so this handler does nothing unless it is set to 1.
        if (!isSettingEnabled(adInfo.getDownloadId())) {
            return false;
        }

        // The value is used as a millisecond timestamp and subtracted from the current time.
        long lastRecordSpeed = adInfo.getSpeed();
        // With the default window of 300, a stored time 200 ms ago sends the event and returns
        // true, while one 1000 ms ago returns false.
        if (System.currentTimeMillis() - lastRecordSpeed <= getRecentWindow(adInfo.getDownloadId())) {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(decrypt_string.decrypt(new int[]{15778, 210, 195, 215, 209, 199, 253, 205, 210, 214, 203, 207, 203, 209, 199, 253, 214, 219, 210, 199}), decrypt_string.decrypt(new int[]{26152, 69, 65, 91, 92, 73, 67, 77, 119, 75, 68, 65, 75, 67}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{22087, 55, 38, 50, 52, 34, 24, 40, 55, 51, 46, 42, 46, 52, 34}), extra, adInfo);
            return true;
        }
        return false;
    }

    private long getRecentWindow(int adId) {
        // The window is read as an int with a default of 300 and compared against a difference in
        // milliseconds.
        return DownloadSettings.forDownloadId(adId).getInt(decrypt_string.decrypt(new int[]{14892, 92, 77, 89, 95, 73, 115, 67, 92, 88, 69, 65, 69, 95, 73, 115, 65, 69, 95, 88, 77, 71, 73, 115, 79, 64, 69, 79, 71, 115, 69, 66, 88, 73, 94, 90, 77, 64}), 300);
    }

    private boolean isSettingEnabled(int adId) {
        // The switch counts as on only when the value equals exactly 1.
        return DownloadSettings.forDownloadId(adId).getInt(decrypt_string.decrypt(new int[]{59383, 135, 150, 130, 132, 146, 168, 152, 135, 131, 158, 154, 158, 132, 146, 168, 154, 158, 132, 131, 150, 156, 146, 168, 148, 155, 158, 148, 156, 168, 158, 153, 131, 146, 133, 129, 150, 155, 168, 132, 128, 158, 131, 148, 159}), 0) == 1;
    }
}
