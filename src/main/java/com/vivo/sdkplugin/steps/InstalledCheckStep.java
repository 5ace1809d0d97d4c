/*
 * Gates the step chain on a client capability check. PluginAuthenticator.checkApkAbility2 is asked
 * about one fixed ability string. A true result calls proceed, while false sends the user to the
 * client app instead. In the false case proceed is not called, so the chain does not advance from
 * here.
 */
package com.vivo.sdkplugin.steps;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PaymentSession;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.PluginAuthenticator;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 *
 * 检查客户端能力，满足则继续，否则跳转到客户端
 *
 */

public class InstalledCheckStep implements Step {

    private void jumpToClient(StepContext stepContext) {
        // Builds the same kind of jump as the -500 branch of ClientLaunchStep: a fixed URL plus a
        // two-entry map, one entry holding "1002".
        final String url = decrypt_string.decrypt(new int[]{32811, 93, 66, 93, 68, 94, 69, 66, 68, 69, 17, 4, 4, 94, 69, 66, 68, 69, 5, 93, 66, 93, 68, 5, 72, 68, 70, 4, 68, 91, 78, 69, 65, 94, 70, 91});
        // Like the other steps, this requires the StepContext to be a PaymentSession or the cast
        // throws.
        Activity activity = ((PaymentSession) stepContext).getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(decrypt_string.decrypt(new int[]{27994, 48, 5, 46, 35, 42, 63}), String.valueOf(1002));
        params.put(decrypt_string.decrypt(new int[]{28312, 236, 225, 232, 253}), decrypt_string.decrypt(new int[]{20387, 146}));
        // The activity's own package name is passed along with the URL and the raw map.
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(url, params), activity.getPackageName(), params);

    }

    @Override
    public void execute(StepContext stepContext) {
        final String TAG = decrypt_string.decrypt(new int[]{32888, 57, 13, 12, 16, 29, 22, 12, 17, 27, 86, 46, 29, 10, 11, 17, 23, 22, 49, 22, 12, 29, 10, 27, 29, 8, 12, 23, 10});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{64510, 168, 155, 140, 141, 151, 145, 144, 183, 144, 138, 155, 140, 157, 155, 142, 138, 145, 140, 222, 141, 138, 159, 140, 138, 222, 223}));
        String ability = decrypt_string.decrypt(new int[]{12100, 37, 49, 48, 44, 33, 42, 48, 45, 39});
        // The boolean alone picks the branch; each outcome is logged under the same tag before
        // acting.
        boolean result = PluginAuthenticator.getInstance().checkApkAbility2(ability);
        if (result) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{19406, 152, 171, 188, 189, 167, 161, 160, 135, 160, 186, 171, 188, 173, 171, 190, 186, 161, 188, 238, 129, 133, 238, 239}));
            stepContext.proceed();
        } else {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{13912, 14, 61, 42, 43, 49, 55, 54, 17, 54, 44, 61, 42, 59, 61, 40, 44, 55, 42, 120, 62, 57, 49, 52, 61, 60, 120, 25, 54, 60, 120, 31, 55, 120, 28, 49, 57, 52, 55, 63, 120, 121}));
            jumpToClient(stepContext);
        }
    }
}
