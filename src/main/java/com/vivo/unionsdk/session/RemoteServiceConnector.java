/*
 * Binds the app to a remote plugin service, registers the app's callbacks with it, and passes
 * results from the service on to SdkController. connect() starts a bind 100 ms later, and
 * reconnectService() retries failed binds up to a limit. When the service connects, it registers
 * in one of two ways based on clientVersion. A first connection is reported through
 * connectCallback. A connection after a disconnect instead tells the server it reconnected,
 * restores the saved login state and replays any queued command. The Binder callbacks post their
 * work to mainHandler, so SdkController and InfoManager are called on the main thread.
 */
package com.vivo.unionsdk.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * context, appKey, clientType and connectCallback are used here but not declared, so they come
 * from AccountInfo; the constructor passes them to super.
 */
public class RemoteServiceConnector extends AccountInfo {
    /**
     * Set only after startActivity succeeds in launchPluginActivity. While true, reconnectService
     * skips launching again. It is reset to false when a retry run ends, whether the bind
     * succeeded or not.
     */
    private boolean activityStarted = false;
    /**
     * Null until onServiceConnected assigns it, and null again after onServiceDisconnected.
     * getExecuteService() may return null in either state.
     */
    private ExecuteServiceAIDL executeService;
    /**
     * Counts bind attempts in the current reconnectService run. It is reset to 0 when a bind is
     * accepted or the limit of three is reached.
     */
    private int bindCount;
    /**
     * Compared against 600 when choosing the registration method and in
     * usesCallBackRegistration(), and against 620 in isLegacyClient().
     */
    private int clientVersion = 0;

    /**
     * Becomes true only in onServiceDisconnected and picks the reconnect branch of
     * onServiceConnected. It is cleared after a successful registration.
     */
    private boolean reconnecting = false;
    /**
     * Holds a single command. A second queueCommand before the service reconnects overwrites the
     * first, which is then never sent.
     */
    private BaseCommand pendingCommand = null;

