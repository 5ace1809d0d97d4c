/*
 * Keeps one process-wide channel string and answers registered listeners with the channel value
 * the service returns. init must run first: it sets the context and restores a stored channel and
 * status from ConfigManager, or starts a background read through ChannelReader with this object as
 * the callback. onReadResult stores and persists that read, sends it to the server, and, if
 * listeners are already waiting, starts a ChannelInfoRequest. registerCallback queues a listener
 * and either answers it at once or triggers a request, depending on whether loading has finished
 * and on channelStatus. notifyCallbacks drains the queue on the main thread.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ClientManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    /**
     * isLoaded becomes true once a channel is accepted or restored, and it gates both onReadResult
     * and registerCallback; isLoading stops loadChannelInfo from starting a second read while one
     * is in flight.
     */
    private AtomicBoolean isLoaded = new AtomicBoolean(false);
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    private String channelInfo;
    /**
     * 渠道服的状态，只处理正常和渠道服不可用两种状态
     * 0：未完成；
     * 1：渠道服不可用；
     * 2：正常；
     */
    private int channelStatus = 0;
    private String pendingChannelInfo = null;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners are added from any caller thread and drained on the main thread, so a Vector is
     * used for its synchronized access.
     */
    private List<ChannelInfoCallback> callbacks = new Vector();

    @Override
    public void onReadResult(String result) {
        LOG.d(decrypt_string.decrypt(new int[]{29417, 170, 129, 136, 135, 135, 140, 133, 160, 135, 143, 134, 164, 136, 135, 136, 142, 140, 155}), decrypt_string.decrypt(new int[]{26054, 169, 168, 148, 163, 167, 162, 148, 163, 181, 179, 170, 178, 234, 230, 168, 163, 163, 162, 230, 176, 163, 180, 175, 160, 191, 251}) + callbacks.size());
        // Only the first result after a load starts is accepted; a later read result is logged and
        // dropped.
        if (isLoaded.get()) {
            LOG.d(decrypt_string.decrypt(new int[]{29417, 170, 129, 136, 135, 135, 140, 133, 160, 135, 143, 134, 164, 136, 135, 136, 142, 140, 155}), decrypt_string.decrypt(new int[]{33469, 210, 211, 239, 216, 220, 217, 239, 216, 206, 200, 209, 201, 145, 157, 220, 209, 207, 216, 220, 217, 196, 157, 206, 216, 201, 157, 222, 213, 220, 211, 211, 216, 209, 157, 212, 211, 219, 210, 156}));
            return;
        } else {
            isLoaded.set(true);
            isLoading.set(false);
        }
        this.channelInfo = result;
        // Persisting the result lets the next init restore it without reading the APK again.
        ConfigManager.getInstance(context).saveChannelInfo(result);
        this.sendChannelInfoToServer();
        // The service is contacted here only if listeners registered before the read finished;
        // later listeners trigger their own request from registerCallback.
        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    private void requestChannelInfo() {
        // With no local channel, listeners get null, which notifyCallbacks swaps for its default
        // string unless channelStatus is 1.
        if (TextUtils.isEmpty(channelInfo)) {
            notifyCallbacks(null);
            return;
        }
        ChannelInfoRequest.request(context.getPackageName(), channelInfo, new ChannelResultCallback() {
            @Override
            public void onChannelResult(int status, String channel) {
                // Service codes map to state: 0 gives status 2 and 1 gives status 1, which is also
                // persisted; any other code, such as -1 or -2 from ChannelInfoRequest, resets to 0
                // and reports an event carrying that code.
                if (status == 0) {
                    channelStatus = 2;
                } else if (status == 1) {
                    channelStatus = 1;
                    ConfigManager.getInstance(context).setChannelStatus(1);
                } else {
                    channelStatus = 0;
                    ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{21642, 179, 186, 187, 179}), new String[]{String.valueOf(status)});
                }

                notifyCallbacks(channel);
            }
        });
    }

    public interface ChannelResultCallback {
        public void onChannelResult(int status, String channel);
    }

    private static class SingletonHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();
    }

    private ChannelInfoManager() {
    }

    public static ChannelInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    /**
     * Does nothing if a channel is already known, init has not set a context, or a read is
     * running; otherwise it clears isLoaded so the coming onReadResult is accepted.
     */
    public void loadChannelInfo() {
        if (!TextUtils.isEmpty(channelInfo)) {
            return;
        }

        if (context == null) {
            return;
        }
        if (isLoading.get()) {
            return;
        }
        isLoaded.set(false);
        isLoading.set(true);
        ChannelReader.readChannelAsync(context, this);
    }

    public void init(Context context) {
        // The singleton keeps only the application context, so the Context passed in is not held.
        this.context = context.getApplicationContext();
        channelInfo = ConfigManager.getInstance(this.context).getChannelInfo();
        if (TextUtils.isEmpty(channelInfo)) {
            ChannelReader.readChannelAsync(this.context, this);
        } else {
            LOG.d(decrypt_string.decrypt(new int[]{29030, 37, 14, 7, 8, 8, 3, 10, 47, 8, 0, 9, 43, 7, 8, 7, 1, 3, 20}), decrypt_string.decrypt(new int[]{17163, 98, 101, 98, 127, 39, 43, 99, 106, 120, 43, 110, 125, 110, 121, 43, 120, 110, 127, 43, 104, 99, 106, 101, 101, 110, 103, 43, 98, 101, 109, 100, 37, 37}));
            isLoaded.set(true);
            // The restored status decides registerCallback: a stored 1 answers listeners locally
            // without a network request.
            channelStatus = ConfigManager.getInstance(this.context).getChannelStatus();
        }
    }

    public void registerCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        if (isLoaded.get()) {
            // With status 1, notifyCallbacks replaces the null argument with channelInfo; with any
            // other status each registration triggers a new service request.
            if (channelStatus == 1) {
                notifyCallbacks(pendingChannelInfo);
            } else {
                requestChannelInfo();
            }
        } else {
            LOG.d(decrypt_string.decrypt(new int[]{44734, 253, 214, 223, 208, 208, 219, 210, 247, 208, 216, 209, 243, 223, 208, 223, 217, 219, 204}), decrypt_string.decrypt(new int[]{9583, 8, 10, 27, 44, 31, 44, 7, 14, 1, 1, 10, 3, 38, 1, 9, 0, 67, 79, 24, 14, 6, 27, 79, 9, 0, 29, 79, 12, 7, 14, 1, 1, 10, 3, 79, 29, 10, 14, 11, 79, 29, 10, 28, 26, 3, 27}));
        }
    }

    private void sendChannelInfoToServer() {
        if (TextUtils.isEmpty(channelInfo)) {
            return;
        }
        // The command goes out only when ClientManager reports no connection.
        if (ClientManager.getInstance().isConnected()) {
            return;
        }
        SendChannelInfoCommand command = new SendChannelInfoCommand();
        command.setParams(channelInfo);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        LOG.d(decrypt_string.decrypt(new int[]{9423, 140, 167, 174, 161, 161, 170, 163, 134, 161, 169, 160, 130, 174, 161, 174, 168, 170, 189}), decrypt_string.decrypt(new int[]{52236, 111, 109, 96, 96, 110, 109, 111, 103, 88, 99, 77, 124, 103, 32, 44, 111, 100, 109, 98, 98, 105, 96, 69, 98, 106, 99, 49}) + channelInfo);
    }

    private void notifyCallbacks(final String channel) {
        if (callbacks.size() == 0) {
            return;
        }
        // Delivery runs on the main thread. The delivered entries are removed afterwards, so each registration
        // is answered once.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String result = channel;
                if (result == null) {
                    result = decrypt_string.decrypt(new int[]{49525});
                }
                // Status 1 overrides whatever value was passed with the local channel string.
                if (channelStatus == 1) {
                    result = channelInfo;
                }
                List<ChannelInfoCallback> delivered = new ArrayList<ChannelInfoCallback>(callbacks);
                for (int i = 0; i < delivered.size(); i++) {
                    delivered.get(i).onReadResult(result);
                }
                // Removing only the first delivered.size() entries keeps listeners added during
                // delivery queued for the next notification.
                callbacks.subList(0, delivered.size()).clear();
                LOG.d(decrypt_string.decrypt(new int[]{57902, 109, 70, 79, 64, 64, 75, 66, 103, 64, 72, 65, 99, 79, 64, 79, 73, 75, 92}), decrypt_string.decrypt(new int[]{15129, 122, 120, 117, 117, 123, 120, 122, 114, 77, 118, 90, 105, 53, 57, 122, 113, 120, 119, 119, 124, 117, 80, 119, 127, 118, 36}) + result);
            }
        });
    }
}
