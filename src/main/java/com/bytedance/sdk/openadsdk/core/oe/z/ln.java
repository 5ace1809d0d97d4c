package com.bytedance.sdk.openadsdk.core.oe.z;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.bytedance.sdk.openadsdk.core.click.ui.ApkDownloadHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.oe.action.AdActionHandler;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;

import org.json.JSONObject;

import java.util.Map;

/**
 * The base of {@link lb}: the plugin side of an ad's app-download handler under the short names
 * that lb implements, joined to the named handler type ({@link ApkDownloadHandler}) that pages and
 * click handlers use. Each named member hands on to its short-named twin; the pairs are those of
 * DownloadBridgeController, the same handler written with names (same bridge calls, same order).
 */
public abstract class ln extends ApkDownloadHandler {

    public abstract AdActionHandler d();

    public abstract void u();

    public abstract void f();

    public abstract void it();

    public abstract void u(Activity activity);

    public abstract void u(JSONObject json);

    public abstract boolean ci();

    public abstract void ln();

    public abstract void u(AdModel model, JSONObject json);

    public abstract boolean x();

    public abstract boolean u(boolean retry);

    public abstract boolean f(JSONObject json);

    public abstract void u(DownloadListener2 listener);

    public abstract void u(DownloadListener2 listener, boolean notifyRemote);

    public abstract void u(int id, ITTDownloadAdapter.OnEventLogHandler handler);

    public abstract void u(int type);

    public abstract Map<String, Object> dr();

    public abstract void u(Message message);

    public abstract void ci(boolean value);

    public abstract void ln(boolean value);

    public abstract void z(boolean value);

    public abstract void it(boolean value);

    public abstract int xz();

    public abstract boolean lb();

    public abstract void z();

    /**
     * Whether another handler takes the click before the compliance step. None is registered with
     * this handler (as with BaseAdHandler when no next handler is set), so the step always runs.
     */
    protected boolean u(Context context, AdModel model, String tag) {
        return false;
    }

    @Override
    public Object getStatusController() {
        return d();
    }

    @Override
    public boolean handleBackPress(boolean isSystem) {
        return u(isSystem);
    }

    @Override
    public boolean isDownloadMode() {
        return ci();
    }

    @Override
    public boolean isValid() {
        return x();
    }

    @Override
    public void refresh() {
        u();
    }

    @Override
    public void release() {
        z();
    }

    @Override
    public boolean isFinished() {
        return lb();
    }

    @Override
    public void onResume() {
        f();
    }

    @Override
    public boolean handleJsonEvent(JSONObject json) {
        return f(json);
    }

    @Override
    public void onDestroy() {
        it();
    }

    @Override
    public void handleMessage(Message msg) {
        u(msg);
    }

    @Override
    public void attachActivity(Activity activity) {
        u(activity);
    }

    @Override
    public void requestDownload(JSONObject jsonObject) {
        u(jsonObject);
    }

    @Override
    public void resetDownloadStatus() {
        ln();
    }

    @Override
    public void onAdUpdate(AdModel material, JSONObject adInfo) {
        u(material, adInfo);
    }

    @Override
    public void addDownloadListener(DownloadListener2 listener) {
        u(listener);
    }

    @Override
    public void addDownloadListener(DownloadListener2 listener, boolean isMultiProcess) {
        u(listener, isMultiProcess);
    }

    @Override
    public void registerEventLogHandler(int eventId, ITTDownloadAdapter.OnEventLogHandler listener) {
        u(eventId, listener);
    }

    @Override
    public void putIntExtra(int key) {
        u(key);
    }

    @Override
    public Map<String, Object> getExtras() {
        return dr();
    }

    @Override
    public void putFlagExtra(boolean enabled) {
        ci(enabled);
    }

    @Override
    public void setStopped(boolean stopped) {
        ln(stopped);
    }

    @Override
    public void putOptionExtra(boolean enabled) {
        z(enabled);
    }

    @Override
    public void setStateFlag(boolean stateFlag) {
        it(stateFlag);
    }

    @Override
    public int getDownloadStatus() {
        return xz();
    }
}
