package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * Options the game passes to initSdk. They travel to the client as a string map.
 */
public class VivoConfigInfo {
    private static final String KEY_PROCESS = "processName";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PRIVACY = "passPrivacy";
    private static final String KEY_SELF_CHECK = "selfCheck";

    private String processName;
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck = true;
    private InitCallback initCallback;

    public String getProcessName() {
        return processName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        if (processName != null) {
            map.put(KEY_PROCESS, processName);
        }
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        if (map.containsKey(KEY_PROCESS)) {
            processName = map.get(KEY_PROCESS);
        }
        try {
            if (map.containsKey(KEY_APP_TYPE)) {
                appType = Integer.parseInt(map.get(KEY_APP_TYPE));
            }
        } catch (NumberFormatException ignored) {
            appType = -1;
        }
        if (map.containsKey(KEY_PRIVACY)) {
            passPrivacy = Boolean.parseBoolean(map.get(KEY_PRIVACY));
        }
        if (map.containsKey(KEY_SELF_CHECK)) {
            selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        }
    }
}
