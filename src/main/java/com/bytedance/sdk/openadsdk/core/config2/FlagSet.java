/*
 * Six public display switches, all starting true, with no setters or checks, so callers write the
 * fields directly. toString joins decoded labels with each flag's value in field order and ends
 * with a closing brace.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

public class FlagSet {

    public boolean showTitle = true;

    public boolean showSummary = true;

    public boolean showIcon = true;

    public boolean showButton = true;

    public boolean showClose = true;

    public boolean showSkip = true;

    /**
     * Rebuilt by concatenation on every call, so it always shows the flags' current values as true
     * or false.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{86,21,58,63,53,61,23,36,51,55,45,53,58,63,53,61,3,38,38,51,36,21,57,56,34,51,56,34,23,36,51,55,107}) + showTitle +
                decrypt_string.decrypt(new int[]{52296,100,104,43,36,33,43,35,29,56,56,45,58,6,39,38,11,39,38,60,45,38,60,9,58,45,41,117}) + showSummary +
                decrypt_string.decrypt(new int[]{36334,194,206,141,130,135,141,133,162,129,153,139,156,173,129,128,154,139,128,154,175,156,139,143,211}) + showIcon +
                decrypt_string.decrypt(new int[]{43719,235,231,164,171,174,164,172,139,168,176,162,181,137,168,169,132,168,169,179,162,169,179,134,181,162,166,250}) + showButton +
                decrypt_string.decrypt(new int[]{23208,132,136,203,196,193,203,195,234,221,220,220,199,198,233,218,205,201,149}) + showClose +
                decrypt_string.decrypt(new int[]{11503,195,207,140,131,134,140,132,185,134,139,138,128,174,157,138,142,210}) + showSkip + "}";
    }
}
