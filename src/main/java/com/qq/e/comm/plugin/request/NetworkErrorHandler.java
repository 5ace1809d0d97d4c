/*
 * Turns a transport exception from an HttpRequest into a numeric error code, logs a message ending
 * with the exception text, and passes both to onError. onException is final, so subclasses only
 * implement onError and always receive one of the codes 3000 to 3004.
 */
package com.qq.e.comm.plugin.request;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.util.GDTLogger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public abstract class NetworkErrorHandler implements HttpListener {

    public abstract void onError(HttpRequest request, int eCode, Exception exception);

    @Override
    public final void onException(HttpRequest request, Exception e) {
        StringBuilder builder = null;
        int error = 3000;
        // Types are tested in order: a timeout gives 3002, an unknown host 3003, a connect failure
        // 3001, a TLS handshake failure 3004 and anything else 3000. For example, a
        // SocketTimeoutException yields 3002.
        if (e instanceof SocketTimeoutException) {
            builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{
                    5363, 93090, 92719, 104822, 94469, 125929, 93090, 92719, 106244, 96433, 83209, 91971, 84977, 84683
            }));
            error = 3002;
        } else if (e instanceof UnknownHostException) {
            builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{
                    50686, 113327, 113442, 101363, 103953, 110806, 80612, 113327, 113442, 85513, 108988, 103428, 112206, 105212, 105414
            }));
            error = 3003;
        } else if (e instanceof ConnectException) {
            builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{
                    53612, 110141, 110512, 101998, 102228, 77430, 110141, 110512, 88731, 113966, 98454, 107228, 101998, 102228
            }));
            error = 3001;
        } else if (e instanceof SSLHandshakeException) {
            builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{
                    53612, 110141, 110512, 101998, 102228, 77430, 110141, 110512, 88731, 113966, 98454, 107228, 101998, 102228
            }));
            error = 3004;
        } else {
            builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{
                    53612, 110141, 110512, 101998, 102228, 77430, 110141, 110512, 88731, 113966, 98454, 107228, 101998, 102228
            }));
            error = 3000;
        }
        // StringBuilder appends a null message as the text "null".
        GDTLogger.e(builder.append(e.getMessage()).toString());
        onError(request, error, e);
    }
}
