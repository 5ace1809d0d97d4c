// Stand-in for AppMetrica's startup-params callback (io.appmetrica.analytics is not served as a
// jar): the callback type and its result and reason.
package io.appmetrica.analytics;

public interface StartupParamsCallback {
    void onReceive(Result result);

    void onRequestError(Reason reason, Result result);

    class Result {
        public final String uuid;
        public final String deviceId;
        public final String deviceIdHash;

        public Result(String uuid, String deviceId, String deviceIdHash) {
            this.uuid = uuid;
            this.deviceId = deviceId;
            this.deviceIdHash = deviceIdHash;
        }
    }

    class Reason {
        public static final Reason UNKNOWN = new Reason("UNKNOWN");
        public static final Reason NETWORK = new Reason("NETWORK");
        public static final Reason INVALID_RESPONSE = new Reason("INVALID_RESPONSE");
        public final String value;

        public Reason(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
