/*
 * Forwards callbacks from the running request to the owner's listener list. Each callback iterates
 * over a copy of the list. A listener that adds or removes listeners during its callback therefore
 * neither breaks the loop nor changes who is told about the current event. onAuthFinish also
 * clears the owner's running-request field.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Forwards the request's callbacks to every registered listener.
final class b implements OAuthListener {
    /**
     * The owning flow, whose c listener list and d request field these callbacks read and change.
     */
    final a f;

    b(a owner) {
        this.f = owner;
    }

    @Override
    public final void onAuthFinish(OAuthErrCode errCode, String authCode) {
        String tag = decrypt_string.decrypt(new int[]{49618, 159, 187, 177, 160, 189, 159, 161, 181, 252, 129, 150, 153, 252, 158, 187, 161, 166, 183, 188, 183, 160, 133, 160, 179, 162, 162, 183, 160});
        Object[] args = new Object[2];
        String codeText = errCode.toString();
        args[0] = codeText;
        args[1] = authCode;
        String message = String.format(decrypt_string.decrypt(new int[]{28235, 36, 37, 10, 62, 63, 35, 13, 34, 37, 34, 56, 35, 103, 107, 46, 57, 57, 8, 36, 47, 46, 107, 118, 107, 110, 56, 103, 107, 42, 62, 63, 35, 8, 36, 47, 46, 107, 118, 107, 110, 56}), args);
        Log.d(tag, message);
        a owner = this.f;
        // Clearing d before notifying lets a listener call auth again from inside onAuthFinish and
        // start a new request, instead of being told one is running.
        owner.d = null;
        ArrayList copy = new ArrayList();
        List listeners = this.f.c;
        copy.addAll(listeners);
        Iterator iterator = copy.iterator();

        while(iterator.hasNext()) {
            OAuthListener listener = (OAuthListener)iterator.next();
            listener.onAuthFinish(errCode, authCode);
        }

    }

    @Override
    public final void onAuthGotQrcode(String qrcode, byte[] imageData) {
        String tag = decrypt_string.decrypt(new int[]{20857, 52, 16, 26, 11, 22, 52, 10, 30, 87, 42, 61, 50, 87, 53, 16, 10, 13, 28, 23, 28, 11, 46, 11, 24, 9, 9, 28, 11});
        String prefix = decrypt_string.decrypt(new int[]{46007, 216, 217, 246, 194, 195, 223, 240, 216, 195, 230, 197, 212, 216, 211, 210, 155, 151, 198, 197, 212, 216, 211, 210, 254, 218, 208, 231, 214, 195, 223, 151, 138, 151});
        String message = (new StringBuilder()).append(prefix).append(qrcode).toString();
        Log.d(tag, message);
        ArrayList copy = new ArrayList();
        List listeners = this.f.c;
        copy.addAll(listeners);

        OAuthListener listener;
        for(Iterator iterator = copy.iterator(); iterator.hasNext(); listener.onAuthGotQrcode(qrcode, imageData)) {
            listener = (OAuthListener)iterator.next();
        }

    }

    @Override
    public final void onQrcodeScanned() {
        Log.d(decrypt_string.decrypt(new int[]{56196, 201, 237, 231, 246, 235, 201, 247, 227, 170, 215, 192, 207, 170, 200, 237, 247, 240, 225, 234, 225, 246, 211, 246, 229, 244, 244, 225, 246}), decrypt_string.decrypt(new int[]{32159, 240, 241, 206, 237, 252, 240, 251, 250, 204, 252, 254, 241, 241, 250, 251}));
        // Unlike the other two callbacks, this one reaches listeners only through a c posted to
        // the owner's main-thread Handler. Before the first auth creates that Handler, the event
        // is only logged.
        if(this.f.handler != null) {
            this.f.handler.post(new c(this));
        }

    }
}
