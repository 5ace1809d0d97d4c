// Stand-in for the live-streaming metrics SDK (outside code that is not served): the event field
// values and the metrics record of a live-room click, turned into report JSON.
package com.bytedance.android.metrics;

import java.util.Locale;

public enum EnterMethod {
    LIVE_CARD, LIVE_CELL, NO_VALUE;

    /** The value as reported: the name in lower case. */
    public String lowerName() {
        return name().toLowerCase(Locale.US);
    }
}
