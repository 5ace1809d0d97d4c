package com.vivo.mobilead.antifraud;

import java.util.Set;

/**
 * Entry state of the anti-fraud module: the options the host set and the callback that hears the
 * server-issued device id (smid).
 */
public final class VivoAntiFraud {

    /** Options of this process; read by the smid request and the reports. */
    public static volatile VivoOption option;

    private static volatile IDeviceIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static void setServerIdCallback(IDeviceIdCallback callback) {
        serverIdCallback = callback;
    }

    /** Hears the smid request's outcome. */
    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        /** -1 unknown, -2 and -3 network failures. */
        void onError(int errorCode);
    }

    /** What the host app tells the module about itself. */
    public static final class VivoOption {
        private String appId;
        private String packageName;
        private String channel;
        private String clientInfo;
        private String clientKey;
        private boolean testEnabled;
        private boolean dispatchEnabled = true;
        private Set<String> disabledKeys;

        public String getAppId() {
            return appId;
        }

        public VivoOption setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public String getPackageName() {
            return packageName;
        }

        public VivoOption setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public String getChannel() {
            return channel;
        }

        public VivoOption setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public String getClientInfo() {
            return clientInfo;
        }

        public VivoOption setClientInfo(String clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public String getClientKey() {
            return clientKey;
        }

        public VivoOption setClientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public boolean isTestEnabled() {
            return testEnabled;
        }

        public VivoOption setTestEnabled(boolean testEnabled) {
            this.testEnabled = testEnabled;
            return this;
        }

        /** False keeps every smid request from being sent. */
        public boolean isDispatchEnabled() {
            return dispatchEnabled;
        }

        public VivoOption setDispatchEnabled(boolean dispatchEnabled) {
            this.dispatchEnabled = dispatchEnabled;
            return this;
        }

        /** Keys of the stores the host does not allow (null: all allowed). */
        public Set<String> getDisabledKeys() {
            return disabledKeys;
        }

        public VivoOption setDisabledKeys(Set<String> disabledKeys) {
            this.disabledKeys = disabledKeys;
            return this;
        }
    }
}
