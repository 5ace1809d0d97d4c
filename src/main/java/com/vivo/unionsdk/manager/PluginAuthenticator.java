/*
 * Runs a singleton authentication flow for an activity. authenticate stores the callback, activity
 * and token, loads the account and signature registered for the activity's package, and copies
 * them with the user token into params. It then either starts a PaymentSession at once or, when
 * the dynamic client is enabled, builds a RemoteServiceConnector with this object as its callback,
 * and onConnectResult starts the session. onAuthFailed and onAuthSuccess notify the callback,
 * report an event and reset the per-call state. sendCommand and checkApkAbility2 switch between
 * the remote service and CommandClient on the same dynamic flag.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PaymentSession;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.ClientManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.session.PluginConnection;
import com.vivo.unionsdk.session.RemoteServiceConnector;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginAuthenticator implements PluginConnection.ConnectCallback {
    private Activity activity;
    private String signature, account, userToken;
    private String authToken;
    private AuthenticCallback callback;
    /**
     * Re-entry guard: true from the start of authenticate until the delayed task on handler clears
     * it 1000 ms later.
     */
    private boolean busy = false;
    /**
     * Created with the instance, so it is bound to the looper of the thread that first loads
     * Holder; the busy reset runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * One map is reused across calls, and putParams overwrites the same three keys each time.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    static class Holder {
        static PluginAuthenticator INSTANCE = new PluginAuthenticator();
    }

    public static PluginAuthenticator getInstance() {
        return Holder.INSTANCE;
    }


    private RemoteServiceConnector connection;



    private PluginAuthenticator() {

    }

    /**
     * Returns null when there is no connector or the connector has no service yet; callers then
     * skip the remote call.
     */
    private ExecuteServiceAIDL getService() {

        if(connection != null && connection.getExecuteService() != null)
            return connection.getExecuteService();
        return null;
    }

    @Override
    public void onConnectResult(int result) {

        // A non-zero result drops the connector, so later sendCommand calls are silently skipped
        // and checkApkAbility2 returns false. The session still starts whatever the result.
        if (result != 0)
            connection = null;
        PaymentSession.create(callback, activity, authToken, userToken,
                account, signature).start();
    }

    /**
     * Loads the account id and signature registered for the given package.
     */
    private void loadPluginInfo(String packageName) {
        DetailInfo di = InfoManager.getInstance().getInfo(packageName);
        // When no info is registered, account and signature keep the values from an earlier call.
        if (di != null) {
            account = di.getEffectiveId();
            signature = di.getDescription();
        }
    }

    public void authenticate(AuthenticCallback bac, Activity activity, String authToken) {

        // Calls within the busy window return with no callback, so the caller gets no result for
        // them.
        if (busy)
            return;

        LOG.d(com.common.decrypt_string.decrypt(new int[]{19875, 226, 214, 215, 203, 198, 205, 215, 202, 192, 141, 226, 214, 215, 203, 198, 205, 215, 202, 192, 238, 194, 205, 194, 196, 198, 209}), com.common.decrypt_string.decrypt(new int[]{52777, 77, 70, 104, 92, 93, 65, 76, 71, 93, 64, 74, 104, 74, 93, 64, 70, 71, 9, 90, 93, 72, 91, 93, 9, 8, 9, 121, 72, 74, 66, 72, 78, 76, 103, 72, 68, 76, 9, 20, 9})+activity.getPackageName());

        // Ignore repeated calls for one second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared by time alone, whether or not the previous flow has finished.
                busy = false;
            }
        }, 1000);
        busy = true;
        this.callback = bac;
        this.activity = activity;
        this.authToken = authToken;

        // Must run before putParams so params carry this package's account and signature.
        loadPluginInfo(activity.getPackageName());
        // Uses whatever userToken was last set through setUserToken, which may be null.
        putParams();

        ReportSender.reportEvent(this.activity, com.common.decrypt_string.decrypt(new int[]{6611, 224, 227, 227}), new String[0]);
        initConnection(activity);
        // initConnection leaves connection null when the dynamic client is off, so the session
        // starts here. Otherwise it starts later from onConnectResult.
        if (connection == null) {
            PaymentSession.create(bac, activity, authToken, userToken,
                    account, signature).start();
        }
    }

    /**
     * Does nothing when no service is available; a RemoteException is logged and the command is
     * lost.
     */
    private void sendCommandToPlugin(String pkgName, BaseCommand command) {

        try {
            if (getService() != null) {
                getService().doCommand(command.getCommandKey(), command.getJsonArg(),
                    pkgName, 4870);
            }
        } catch (RemoteException e) {
            LOG.i(com.common.decrypt_string.decrypt(new int[]{51242, 107, 95, 94, 66, 79, 68, 94, 67, 73, 4, 107, 95, 94, 66, 79, 68, 94, 67, 73, 103, 75, 68, 75, 77, 79, 88}),com.common.decrypt_string.decrypt(new int[]{37042, 193, 215, 220, 214, 241, 221, 223, 223, 211, 220, 214, 230, 221, 225, 215, 192, 196, 215, 192, 146, 215, 202, 209, 215, 194, 198, 219, 221, 220, 136, 146}), e);
        }
    }

    /**
     * Returns false when there is no service or the remote call throws.
     */
    private boolean checkPluginAbility(String pkgName) {
        if (getService() != null) {
            try {
                return getService().checkApkAbility(pkgName,null,null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }


    /**
     * HashMap accepts null values, so unset fields are stored as null under their keys.
     */
    private void putParams() {
        params.put(com.common.decrypt_string.decrypt(new int[]{64787, 114, 99, 99, 90, 119}), userToken);
        params.put(com.common.decrypt_string.decrypt(new int[]{47733, 26, 5, 16, 27, 60, 17}), account);
        params.put(com.common.decrypt_string.decrypt(new int[]{62885, 209, 202, 206, 192, 203}), signature);
    }

    public boolean useDynamicClient() {
        return ClientManager.getInstance().isDynamicEnabled();
    }

    private void initConnection(Context context) {
        if (useDynamicClient()) {
            // The version code of a package looked up by a decrypted name is passed to the
            // connector along with a decrypted service identifier.
            int pluginVersionCode = Helpers.getAppVersionCode(context, com.common.decrypt_string.decrypt(new int[]{62039, 52, 56, 58, 121, 33, 62, 33, 56, 121, 36, 51, 60, 39, 59, 34, 48, 62, 57}));
            connection = new RemoteServiceConnector(context, com.common.decrypt_string.decrypt(new int[]{57946, 119, 107}), 1,
                    pluginVersionCode, this);
            connection.connect();
            // CommandClient is initialised only on the dynamic path here, even though the
            // non-dynamic branches of sendCommand and checkApkAbility2 use it.
            CommandClient.getInstance().init(context);
        } else {
            connection = null;
        }
    }

    public void sendCommand(String pkgName, BaseCommand command) {
        if (useDynamicClient()) {
            sendCommandToPlugin(pkgName, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(pkgName, command);
        }
    }

    public boolean checkApkAbility2(String pkgName) {

        if (useDynamicClient()) {
            return checkPluginAbility(pkgName);
        } else {
            return CommandClient.getInstance().checkApkAbility(pkgName);
        }
    }

    /**
     * Returns the live map, not a copy, so changes by the caller affect later reads.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * The callback is notified before reset clears it, and the status is reported as the event
     * argument.
     */
    public void onAuthFailed(int status) {
        LOG.d(com.common.decrypt_string.decrypt(new int[]{38377, 168, 156, 157, 129, 140, 135, 157, 128, 138, 199, 168, 156, 157, 129, 140, 135, 157, 128, 138, 164, 136, 135, 136, 142, 140, 155}), com.common.decrypt_string.decrypt(new int[]{53074, 54, 61, 114, 17, 58, 55, 49, 57, 114, 52, 51, 59, 62, 126, 114, 17, 61, 54, 55, 114, 111, 114})+status);
        if (callback != null) {
            callback.verifyFailed(status);
        }

        ReportSender.reportEvent(activity, com.common.decrypt_string.decrypt(new int[]{56481, 146, 145, 144}), new String[]{String.valueOf(status)});
        reset();
    }

    public void onAuthSuccess() {
        LOG.d(com.common.decrypt_string.decrypt(new int[]{29191, 70, 114, 115, 111, 98, 105, 115, 110, 100, 41, 70, 114, 115, 111, 98, 105, 115, 110, 100, 74, 102, 105, 102, 96, 98, 117}), com.common.decrypt_string.decrypt(new int[]{46269, 217, 210, 157, 254, 213, 216, 222, 214, 157, 242, 214, 157, 156}));
        if (callback != null) {
            callback.verifyOk();
        }
        ReportSender.reportEvent(activity, com.common.decrypt_string.decrypt(new int[]{45218, 145, 146, 147}), new String[]{com.common.decrypt_string.decrypt(new int[]{40935, 215})});
        reset();
    }

    /**
     * Clears only activity, connection and callback and the SdkController listeners. busy, the
     * tokens, account, signature and params are kept, and a later onAuthSuccess or onAuthFailed
     * finds a null callback and notifies no one.
     */
    private void reset() {
        activity = null;
        connection = null;
        callback = null;
        SdkController.getInstance().clearOrderListener();
        SdkController.getInstance().clearStateListener();
    }
}