    /**
     * Tied to the main looper in the constructor. Remote callbacks arrive on Binder threads, and
     * posting through this handler moves SDK notifications onto the main thread.
     */
    private Handler mainHandler;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            String TAG = decrypt_string.decrypt(new int[]{49633, 178, 133, 138, 181, 142, 160, 145, 138, 168, 143, 151,
                    142, 138, 132, 147});
            // The raw IBinder is wrapped once and kept, so every later remote call in this class
            // goes through this proxy.
            executeService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Older clients register their callbacks directly; newer ones register as a command client.
                if (clientVersion < 600) {
                    // The screen orientation is sampled once here, at registration time, and sent
                    // with the package name and the three callback stubs.
                    executeService.registerCallBack(context.getPackageName(), accountCallback, payCallback,
                            context.getResources().getConfiguration().orientation, singlePayCallback);
                } else {
                    executeService.registerClient(clientCallback, context.getPackageName(), appKey, clientType, 4870);
                    // Sends a freshly created local Binder together with the package name. This
                    // runs only on the registerClient path.
                    executeService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (Exception e) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{61838, 225, 224, 221, 235, 252, 248, 231, 237, 235, 205, 225,
                        224, 224, 235, 237, 250, 235, 234, 162, 174, 220, 235, 227, 225, 250, 235, 203, 246, 237, 235,
                        254, 250, 231, 225, 224, 174, 252, 235, 237, 225, 224, 224, 235, 237, 250, 218, 225, 221, 235,
                        252, 248, 235, 252, 174, 227, 199, 253, 221, 230, 225, 249, 222, 251, 226, 226, 207, 237, 250,
                        231, 248, 231, 250, 247, 174, 179, 174}) + activityStarted
                        + decrypt_string.decrypt(new int[]{45907, 127, 115, 62, 1, 54, 39, 33, 42, 16, 60, 38, 61, 39,
                        115, 110, 115}) + bindCount);
                // A failed registration counts as a failed connection, so binding is retried. The
                // return that follows skips both connectCallback and the reset of reconnecting, so
                // a later successful connect still takes the branch that matches the earlier
                // state.
                reconnectService();
                e.printStackTrace();
                return;
            }
            LOG.i(TAG, decrypt_string.decrypt(new int[]{11106, 13, 12, 49, 7, 16, 20, 11, 1, 7, 33, 13, 12, 12, 7, 1, 22,
                    7, 6, 78, 66, 15, 43, 17, 48, 7, 1, 13, 12, 12, 7, 1, 22, 66, 95, 66}) + reconnecting);
            if(!reconnecting) {
                // Only a first connection reports result 0. Result 3 is reported from
                // reconnectService when binding gives up.
                connectCallback.onConnectResult(0);
            } else {
                // The steps run in a fixed order: the reconnect notice first, then the login
                // restore, then the queued command. The server therefore learns it is a reconnect
                // before it receives the restored state.
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

                // Restore the saved login state (and its parent, if any) on the reconnected service.
                DetailInfo info = InfoManager.getInstance().getInfo(context.getPackageName());
                // The key is the package name, the same key loginResult uses in register. If
                // nothing was saved, no restore command is sent.
                if(info != null) {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{18250, 37, 36, 25, 47, 56, 60, 35, 41, 47, 9, 37, 36, 36,
                            47, 41, 62, 47, 46, 102, 106, 38, 37, 45, 35, 36, 106, 37, 58, 35, 46, 119}) + info.describe());
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(info);
                    // The parent record is looked up under the reference id rather than the
                    // package name. If the parent is missing, the command is still sent, just
                    // without a parent parameter.
                    if(info.hasRefId()) {
                        DetailInfo pInfo = InfoManager.getInstance().getInfo(info.getRefId());
                        if(pInfo != null) {
                            LOG.d(TAG, decrypt_string.decrypt(new int[]{17366, 185, 184, 133, 179, 164, 160, 191, 181,
                                    179, 149, 185, 184, 184, 179, 181, 162, 179, 178, 250, 246, 166, 164, 162, 246, 185,
                                    166, 191, 178, 235}) + pInfo.describe());
                            command.addParentParam(pInfo);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
                // pendingCommand is cleared once it is sent here, so it is replayed only once.
                if(pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            // Reached on both the first-connect path and the reconnect path. It is not reached
            // when registration throws.
            reconnecting = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String TAG = decrypt_string.decrypt(new int[]{64398, 221, 234, 229, 218, 225, 207, 254, 229, 199, 224, 248, 225,
                    229, 235, 252});
            String msg = decrypt_string.decrypt(new int[]{44344, 87, 86, 107, 93, 74, 78, 81, 91, 93, 124, 81, 75, 91, 87,
                    86, 86, 93, 91, 76, 93, 92, 20, 24, 86, 89, 85, 93, 24, 5, 24}) + name;
            LOG.i(TAG, msg);
            // Dropping the proxy and setting reconnecting makes the next onServiceConnected
            // restore state rather than report a fresh connection.
            executeService = null;
            reconnecting = true;
            SdkController.getInstance().dispatchPendingResults();
        }
    };

    /**
     * Used only on the registerClient path (clientVersion 600 or higher). Every server command
     * goes straight to CommandClient on the Binder thread and is not posted to mainHandler.
     */
    private IClient clientCallback = new IClient.Stub() {
        @Override
        public void doCommandCallback(int commandID, String params) {
            CommandClient.getInstance().onReceiveServerCommand(commandID, params, true);
        }
    };

    /**
     * Registered only on the registerCallBack path (clientVersion below 600). loginCancel and
     * updateCancel both lead to notifyLogout through mainHandler, each with its own constant
     * argument.
     */
    private IAccountCallBack accountCallback = new IAccountCallBack.Stub() {
        @Override
        public void loginCancel() {
            String TAG = decrypt_string.decrypt(new int[]{13138, 1, 54, 57, 6, 61, 19, 34, 57, 27, 60, 36, 61, 57, 55, 32});
            String msg = decrypt_string.decrypt(new int[]{42740, 183, 155, 153, 132, 149, 128, 212, 181, 151, 151, 155, 129,
                    154, 128, 212, 183, 149, 152, 152, 150, 149, 151, 159, 206, 212, 152, 155, 147, 157, 154, 183, 149,
                    154, 151, 145, 152, 217, 217, 217, 217, 217, 217, 217, 217, 217, 217, 217, 217, 217});
            LOG.i(TAG, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkController.getInstance().notifyLogout(decrypt_string.decrypt(new int[]{53955, 243}));
                }
            });
        }

        @Override
        public void loginResult(String content, String appName, String desc) {
            String TAG = decrypt_string.decrypt(new int[]{21437, 238, 217, 214, 233, 210, 252, 205, 214, 244, 211, 203, 210,
                    214, 216, 207});
            String msg = decrypt_string.decrypt(new int[]{50546, 49, 29, 31, 2, 19, 6, 82, 51, 17, 17, 29, 7, 28, 6, 82, 49,
                    19, 30, 30, 16, 19, 17, 25, 72, 82, 30, 29, 21, 27, 28, 32, 23, 1, 7, 30, 6, 95, 95, 95, 95, 95, 95,
                    95, 95, 95, 95, 95, 95, 95});
            LOG.i(TAG, msg);
            // The DetailInfo is built on the Binder thread and handed to the main thread. It is
            // registered before onAccountLogin runs, so the info is already stored when the
            // controller reacts. It is also the record that a later reconnect reads back to
            // restore the login.
            DetailInfo detailInfo = new DetailInfo();
            detailInfo.setContent(content);
            detailInfo.setAppName(appName);
            detailInfo.setDesc(desc);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    InfoManager.getInstance().register(context.getPackageName(), detailInfo, null);
                    SdkController.getInstance().onAccountLogin(detailInfo);
                }
            });
        }

        @Override
        public void updateCancel() {
            String TAG = decrypt_string.decrypt(new int[]{10267, 72, 127, 112, 79, 116, 90, 107, 112, 82, 117, 109, 116, 112,
                    126, 105});
            String msg = decrypt_string.decrypt(new int[]{32570, 121, 85, 87, 74, 91, 78, 26, 123, 89, 89, 85, 79, 84, 78,
                    26, 121, 91, 86, 86, 88, 91, 89, 81, 0, 26, 79, 74, 94, 91, 78, 95, 121, 91, 84, 89, 95, 86, 23, 23,
                    23, 23, 23, 23, 23, 23, 23, 23, 23, 23, 23});
            LOG.i(TAG, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkController.getInstance().notifyLogout(decrypt_string.decrypt(new int[]{9863, 183}));
                }
            });
        }
    };

    /**
     * Sorts each payment into one of three outcomes: success, failure matching a fixed constant,
     * or failure with the error text passed on as a code. flag and products are accepted but not
     * used.
     */
    private IPayAndRechargeCallBack payCallback = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean isSuccess, final String errorMsg, final String flag, final String products) {
            String TAG = decrypt_string.decrypt(new int[]{14946, 49, 6, 9, 54, 13, 35, 18, 9, 43, 12, 20, 13, 9, 7, 16});
            String msg = decrypt_string.decrypt(new int[]{13123, 0, 44, 46, 51, 34, 55, 99, 19, 34, 58, 99, 0, 34, 47,
                    47, 33, 34, 32, 40, 121, 99, 51, 34, 58, 17, 38, 48, 54, 47, 55, 111, 99, 55, 99, 126, 99})
                    + transNo + decrypt_string.decrypt(new int[]{52438, 250, 246, 164, 179, 165, 163, 186, 162, 137,
                    181, 185, 178, 179, 246, 235, 246}) + errorMsg;
            LOG.i(TAG, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only transNo is set on the result object sent to SdkController. The variable
                    // name aside, it is the built object and not a builder.
                    OrderResultInfo builder = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (isSuccess) {
                        SdkController.getInstance().notifyPayResult(builder, false);
                    } else if (decrypt_string.decrypt(new int[]{18638, 248, 254, 254, 255}).equals(errorMsg)) {
                        SdkController.getInstance().notifyPayFailed(builder, false, false);
                    } else {
                        SdkController.getInstance().notifyPayResultWithCode(builder, errorMsg, false);
                    }
                }
            });

        }

        @Override
        public void rechargeResult(String transNo, final boolean isSuccess, final String errorMsg, String flag, String products) {
            String TAG = decrypt_string.decrypt(new int[]{11065, 106, 93, 82, 109, 86, 120, 73, 82, 112, 87, 79, 86, 82, 92,
                    75});
            String msg = decrypt_string.decrypt(new int[]{45550, 173, 129, 131, 158, 143, 154, 206, 188, 139, 141, 134,
                    143, 156, 137, 139, 206, 173, 143, 130, 130, 140, 143, 141, 133, 212, 206, 156, 139, 141, 134, 143,
                    156, 137, 139, 188, 139, 157, 155, 130, 154, 194, 206, 156, 139, 157, 155, 130, 154, 177, 141, 129,
                    138, 139, 206, 211, 206}) + errorMsg;
            LOG.i(TAG, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(isSuccess) {
                        SdkController.getInstance().notifyPayResult(null, false);
                    } else if (decrypt_string.decrypt(new int[]{35448, 78, 72, 72, 73}).equals(errorMsg)) {
                        SdkController.getInstance().notifyPayFailed(null, false, false);
                    } else {
                        SdkController.getInstance().notifyPayResultWithCode(null, errorMsg, false);
                    }
                }
            });
        }
    };

    /**
     * Handles callbacks in exactly the same way as payCallback. It is registered as the separate
     * single-pay argument to registerCallBack.
     */
    private ISinglePayCallBack singlePayCallback = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean isSuccess, final String errorMsg, String flag, String products) {
            String TAG = decrypt_string.decrypt(new int[]{53814, 101, 82, 93, 98, 89, 119, 70, 93, 127, 88, 64, 89, 93, 83, 68});
            String msg = decrypt_string.decrypt(new int[]{11826, 113, 93, 95, 66, 83, 70, 18, 97, 91, 85, 92, 94, 87, 18,
                    98, 83, 75, 18, 113, 83, 94, 94, 80, 83, 81, 89, 8, 18, 66, 83, 75, 96, 87, 65, 71, 94, 70, 30, 18,
                    70, 18, 15, 18}) + transNo
                    + decrypt_string.decrypt(new int[]{42261, 57, 53, 103, 112, 102, 96, 121,
                    97, 74, 118, 122, 113, 112, 53, 40, 53}) + errorMsg;
            LOG.i(TAG, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo builder = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (isSuccess) {
                        SdkController.getInstance().notifyPayResult(builder, false);
                    } else if (decrypt_string.decrypt(new int[]{47735, 65, 71, 71, 70}).equals(errorMsg)) {
                        SdkController.getInstance().notifyPayFailed(builder, false, false);
                    } else {
                        SdkController.getInstance().notifyPayResultWithCode(builder, errorMsg, false);
                    }
                }
            });
        }
    };

    /**
     * Creating the object does not bind anything; binding starts with connect().
     */
    public RemoteServiceConnector(Context context, String appKey, int clientType, int clientVersion, ConnectCallback connectCallback) {
        super(context, appKey, clientType, connectCallback);
        this.clientVersion = clientVersion;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Sets both the package and the full component, so the intent reaches only one service. A true
     * result means only that the bind request was accepted; the proxy arrives later through
     * onServiceConnected.
     */
    private boolean bindRemoteService() {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{58486, 21, 25, 27, 88, 0, 31, 0, 25, 88, 6, 26, 3,
                17, 31, 24, 88, 23, 31, 18, 26, 88, 5, 19, 4, 0, 31, 21, 19}));
        String packageName = decrypt_string.decrypt(new int[]{28841, 202, 198, 196, 135, 223, 192, 223, 198, 135, 218, 205, 194,
                217, 197, 220, 206, 192, 199});
        intent.setPackage(packageName);
        intent.setComponent(new ComponentName(packageName,
                decrypt_string.decrypt(new int[]{32659, 240, 252, 254, 189, 229, 250, 229, 252, 189, 227, 255, 230, 244,
                250, 253, 189, 242, 250, 247, 255, 189, 223, 252, 244, 250, 253, 210, 240, 240, 218, 253, 245, 252, 192,
                246, 225, 229, 250, 240, 246})));
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void launchPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    decrypt_string.decrypt(new int[]{38060, 207, 195, 193, 130, 218, 197, 218, 195, 130, 223, 200,
                    199, 220, 192, 217, 203, 197, 194}),
                    decrypt_string.decrypt(new int[]{38556, 255, 243, 241, 178, 234, 245, 234, 243, 178, 239, 248,
                    247, 236, 240, 233, 251, 245, 242, 178, 255, 243, 238, 249, 178, 255, 243, 241, 236, 233, 242, 255,
                    232, 245, 243, 242, 239, 178, 253, 255, 232, 245, 234, 245, 232, 229, 178, 204, 233, 240, 240, 221,
                    255, 232, 245, 234, 245, 232, 229})));
            // context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start
            // an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            activityStarted = true;
        } catch (Exception e) {
            // On failure activityStarted stays false, so the next reconnectService attempt tries
            // the launch again.
            LOG.e(decrypt_string.decrypt(new int[]{31099, 40, 31, 16, 47, 20, 58, 11, 16, 50, 21, 13, 20, 16, 30, 9}),
                    decrypt_string.decrypt(new int[]{61458, 115, 124, 102, 123, 66, 103, 126, 126, 71, 98, 50, 123, 97, 50,
                    116, 115, 123, 126, 119, 118}));
        }
    }

    // Tries to bind up to three times, launching the plugin activity first if it has not been started yet.
    private void reconnectService() {
        if (!activityStarted) {
            launchPluginActivity();
        }
        // Example starting with bindCount at 0 and every bind failing: the count goes 1, 2, 3
        // across three synchronous recursive calls. At 3 the retry stops, connectCallback gets 3
        // and the count resets to 0. A run therefore makes at most three bind calls.
        bindCount++;
        if (bindRemoteService()) {
            activityStarted = false;
            bindCount = 0;
        } else if (bindCount < 3) {
            reconnectService();
        } else {
            activityStarted = false;
            bindCount = 0;
            if (connectCallback != null) {
                connectCallback.onConnectResult(3);
            }
        }
    }

    public boolean isLegacyClient() {
        // Uses a different threshold from usesCallBackRegistration. Versions 600 to 619 register
        // as a client but still count as legacy here.
        return clientVersion < 620;
    }

    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // When Helpers.isVivoMobile() returns false, the plugin activity is launched before the
        // delayed bind.
        if(!Helpers.isVivoMobile()) {
            launchPluginActivity();
        }
        // The first bind does not increment bindCount. With the count at 0, a failure here leads
        // to up to three more attempts through reconnectService.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean ret = bindRemoteService();
                String TAG = decrypt_string.decrypt(new int[]{52584, 59, 12, 3, 60, 7, 41, 24, 3, 33, 6, 30, 7, 3, 13, 26});
                String msg = decrypt_string.decrypt(new int[]{21539, 74, 77, 74, 87, 106, 77, 85, 76, 72, 70, 81, 15, 3,
                        78, 98, 83, 72, 117, 70, 81, 80, 74, 76, 77, 3, 30, 3}) + clientVersion
                        + decrypt_string.decrypt(new int[]{23436, 160, 172, 254, 233, 255, 249, 224, 248, 177}) + ret;
                LOG.i(TAG, msg);
                if (!ret && bindCount < 3) {
                    reconnectService();
                }
            }
        }, 100);
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public ExecuteServiceAIDL getExecuteService() {
        return executeService;
    }

    public boolean usesCallBackRegistration() {
        // Uses the same threshold that onServiceConnected uses to choose registerCallBack over
        // registerClient.
        return clientVersion < 600;
    }

    public void queueCommand(BaseCommand command) {
        String TAG = decrypt_string.decrypt(new int[]{9326, 61, 10, 5, 58, 1, 47, 30, 5, 39, 0, 24, 1, 5, 11, 28});
        String msg = decrypt_string.decrypt(new int[]{21147, 233, 254, 248, 244, 245, 245, 254, 248, 239, 187, 233, 254,
                246, 244, 239, 254, 187, 232, 254, 233, 237, 254, 233, 181, 181, 187, 248, 244, 246, 246, 250, 245, 255,
                187, 166, 187}) + command;
        LOG.i(TAG, msg);

        // The command is sent only in the reconnect branch of onServiceConnected. If reconnecting
        // is false when the bind completes, it stays queued until a later disconnect and
        // reconnect.
        pendingCommand = command;
        reconnectService();
    }

    public void registerClient(int clientType) {
        try {
            // The field is updated before the remote call. The new type therefore persists, and is
            // used by any later onServiceConnected registration, even if this call throws and is
            // only logged.
            this.clientType = clientType;
            executeService.registerClient(clientCallback, context.getPackageName(), appKey, this.clientType, 4870);
        } catch(Exception e) {
            String TAG = decrypt_string.decrypt(new int[]{63164, 239, 216, 215, 232, 211, 253, 204, 215, 245, 210, 202, 211,
                    215, 217, 206});
            String msg = decrypt_string.decrypt(new int[]{37990, 35, 30, 5, 3, 22, 18, 15, 9, 8, 74, 70, 3, 70, 91, 70})
                    + e;
            LOG.e(TAG, msg);
        }
    }
}
