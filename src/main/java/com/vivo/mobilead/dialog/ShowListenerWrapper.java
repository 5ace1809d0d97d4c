package com.vivo.mobilead.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

/**
 * Holds the wrapped show listener only through a weak reference, like DismissListenerWrapper does
 * for dismiss listeners.
 */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {

    protected WeakReference<T> listenerRef;

    public ShowListenerWrapper(T listener) {
        listenerRef = new WeakReference<T>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        try {
            DialogInterface.OnShowListener listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        } catch (Throwable e) {
            VADLog.e("ShowListenerWrapper", "onShow error: " + e.getMessage());
        }
    }
}
