/*
 * Runs one connection session for an app key and mode, and tracks its progress in the shared state
 * field. connect() sets state 2 and calls handleResult(true), which picks a connector from another
 * app's version code, starts a dynamic check and calls the connector's connect(). The connector
 * reports back through onStateChanged, which passes every state to setStateAndNotify. That method
 * stores the state, forwards it to SdkController and sends a report, in that order.
 */
package com.vivo.unionsdk.session;

import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.manager.SdkConfigManager;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.manifest.StartupChecker;
import com.vivo.unionsdk.queue.EventCache;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * Acts as the connectors' ConnectCallback, so each result comes back to onStateChanged.
 */
public class SessionController implements AccountInfo.ConnectCallback {
    private Context context;
    private String appKey;

    private int mode;

    private boolean useNewChannel = false;
    /**
     * Starts at 1 and is changed only by connect (to 2) and setStateAndNotify.
     */
    private int state = 1;

    // RemoteServiceConnector or LegacyConnector, chosen in handleResult
    private AccountInfo impl;

    public SessionController(Context context, String appKey, int mode) {
        // Keeps the application context rather than the one passed in, so a short-lived context
        // given by the caller is not held.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public AccountInfo getImpl() {
        return impl;
    }

    public void connect() {
        // state 2: a connection attempt is already in progress
        if (this.state == 2) {
            // Logs a warning and returns without touching state or the current connector.
            LOG.w(decrypt_string.decrypt(new int[]{19423, 150, 177, 169, 176, 180, 186, 173, 146, 190, 177, 190, 184, 186, 173}),
                decrypt_string.decrypt(new int[]{47859, 154, 157, 154, 135, 211, 129, 150, 135,134, 129, 157, 211, 149, 156, 129, 211, 128, 151, 152, 211,154, 157, 154, 135, 154,157, 148, 210}));
            return;
        }
        this.state = 2;
        // connect always passes true, so state 5 is set only when a caller invokes
        // handleResult(false) directly.
        handleResult(true);
    }

    private void setStateAndNotify(int state) {
        this.state = state;
        // SdkController hears the new state before any toast or report, and for every state, not
        // only failures.
        SdkController.getInstance().onInitResult(this.state);

        // For states 3 and 4, a toast is shown and the event cache is flushed only when
        // Helpers.isVivoMobile() returns false.
        if (state == 3 || state == 4) {
            if (!Helpers.isVivoMobile()) {
                Toast.makeText(this.context,
                    ResourceText.getText(decrypt_string.decrypt(new int[]{57246, 187, 251, 166, 187, 255, 248, 187, 252, 169, 187, 251, 171, 187, 167, 253, 187, 255, 166, 187, 251, 168, 187, 167, 250, 187, 166, 173, 187, 251, 167, 187, 167, 167, 187, 167, 174, 187, 251, 169, 187, 255, 251, 187, 255, 175, 187, 251, 169, 187, 167, 174, 187, 166, 168, 187, 251, 170, 187, 252, 166, 187, 255, 250, 187, 251, 168, 187, 166, 167, 187, 167, 173, 187, 251, 171, 187, 252, 253, 187, 166, 174, 187, 251, 172, 187, 166, 174, 187, 167, 253, 232, 247, 232, 241, 187, 251, 168, 187, 167, 253, 187, 166, 250, 187, 251, 171, 187, 166, 255, 187, 255, 175, 187, 251, 171, 187, 255, 251, 187, 166, 167, 187, 251, 171, 187, 166, 171, 187, 255, 166, 187, 251, 168, 187, 166, 248, 187, 167, 172, 187, 251, 170, 187, 252, 252, 187, 252, 168, 187, 251, 172, 187, 166, 174, 187, 167, 250, 187, 251, 171, 187, 166, 171, 187, 252, 173, 187, 251, 166, 187, 166, 175, 187, 167, 170, 187, 251, 171, 187, 167, 174, 187, 255, 248, 187, 251, 171, 187, 166, 255, 187, 255, 166, 187, 251, 168, 187, 167, 250, 187, 166, 173, 187, 251, 167, 187, 167, 167, 187, 167, 174, 187, 251, 171, 187, 166, 248, 187, 166, 255, 187, 251, 171, 187, 166, 171, 187, 252, 168, 187, 251, 170, 187, 252, 252, 187, 167, 168, 187, 251, 171, 187, 252, 248, 187, 166, 171, 187, 251, 166, 187, 255, 168, 187, 166, 175, 187, 251, 168, 187, 167, 250, 187, 166, 173, 187, 251, 167, 187, 167, 167, 187, 167, 174})
                        ), Toast.LENGTH_SHORT).show();
                EventCache.flushCache(true, context);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{38305, 202, 196, 216}), decrypt_string.decrypt(new int[]{2892, 125, 120, 126}));
        // The state goes into the report as a decimal string, so state 3 is sent as "3".
        params.put(decrypt_string.decrypt(new int[]{21667, 213, 194, 207, 214, 198}), String.valueOf(this.state));
        ReportSender.report(params, this.context, mode, context.getPackageName(), null);
    }

    public void handleResult(boolean success) {
        LOG.i(decrypt_string.decrypt(new int[]{56838, 79, 104, 112, 105, 109, 99, 116, 75, 103, 104, 103, 97, 99, 116}), decrypt_string.decrypt(new int[]{28794, 21, 20, 40, 31, 9, 21, 15, 8, 25, 31, 51, 20, 9, 14, 27, 22, 22, 31, 30, 86, 90, 9, 15, 25, 25, 31, 9, 9, 90, 71, 90}) + success);

        if (!success) {
            setStateAndNotify(5);
        } else {

            // The previous connector is released before it is replaced, because a repeated
            // successful result builds a new one.
            if (impl != null) {
                impl.release();
            }

            int minVersion = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{63247, 108, 96, 98, 33, 121, 102, 121, 96, 33, 124, 107, 100, 127, 99, 122, 104, 102, 97}));
            // The new channel needs a high enough version of the service app for the current mode
            if (minVersion < 0) {
                useNewChannel = false;
            } else if (mode == 0 && minVersion < 9) {
                useNewChannel = false;
            } else if (mode == 2 && minVersion < 600) {
                useNewChannel = false;
            } else {
                useNewChannel = true;
            }

            // When the host app's own package matches this fixed name, any version below 600
            // forces the legacy connector, whatever the mode. For example, mode 0 with version 100
            // would otherwise use the new channel.
            if (context.getPackageName().equals(decrypt_string.decrypt(new int[]{34674, 17, 29, 31, 92, 4, 1, 8, 29, 28, 23, 92, 19, 0, 23, 28, 19, 92, 4, 27, 4, 29})) && minVersion < 600) {
                useNewChannel = false;
            }
            if (useNewChannel) {
                // Only the remote connector receives the version code; both branches start the
                // dynamic check before connecting.
                impl = new RemoteServiceConnector(context, appKey, mode, minVersion, this);
                StartupChecker.startDynamicCheck(context);
            } else {
                impl = new LegacyConnector(context, appKey, mode, this);
                StartupChecker.startDynamicCheck(context);
            }
            // impl is assigned before connect(), so callbacks made during connect find it set.
            impl.connect();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Any non-zero state drops the connector reference and starts the config manager, while
        // state 0 keeps the connector. Every state, 0 included, is then stored and reported.
        if (state != 0) {
            impl = null;
            SdkConfigManager.getInstance().start();
        }
        setStateAndNotify(state);
    }
}
