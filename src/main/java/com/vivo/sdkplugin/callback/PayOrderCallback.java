/*
 * Turns the parameters of a callback with code 50203 into a VivoPayInfo and hands it to
 * SdkController.submitPayInfo. doExec calls buildPayInfo, which reads every field through
 * getParam. Before that, buildPayInfo logs one gating parameter. A payment object is built only
 * when that gating value equals one fixed string; otherwise null is what gets submitted. The
 * installed flag passed to doExec is not consulted.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayOrderCallback extends Callback {

    public PayOrderCallback() {
        // Registers the fixed code 50203 with the base Callback; ResponseCallback in this package
        // uses 50202.
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        // The gating parameter is read once and reused both for the log line and for the equality
        // check below.
        String paramValue = getParam(decrypt_string.decrypt(new int[]{38803, 225, 246, 224, 230, 255, 231, 208, 252, 247, 246}));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decrypt_string.decrypt(new int[]{61992, 75, 90, 77, 73, 92, 77, 126, 65, 94, 71, 120, 73, 81, 97, 70, 78, 71, 8, 90, 77, 92, 107, 71, 76, 77, 8, 21, 8}));
        stringBuilder.append(paramValue);
        LOG.d(decrypt_string.decrypt(new int[]{48923, 122, 110, 111, 115, 126, 117, 111, 114, 120, 53, 78, 117, 114, 116, 117, 73, 126, 118, 116, 111, 126, 75, 122, 98, 92, 122, 118, 126, 84, 105, 127, 126, 105, 82, 117, 125, 116, 88, 122, 119, 119, 121, 122, 120, 112}), stringBuilder.toString());
        VivoPayInfo result = null;

        // TextUtils.equals accepts null, so a missing parameter simply fails the comparison and
        // leaves result null instead of throwing.
        if (TextUtils.equals(paramValue, decrypt_string.decrypt(new int[]{28135, 215}))) {
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();


            builder.setAppId(getParam(decrypt_string.decrypt(new int[]{54351, 46, 63, 63, 6, 43})));
            builder.setCpOrderNo(getParam(decrypt_string.decrypt(new int[]{14660, 39, 52, 11, 54, 32, 33, 54, 10, 49, 41, 38, 33, 54})));
            builder.setProductName(getParam(decrypt_string.decrypt(new int[]{62949, 149, 151, 138, 129, 144, 134, 145, 171, 132, 136, 128})));
            builder.setProductDesc(getParam(decrypt_string.decrypt(new int[]{25475, 243, 241, 236, 231, 246, 224, 247, 199, 230, 240, 224})));
            builder.setOrderAmount(getParam(decrypt_string.decrypt(new int[]{49339, 212, 201, 223, 222, 201, 250, 214, 212, 206, 213, 207})));
            builder.setVivoSignature(getParam(decrypt_string.decrypt(new int[]{62706, 132, 155, 132, 157, 161, 155, 149, 156, 147, 134, 135, 128, 151})));
            builder.setExtUid(getParam(decrypt_string.decrypt(new int[]{49992, 45, 48, 60, 61, 33, 44})));
            builder.setNotifyUrl(getParam(decrypt_string.decrypt(new int[]{12016, 158, 159, 132, 153, 150, 137, 165, 130, 156})));
            builder.setExpireTime(getParam(decrypt_string.decrypt(new int[]{57002, 207, 210, 218, 195, 216, 207, 254, 195, 199, 207})));

            // Adds one constant key/value pair to the extra parameters; unlike the other entries,
            // neither side comes from getParam.
            builder.appendExtParams(decrypt_string.decrypt(new int[]{58040, 203, 205, 218, 232, 211, 223, 246, 217, 213, 221}),
                    decrypt_string.decrypt(new int[]{52170, 169, 165, 167, 228, 188, 163, 188, 165, 228, 173, 171, 167, 175}));
            // The same string serves as the lookup key into the callback params and as the key in
            // the extra parameters, so the value is forwarded under its own name.
            final String extParamKey = decrypt_string.decrypt(new int[]{63316, 36, 53, 45, 27, 36, 49, 38, 53, 32, 61, 59, 58, 0, 45, 36, 49});
            builder.appendExtParams(extParamKey, getParam(extParamKey));

            builder.setExtInfo(getParam(decrypt_string.decrypt(new int[]{38652, 153, 132, 136, 181, 146, 154, 147})));

            result = builder.build();

        }

        return result;
    }

    @Override
    protected void doExec(Context context, boolean installed) {
        // payInfo is null when the gating check in buildPayInfo did not match, and it is submitted
        // as is.
        VivoPayInfo payInfo = buildPayInfo();
        SdkController.getInstance().submitPayInfo(payInfo);
    }
}
