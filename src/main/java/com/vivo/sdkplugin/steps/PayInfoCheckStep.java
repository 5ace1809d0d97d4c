/*
 * Validates the PaymentSession before payment. It checks token, activity, callback, open id, user
 * id and order number in that order, and the first missing one picks the error message. When
 * nothing is missing the chain proceeds. Otherwise the message is logged and
 * PluginAuthenticator.onAuthFailed is called with 100, without proceed.
 */
package com.vivo.sdkplugin.steps;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PaymentSession;
import com.vivo.unionsdk.manager.PluginAuthenticator;
import com.vivo.unionsdk.utils.LOG;

/**
 *
 * 检查调用方是否传参正确
 *
 */

public class PayInfoCheckStep implements Step {
    @Override
    public void execute(StepContext stepContext) {
        final String TAG = decrypt_string.decrypt(new int[]{29908, 149, 161, 160, 188, 177, 186, 160, 189, 183, 250, 132, 181, 166, 181, 185, 167, 157, 186, 160, 177, 166, 183, 177, 164, 160, 187, 166});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{50562, 242, 227, 240, 227, 239, 241, 162, 235, 236, 246, 231, 240, 225, 231, 242, 246, 237, 240, 162, 241, 246, 227, 240, 246, 162, 163}));
        final PaymentSession session = (PaymentSession) stepContext;
        String errorMsg;
        // Order matters: only the first failing check is reported, e.g. a session with an empty
        // token and a null activity logs only the token message.
        if (TextUtils.isEmpty(session.getToken())) {
            errorMsg = decrypt_string.decrypt(new int[]{16116, 159, 145, 141, 212, 157, 135, 212, 154, 129, 152, 152});
        } else if (session.getActivity() == null) {
            errorMsg = decrypt_string.decrypt(new int[]{23047, 100, 104, 105, 115, 98, 127, 115, 39, 110, 116, 39, 105, 114, 107, 107});
        } else if (session.getCallback() == null) {
            errorMsg = decrypt_string.decrypt(new int[]{64125, 30, 28, 17, 17, 31, 28, 30, 22, 93, 20, 14, 93, 19, 8, 17, 17});
        } else if (TextUtils.isEmpty(session.getOpenId())) {
            errorMsg = decrypt_string.decrypt(new int[]{2363, 90, 75, 75, 114, 95, 27, 82, 72, 27, 85, 78, 87, 87});
        } else if (TextUtils.isEmpty(session.getUserId())) {
            errorMsg = decrypt_string.decrypt(new int[]{31594, 5, 26, 15, 4, 35, 14, 74, 3, 25, 74, 4, 31, 6, 6});
        } else if (TextUtils.isEmpty(session.getOrderNo())) {
            errorMsg = decrypt_string.decrypt(new int[]{29603, 215, 204, 200, 198, 205, 131, 202, 208, 131, 205, 214, 207, 207});
        } else {
            errorMsg = decrypt_string.decrypt(new int[]{51689});
        }
        // TextUtils.isEmpty treats null and "" alike, so proceeding depends only on errorMsg
        // having no characters.
        if (TextUtils.isEmpty(errorMsg)) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{46613, 101, 116, 103, 116, 120, 102, 53, 99, 112, 103, 124, 115, 108, 53, 124, 102, 53, 122, 126, 53, 52}));
            stepContext.proceed();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{45435, 11, 26, 9, 26, 22, 8, 91, 13, 30, 9, 18, 29, 2, 91, 18, 8, 91, 29, 26, 18, 23, 91, 90}));
            sb.append(errorMsg);
            LOG.i(TAG, sb.toString());
            // The failure goes to PluginAuthenticator, not to the session callback, so it is
            // reported even when the callback itself was the missing field.
            PluginAuthenticator.getInstance().onAuthFailed(100);
        }
    }
}
