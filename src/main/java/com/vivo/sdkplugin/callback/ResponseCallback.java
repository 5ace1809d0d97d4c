/*
 * Reports a progress value for code 50202 to SdkController, but only when doExec is told installed
 * is true. The progress parameter is parsed as an int and reported; the request id is only logged.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.utils.LOG;

public class ResponseCallback extends Callback {

    public ResponseCallback() {
        super(50202);
    }

    @Override
    protected void doExec(Context context, boolean installed) {
        if (installed) {
            int resultCode = 103;
            try {
                String reqId = getParam(decrypt_string.decrypt(new int[]{749, 140, 152, 153, 133, 136, 131, 153, 132, 142, 162, 159, 132, 138, 132, 131, 174, 130, 137, 136}));
                String progress = getParam(decrypt_string.decrypt(new int[]{44739, 162, 182, 183, 171, 166, 173, 183, 170, 160, 145, 166, 176, 182, 175, 183, 128, 172, 167, 166}));
                LOG.d(decrypt_string.decrypt(new int[]{63036, 125, 73, 72, 84, 89, 82, 72, 85, 95, 18, 109, 73, 89, 78, 69, 125, 73, 72, 84, 89, 82, 72, 85, 95, 111, 72, 93, 72, 73, 79, 127, 93, 80, 80, 94, 93, 95, 87}), decrypt_string.decrypt(new int[]{1967, 203, 192, 234, 215, 202, 204, 149, 143, 192, 221, 198, 200, 198, 193, 143, 146, 143}) + reqId + decrypt_string.decrypt(new int[]{51043, 88, 67, 17, 6, 16, 22, 15, 23, 67, 94, 67}) + progress);
                // Integer.valueOf throws NumberFormatException for null, empty or non-numeric
                // text. For example, "42" gives 42, but "4.2" lands in the catch and reports 104.
                resultCode = Integer.valueOf(progress);

            } catch (Exception e) {
                // 解析异常，上报失败
                resultCode = 104;
                LOG.e(decrypt_string.decrypt(new int[]{63036, 125, 73, 72, 84, 89, 82, 72, 85, 95, 18, 109, 73, 89, 78, 69, 125, 73, 72, 84, 89, 82, 72, 85, 95, 111, 72, 93, 72, 73, 79, 127, 93, 80, 80, 94, 93, 95, 87}), decrypt_string.decrypt(new int[]{3320, 136, 153, 138, 139, 157, 138, 216, 138, 157, 139, 141, 148, 140, 216, 145, 139, 216, 157, 138, 138, 151, 138, 214, 216}) + e);

            } finally {
                // Runs whether parsing succeeded or not, so exactly one progress report is sent
                // per installed call.
                SdkController.getInstance().reportProgress(resultCode);

            }

        }

    }
}
