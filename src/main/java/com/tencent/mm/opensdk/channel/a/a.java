/*
 * Sends a broadcast Intent built from an a_2 request. a fills the Intent with the request's
 * action, bundle extras, content and b value, then adds a fixed number, the caller's package name
 * and check bytes that b.a derives from the same content, number and package name. The receiver
 * permission comes from the request's a field. a returns whether the broadcast was sent.
 */
package com.tencent.mm.opensdk.channel.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.mm.opensdk.utils.d;

public final class a {
    public static boolean a(Context context, a_2 request) {
        String tag = decrypt_string.decrypt(new int[]{39291, 54, 18, 24, 9, 20, 54, 8, 28, 85, 40, 63, 48, 85, 54, 54, 30, 8, 8, 26, 28, 30});
        // A null context, or a request whose action d.b accepts, stops here with false and nothing
        // sent.
        if(context == null) {
            Log.e(tag, decrypt_string.decrypt(new int[]{46156, 63, 41, 34, 40, 108, 42, 45, 37, 32, 96, 108, 37, 34, 58, 45, 32, 37, 40, 108, 45, 62, 43, 57, 33, 41, 34, 56}));
            return false;
        } else if(d.b(request.action)) {
            Log.e(tag, decrypt_string.decrypt(new int[]{34033, 130, 148, 159, 149, 209, 151, 144, 152, 157, 221, 209, 144, 146, 133, 152, 158, 159, 209, 152, 130, 209, 159, 132, 157, 157}));
            return false;
        } else {
            String permission = null;
            // Permission stays null when d.b accepts request.a; sendBroadcast with a null
            // permission puts no permission requirement on receivers.
            if(!d.b(request.a)) {
                permission = request.a + decrypt_string.decrypt(new int[]{30439, 201, 151, 130, 149, 138, 142, 148, 148, 142, 136, 137, 201, 170, 170, 184, 170, 162, 180, 180, 166, 160, 162});
            }

            Intent intent = new Intent(request.action);
            if(request.bundle != null) {
                // The bundle goes in first, so the fixed extras put below replace any bundle
                // entries that use the same keys.
                intent.putExtras(request.bundle);
            }

            String packageName = context.getPackageName();
            // The same 621086720 is passed to b.a below; editing one without the other makes the
            // check bytes disagree with this extra.
            intent.putExtra(decrypt_string.decrypt(new int[]{28095, 224, 210, 210, 218, 204, 204, 222, 216, 218, 224, 204, 219, 212, 233, 218, 205, 204, 214, 208, 209}), 621086720);
            intent.putExtra(decrypt_string.decrypt(new int[]{25202, 45, 31, 31, 23, 1, 1, 19, 21, 23, 45, 19, 2, 2, 34, 19, 17, 25, 19, 21, 23}), packageName);
            String content = request.content;
            intent.putExtra(decrypt_string.decrypt(new int[]{45337, 70, 116, 116, 124, 106, 106, 120, 126, 124, 70, 122, 118, 119, 109, 124, 119, 109}), content);
            long extraValue = request.b;
            intent.putExtra(decrypt_string.decrypt(new int[]{55832, 71, 117, 117, 125, 107, 107, 121, 127, 125, 71, 107, 109, 104, 104, 119, 106, 108, 71, 123, 119, 118, 108, 125, 118, 108, 71, 108, 97, 104, 125}), extraValue);
            byte[] checkBytes = b.a(request.content, 621086720, packageName);
            intent.putExtra(decrypt_string.decrypt(new int[]{62424, 135, 181, 181, 189, 171, 171, 185, 191, 189, 135, 187, 176, 189, 187, 179, 171, 173, 181}), checkBytes);
            context.sendBroadcast(intent, permission);
            Log.d(tag, (new StringBuilder()).append(decrypt_string.decrypt(new int[]{12756, 167, 177, 186, 176, 244, 185, 185, 244, 185, 177, 167, 167, 181, 179, 177, 248, 244, 189, 186, 160, 177, 186, 160, 233})).append(intent).append(decrypt_string.decrypt(new int[]{64159, 179, 191, 239, 250, 237, 242, 162})).append(permission).toString());
            return true;
        }
    }


    public static final class a_2 {
        // prefix of the permission the broadcast is sent with
        public String a;
        public String action;
        // sent along as a long extra
        public long b;
        public Bundle bundle;
        public String content;
    }
}
