/*
 * Holds the values completePlay passes to ReportUtil.reportPlayerBehavior; each string field
 * starts as the same decrypted text, behaviorType starts at 1, and extra stays null until set.
 */
package com.vivo.mobilead.player;

import com.common.decrypt_string;

public class PlaybackReport {
    public String requestId = decrypt_string.decrypt(new int[] {58613});
    public String adToken = decrypt_string.decrypt(new int[] {58613});
    public String positionId = decrypt_string.decrypt(new int[] {58613});
    public String sourceId = decrypt_string.decrypt(new int[] {58613});
    public int behaviorType = 1;
    public boolean reported;
    public String contentId = decrypt_string.decrypt(new int[] {58613});
    public String mediaUrl = decrypt_string.decrypt(new int[] {58613});
    public String reportTag = decrypt_string.decrypt(new int[] {58613});
    public String extra;
}
