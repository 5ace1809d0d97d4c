/*
 * Forwards a message to VADLog.d under a fixed tag only while debugEnabled is set, substituting
 * fixed text for a null message before calling toString.
 */
package com.vivo.mobilead.device;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public final class DebugLog {
	
    private static boolean debugEnabled;
	
    public static void debugLog(Object msg) {
    	if (!debugEnabled) {
            return;
        }
        if (msg == null) {
            msg = decrypt_string.decrypt(new int[] {36679, 123, 41, 50, 43, 43, 121});
        }
        String logMsg = msg.toString();
         VADLog.d(decrypt_string.decrypt(new int[] {19207, 72, 70, 78, 67}), logMsg);
    }
}
