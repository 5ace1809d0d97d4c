package com.bytedance.sdk.component.adexpress.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives configuration-change broadcasts and tells its listeners whether the night theme is on.
 * Listeners are held weakly, so a released view does not stay reachable through the receiver.
 */
public class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
    private final List<WeakReference<ThemeChangeListener>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ThemeChangeListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) return;
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean dark = mode == Configuration.UI_MODE_NIGHT_YES;
        Iterator<WeakReference<ThemeChangeListener>> it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference<ThemeChangeListener> ref = it.next();
            ThemeChangeListener listener = ref.get();
            if (listener == null) {
                listeners.remove(ref);
            } else {
                listener.onThemeChanged(dark);
            }
        }
    }
}
