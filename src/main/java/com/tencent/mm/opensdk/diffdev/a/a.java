/*
 * Runs a QR-code authorization flow and fans its results out to registered listeners. auth checks
 * its arguments, creates a main-thread Handler on first use and registers the caller's listener.
 * When no request is in flight, it starts a background task d that reports to the internal
 * forwarder e rather than to callers directly. The forwarder clears the in-flight field d when the
 * flow finishes, which lets the next auth start a new task. stopAuth and detach cancel the running
 * task and clear that field, and detach also drops every listener.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class a implements IDiffDevOAuth {
    // running QR code request, null when none is running
    d d;
    Handler handler = null;
    List<OAuthListener> c = new ArrayList();
    /**
     * Internal forwarder handed to each task; it reads and changes c and d on this object.
     */
    private OAuthListener e = new b(this);

    @Override
    public final void addListener(OAuthListener listener) {
        // contains uses equals, so registering the same listener twice leaves one entry and one
        // callback per event.
        if(!this.c.contains(listener)) {
            this.c.add(listener);
        }

    }

    @Override
    public final boolean auth(String appId, String scope, String nonceStr, String timestamp, String signature, OAuthListener listener) {
        String tag = decrypt_string.decrypt(new int[]{340, 25, 61, 55, 38, 59, 25, 39, 51, 122, 7, 16, 31, 122, 16, 61, 50, 50, 16, 49, 34, 27, 21, 33, 32, 60});
        String prefix = decrypt_string.decrypt(new int[]{55794, 129, 134, 147, 128, 134, 210, 147, 135, 134, 154, 222, 210, 147, 130, 130, 187, 150, 210, 207, 210});
        String message = (new StringBuilder()).append(prefix).append(appId).toString();
        Log.i(tag, message);
        if(appId != null && appId.length() > 0 && scope != null && scope.length() > 0) {
            if(this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }

            this.addListener(listener);
            // With a request already in flight this returns true without a new task; the new
            // listener joins the running flow and the new arguments are ignored.
            if(this.d != null) {
                String runningMessage = decrypt_string.decrypt(new int[]{25394, 83, 71, 70, 90, 30, 18, 83, 94, 64, 87, 83, 86, 75, 18, 64, 71, 92, 92, 91, 92, 85, 30, 18, 92, 93, 18, 92, 87, 87, 86, 18, 70, 93, 18, 65, 70, 83, 64, 70, 18, 83, 71, 70, 90, 18, 83, 85, 83, 91, 92});
                Log.d(tag, runningMessage);
                return true;
            } else {
                d task = new d(appId, scope, nonceStr, timestamp, signature, this.e);
                this.d = task;
                // From API 11 on, execute runs AsyncTasks one at a time, so the thread pool
                // executor keeps this task from waiting behind other AsyncTasks in the app.
                if(Build.VERSION.SDK_INT >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    task.execute(new Void[0]);
                }

                return true;
            }
        } else {
            Object[] args = new Object[]{appId, scope};
            String failMessage = String.format(decrypt_string.decrypt(new int[]{15889, 112, 100, 101, 121, 49, 119, 112, 120, 125, 61, 49, 120, 127, 103, 112, 125, 120, 117, 49, 112, 99, 118, 100, 124, 116, 127, 101, 61, 49, 112, 97, 97, 88, 117, 49, 44, 49, 52, 98, 61, 49, 98, 114, 126, 97, 116, 49, 44, 49, 52, 98}), args);
            Log.d(tag, failMessage);
            return false;
        }
    }

    @Override
    public final void detach() {
        String tag = decrypt_string.decrypt(new int[]{25737, 196, 224, 234, 251, 230, 196, 250, 238, 167, 218, 205, 194, 167, 205, 224, 239, 239, 205, 236, 255, 198, 200, 252, 253, 225});
        String message = decrypt_string.decrypt(new int[]{27244, 8, 9, 24, 13, 15, 4});
        Log.i(tag, message);
        // Listeners are cleared first, so any callback arriving after the stop reaches no one.
        this.c.clear();
        this.stopAuth();
    }

    @Override
    public final void removeAllListeners() {
        this.c.clear();
    }

    @Override
    public final void removeListener(OAuthListener listener) {
        this.c.remove(listener);
    }

    @Override
    public final boolean stopAuth() {
        String tag = decrypt_string.decrypt(new int[]{22453, 248, 220, 214, 199, 218, 248, 198, 210, 155, 230, 241, 254, 155, 241, 220, 211, 211, 241, 208, 195, 250, 244, 192, 193, 221});
        String message = decrypt_string.decrypt(new int[]{26682, 73, 78, 85, 74, 123, 79, 78, 82});
        Log.i(tag, message);

        boolean stopped;
        try {
            d task = this.d;
            // No running task counts as a successful stop and returns true.
            if(task == null) {
                stopped = true;
            } else {
                stopped = task.a();
            }
        } catch (Exception ex) {
            String failPrefix = decrypt_string.decrypt(new int[]{33449, 218, 221, 198, 217, 232, 220, 221, 193, 137, 207, 200, 192, 197, 133, 137, 204, 209, 137, 148, 137});
            Log.w(tag, (new StringBuilder()).append(failPrefix).append(ex.getMessage()).toString());
            stopped = false;
        }

        // d is cleared even when cancel failed or threw, so the next auth starts a fresh task.
        this.d = null;
        return stopped;
    }
}
