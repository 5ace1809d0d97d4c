/*
 * Forwards dialog dismiss callbacks to a listener held only through a weak reference, so the
 * wrapper does not keep the listener alive. Once the listener is collected, dismissals are
 * ignored.
 */
package com.vivo.mobilead.dialog;

import android.content.DialogInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {

    protected WeakReference<T> listenerRef;

    public DismissListenerWrapper(T listener) {
        listenerRef = new WeakReference<T>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Any Throwable from the listener is caught and logged with its message, so it never
            // propagates back to the dialog.
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        } catch (Throwable e) {
            String errorMsg = decrypt_string.decrypt(new int[]{8838, 233, 232, 194, 239, 245, 235, 239, 245, 245, 166, 227, 244, 244, 233, 244, 188})
                    + e.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{50577, 198, 244, 240, 250, 222, 255, 213, 248, 226, 252, 248, 226, 226, 221, 248, 226, 229, 244, 255, 244, 227}), errorMsg);
        }
    }
}
