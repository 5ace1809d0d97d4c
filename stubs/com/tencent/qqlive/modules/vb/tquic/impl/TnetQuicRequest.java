// Stand-in for the QUIC transport library's request (a native transport, not in the tree).
// The transport is not available here: connect() closes the request at once through the caller's
// own onClose callback, so the caller takes its HTTP fallback path.
package com.tencent.qqlive.modules.vb.tquic.impl;

public class TnetQuicRequest {
    public static final int RESULT_UNAVAILABLE = -1;

    public interface Callback {
        void onConnect(int result) throws Exception;

        void onNetworkLinked() throws Exception;

        void onHeaderRecv(String name) throws Exception;

        void onDataRecv(byte[] data) throws Exception;

        void onComplete(int result) throws Exception;

        void onClose(int result, String reason) throws Exception;
    }

    private final Callback callback;

    public TnetQuicRequest(Callback callback, TnetConfig config, int flags) {
        this.callback = callback;
    }

    public void connect(String url, String host) throws Exception {
        callback.onClose(RESULT_UNAVAILABLE, "QUIC transport unavailable");
    }

    public void addHeaders(String name, String value) {
    }

    public void sendRequest(byte[] body, int length, boolean finish) {
    }

    public void destroy() {
    }
}
