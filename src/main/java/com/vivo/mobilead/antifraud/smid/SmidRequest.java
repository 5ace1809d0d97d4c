package com.vivo.mobilead.antifraud.smid;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.network.SmidFactory;
import com.vivo.mobilead.antifraud.network.SmidRequester;
import com.vivo.mobilead.antifraud.threading.PeriodicTask;

public class SmidRequest {
    private static boolean DEBUG_MODE = false;
    private static boolean TEST_MODE = false;
    private static String EXTRA_TAG = "";
    private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
    private static int SDK_LEVEL = -1;
    private static String CHANNEL = "";
    private static String BUILD_TYPE = "release";
    private String tag;
    String smidParams;
    boolean async;
    int retryTimes;
    String appId;
    AppInfoProvider appInfo;
    SmidRequester.ResponseHandler<?> responseHandler;
    SmidParamsProvider paramsProvider;

    public SmidRequest() {
        smidParams = null;
        appId = null;
        appInfo = null;
        responseHandler = null;
    }

    SmidRequest(SmidParamsProvider paramsProvider, AppInfoProvider appInfoProvider, boolean async, int retryTimes, SmidRequester.ResponseHandler<?> responseHandler, String tag) {
        smidParams = null;
        appId = null;
        appInfo = null;
        this.responseHandler = null;
        this.paramsProvider = paramsProvider;
        appInfo = appInfoProvider;
        this.async = async;
        this.retryTimes = retryTimes;
        this.responseHandler = responseHandler;
        this.tag = tag;
    }

    private void dispatch(boolean async) {
        // When dispatch is disabled, nothing is sent and no task is started.
        if (!VivoAntiFraud.option.isDispatchEnabled()) {
            return;
        }
        new PeriodicTask(async, retryTimes, false, 0, false) {
            @Override
            public final void run() {
                try {
                    if (paramsProvider != null) {
                        smidParams = SmidRequest.this.paramsProvider.getSmidParams();
                    }
                    if (appInfo != null) {
                        appId = SmidRequest.this.appInfo.getAppId();
                    }
                    SmidFactory factory = SmidFactory.build(appId, VivoAntiFraud.option.getPackageName(), VivoAntiFraud.option.getChannel());
                    String testMode = decrypt_string.decrypt(new int[]{59442, 16, 87, 92, 81, 93, 86, 87, 16, 8, 3});
                    boolean contains = smidParams.contains(testMode);
                    new SmidRequester().prepare(factory).send(smidParams.getBytes(decrypt_string.decrypt(new int[]{43445, 192, 193, 211, 152, 141})), contains, null, responseHandler);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    final void execute() {
        dispatch(async);
    }

    public interface AppInfoProvider {
        String getAppId();
    }

    public interface SmidParamsProvider {
        String getSmidParams();
    }
}
