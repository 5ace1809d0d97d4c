package com.qq.e.comm.plugin.interstitial;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;

/**
 * The host side of an interstitial: the container its view goes in, the view the clicks are
 * tracked on, its show state, and the listener its events (and its app download's states) go to.
 */
public class InterstitialController implements StateListener {
    public ViewGroup container;
    public ADListener listener;
    private View view;
    private int state;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view != null ? view : container;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void notifyState(int event, Object... args) {
        ADListener l = listener;
        if (l != null) {
            l.onADEvent(new ADEvent(event, args));
        }
    }

    @Override
    public void onStateChanged(String key, int state, int progress, long value) {
        notifyState(state, key, Integer.valueOf(progress), Long.valueOf(value));
    }
}
