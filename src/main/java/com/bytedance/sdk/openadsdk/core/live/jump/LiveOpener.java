/*
 * Opens a live-stream page for an ad by starting an Intent whose data is the ad's cached prefixed
 * URL, then records the outcome through EventLogger and AdEventLogger. The work runs on
 * MainHandler's handler 50 ms after openLive is called, so openLive returns before the launch
 * happens. The tag, settable via the chainable setTag, labels every reported event and is read
 * only when the Runnable runs.
 */
package com.bytedance.sdk.openadsdk.core.live.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.common.decrypt_string;

public class LiveOpener {
    private String tag = decrypt_string.decrypt(new int[]{1844});

    public LiveOpener setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void openLive(Context context , final AdModel ad) {
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final String intentAction = decrypt_string.decrypt(new int[]{55917, 12, 3, 9, 31, 2, 4, 9, 67, 4, 3,
                        25, 8, 3, 25, 67, 12, 14, 25, 4, 2, 3, 67, 59, 36, 40, 58});
                // Any throw in this block, for example from a null ad or page cache, is printed
                // and ends the Runnable, so the follow-up reports below are skipped.
                try {
                    Intent intent = new Intent(intentAction);
                    intent.setData(Uri.parse(ad.getPageCache().getPrefixed()));
                    // This flag lets the activity start from a context that need not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // One of two decoded event names is reported, depending on whether
                    // ActivityUtils managed to start the activity.
                    if (com.bytedance.sdk.component.utils.ActivityUtils.startActivity(context, intent, null)) {
                        EventLogger.report(ad, LiveOpener.this.tag, decrypt_string.decrypt(new int[]{21255, 99, 98,
                                98, 119, 107, 110, 105, 108, 88, 116, 114, 100, 100, 98, 116, 116, 88, 117, 98, 102,
                                107, 115, 110, 106, 98}));
                    } else {
                        EventLogger.report(ad, LiveOpener.this.tag, decrypt_string.decrypt(new int[]{9384, 204, 205,
                                205, 216, 196, 193, 198, 195, 247, 206, 201, 193, 196, 247, 218, 205, 201, 196, 220,
                                193, 197, 205}));
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                    return;
                }

                // Runs whether or not the launch succeeded, as long as the first block did not
                // throw; its own failures are only printed.
                try {
                    EventLogger.reportWithExtra(ad, LiveOpener.this.tag, decrypt_string.decrypt(new int[]{32684, 195,
                            220, 201, 194, 243, 217, 222, 192, 243, 205, 220, 220}), null);
                    AdEventLogger.getInstance().record(ad, LiveOpener.this.tag, false);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }, 50);
    }
}
