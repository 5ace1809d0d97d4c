package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_interfaces.AdHost;
import com.zk.adengine.lk_sdk.interfaces.CommandTarget;
import com.zk.adengine.lk_view.HostView;
import com.zk.adengine.lk_view.ImageItem;

/**
 * The public face of the layout engine: opens a layout folder into a view, runs it while shown,
 * and lets the host read and write the layout's variables and fill its named elements.
 */
public class SdkApi {
    /** Layout variables the transition settings are read from. */
    public static final String VAR_MODE = "transition_mode";
    public static final String VAR_REVEAL_PARAMS = "reveal_params";

    private final AdLayoutEngine engine;
    private int sdkPort;
    private boolean muted;

    public SdkApi(Context context, AdHost host) {
        engine = new AdLayoutEngine(context, host);
    }

    public AdLayoutEngine getEngine() {
        return engine;
    }

    /**
     * Starts loading the layout in folder path and returns its root view at once; listener.onReady
     * follows on the main thread when the layout is in place (onError if it can't be read).
     */
    public View createView(String path, AdEventListener listener) {
        return engine.open(path, listener);
    }

    public void setSdkPort(int port) {
        sdkPort = port;
    }

    public int getSdkPort() {
        return sdkPort;
    }

    public void resume() {
        engine.show();
    }

    public void pause() {
        engine.hide();
    }

    public void destroy() {
        engine.destroy();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        engine.setVideoMute2(muted);
    }

    public boolean isMuted() {
        return muted;
    }

    public String getValue(String name) {
        return engine.variableStore.resolveValue(name);
    }

    public void setValue(String name, String value) {
        engine.setStringVariable(name, value);
    }

    public void setVariable(String name, String value) {
        setValue(name, value);
    }

    /** A numeric variable in screen pixels (the layout value times the scale); 0 when unset. */
    public float getVariable(String name) {
        try {
            return engine.getFloatVariable(name);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The element of the layout that has this name, or null. */
    public View findView(String name) {
        CommandTarget target = engine.viewsByName.get(name);
        return target instanceof View ? (View) target : engine.findViewByName(name);
    }

    /** Shows a bitmap, or else the image file at path, in an image element. */
    public void setImage(View view, String path, Bitmap bitmap) {
        if (!(view instanceof HostView)) {
            return;
        }
        if (bitmap != null) {
            ((HostView) view).setBitmap(bitmap);
        } else if (path != null) {
            ((HostView) view).setBitmap(android.graphics.BitmapFactory.decodeFile(path));
        }
    }

    public void setText(View view, String text) {
        if (view instanceof ImageItem) {
            ((ImageItem) view).setText(text);
        }
    }

    /** The host's timeout for the layout's timeout target, in seconds. */
    public void setIntOption(Integer seconds) {
        engine.setTimeout(seconds);
    }

    public int getMode() {
        try {
            return (int) Float.parseFloat(engine.variableStore.resolveValue(VAR_MODE));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getRevealParams() {
        return engine.variableStore.resolveValue(VAR_REVEAL_PARAMS);
    }

    public float getScale() {
        return engine.scale;
    }

    public int getDesignWidth() {
        return engine.designWidth;
    }

    public int getDesignHeight() {
        return engine.designHeight;
    }
}
