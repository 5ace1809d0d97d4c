/*
 * Sends one file and optional text fields to a URL in a single HTTPS POST. The body is split into
 * parts by a random UUID boundary, and the outcome goes to an UploadCallback. upload opens the
 * connection and installs a socket factory built from the platform's default trust manager. It
 * then writes the file part, then each text field through writeFormField, closes the body, and
 * hands the response to readResponse. Any exception along the way becomes onFailure(-1, message).
 */
package com.bytedance.sdk.openadsdk.net;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.util.FileUtils2;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 上传文件和字段到服务器
 */
public class HttpUploader {

    /**
     * 通过SSLContext获取SSLSocketFactory
     *
     * @param trustManager X509协议TrustManager
     * @return SSLSocketFactory
     */
    private static SSLSocketFactory createSocketFactory(final X509TrustManager trustManager) {
        // 创建SSLContext
        final SSLContext sslContext;
        // The SSLContext gets no key managers and a null SecureRandom, so it uses the default
        // random source. Any failure is rethrown as a RuntimeException, which upload's catch
        // reports to the callback as -1.
        try {
            sslContext = SSLContext.getInstance(decrypt_string.decrypt(new int[]{15486, 42, 50, 45}));
            //初始化SSLContext
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Throwable e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{33602, 12, 45, 98, 17, 59, 49, 54, 39, 47, 98, 22, 14, 17}), e);
        }
    }

    /**
     * Uses the default algorithm and a null KeyStore, so the factory loads the system's default
     * trusted certificates. Exactly one X509TrustManager must come back. Any other result, or any
     * failure, is logged and yields null.
     */
    private static X509TrustManager createTrustManager() {
        try {
            //创建TrustManagerFactory实例，使用默认算法
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            //初始化TrustManagerFactory
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{3906, 23, 44, 39, 58, 50, 39, 33, 54, 39, 38, 98, 38, 39, 36, 35, 55, 46, 54, 98, 54, 48, 55, 49, 54, 98, 47, 35, 44, 35, 37, 39, 48, 49, 120}) + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Throwable e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{39383, 159, 163, 163, 167, 164}), e);
            return null;
        }
    }


    /**
     * 上传文件和字段
     *
     * @param urlString 上传的URL
     * @param file      要上传的文件
     * @param textData  要上传的文本字段键值对
     * @param callback  上传结果回调接口
     * @param headers   请求头
     */
    public void upload(String urlString, File file, Map<String, String> textData, UploadCallback callback, Map<String, String> headers) {
        String twoHyphens = decrypt_string.decrypt(new int[]{26442, 103, 103});
        String crlf = decrypt_string.decrypt(new int[]{4184, 85, 82});

        HttpsURLConnection connection = null;
        DataOutputStream dos = null;

        try {
            URL url = new URL(urlString);
            // The cast needs an HTTPS URL. A plain http URL gives a connection of another class,
            // so the cast throws ClassCastException and the callback gets onFailure(-1, ...).
            connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(10000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            String boundary = UUID.randomUUID().toString();
            // 直接设置调用方传入的请求头
            if (headers != null) {
                // Caller headers go in first. The fixed header set below then replaces any caller
                // header with the same name, because setRequestProperty overwrites.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }


            //设置http post请求头信息
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{8927, 156, 176, 177, 171, 186, 177, 171, 242, 139, 166, 175, 186}), decrypt_string.decrypt(new int[]{63189, 184, 160, 185, 161, 188, 165, 180, 167, 161, 250, 179, 186, 167, 184, 248, 177, 180, 161, 180, 238, 183, 186, 160, 187, 177, 180, 167, 172, 232}) + boundary);
            //使用默认的信任管理器
            connection.setSSLSocketFactory(createSocketFactory(createTrustManager()));

            // The socket factory has to be set before connect(). After connect, the request
            // properties can no longer change.
            connection.connect();

            dos = new DataOutputStream(connection.getOutputStream());


            StringBuilder builder = new StringBuilder();
            // The body opens with twoHyphens, the boundary and crlf. Each text part opens the same
            // way, and the body ends with twoHyphens, boundary, twoHyphens, crlf.
            builder.append(twoHyphens).append(boundary).append(crlf);

            // 添加文件字段
            builder
                    .append(decrypt_string.decrypt(new int[]{13904, 19, 63, 62, 36, 53, 62, 36, 125, 20, 57, 35, 32, 63, 35, 57, 36, 57, 63, 62, 106, 112, 54, 63, 34, 61, 125, 52, 49, 36, 49, 107, 112, 62, 49, 61, 53, 109, 114, 60, 63, 55, 22, 57, 60, 53, 114, 107, 112, 54, 57, 60, 53, 62, 49, 61, 53, 109, 114}))
                    .append(file.getName()).append(decrypt_string.decrypt(new int[]{36564, 246}))
                    .append(crlf);

            builder.append(decrypt_string.decrypt(new int[]{4875, 72, 100, 101, 127, 110, 101, 127, 38, 95, 114, 123, 110, 49, 43, 102, 126, 103, 127, 98, 123, 106, 121, 127, 36, 109, 100, 121, 102, 38, 111, 106, 127, 106}));
            builder.append(crlf);

            // 添加文件内容长度
            builder.append(decrypt_string.decrypt(new int[]{56207, 204, 224, 225, 251, 234, 225, 251, 162, 195, 234, 225, 232, 251, 231, 181, 175})).append(file.length()).append(crlf);
            builder.append(crlf);

            dos.writeBytes(builder.toString());
            dos.flush();

            // 添加文件内容
            FileUtils2.copyFile(dos, file);
            dos.writeBytes(crlf);

            // 添加文本字段
            if (textData != null) {
                for (Map.Entry<String, String> entry : textData.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with a null key or a null value are skipped. A null textData sends
                    // only the file part.
                    if (value != null && key != null) writeFormField(dos, key, value, boundary);
                }
            }


            dos.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
            dos.flush();
            // Closing here finishes the request body before the response is read. The finally
            // block closes it again quietly and disconnects.
            dos.close();

            readResponse(connection, callback);

        } catch (Throwable e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{58267, 211, 239, 239, 235, 232}), e);
            // An exception thrown by onSuccess inside readResponse also lands here, so the
            // callback can then get onFailure(-1, ...) as well.
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
        } finally {
            if (connection != null) connection.disconnect();
            FileUtils2.closeQuietly(dos);
        }
    }


    /**
     * Writes one text part in this order: a delimiter, a prefix and the boundary, a header holding
     * the key, a header holding value.length(), two delimiters, the value, and a closing
     * delimiter. writeBytes sends one byte per char and keeps only its low eight bits, so
     * value.length() equals the number of bytes written for the value.
     */
    private void writeFormField(DataOutputStream dos, String key, String value, String boundary) throws IOException {
        String delimiter = decrypt_string.decrypt(new int[]{54693, 168, 175});

        dos.writeBytes(delimiter +
                decrypt_string.decrypt(new int[]{51911, 234, 234}) +
                boundary +
                delimiter +
                decrypt_string.decrypt(new int[]{51764, 119, 91, 90, 64, 81, 90, 64, 25, 112, 93, 71, 68, 91, 71, 93, 64, 93, 91, 90, 14, 20, 82, 91, 70, 89, 25, 80, 85, 64, 85, 15, 20, 90, 85, 89, 81, 9, 22}) +
                key +
                decrypt_string.decrypt(new int[]{42032, 18, 11}) +
                delimiter +
                decrypt_string.decrypt(new int[]{25306, 153, 181, 180, 174, 191, 180, 174, 247, 150, 191, 180, 189, 174, 178, 224, 250}) +
                value.length() +
                delimiter +
                delimiter +
                value +
                delimiter);

    }

    /**
     * Joins the body's lines without their line breaks. It calls onSuccess for status 200 and
     * onFailure(status, body) for any other status. For 4xx and 5xx, getInputStream throws
     * IOException first, so those reach upload's catch as onFailure(-1, message). A 201, by
     * contrast, reaches onFailure with code 201.
     */
    private void readResponse(HttpURLConnection connection, UploadCallback callback) throws IOException {
        int responseCode = connection.getResponseCode();
        InputStream inputStream = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder responseBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            responseBuilder.append(line);
        }
        if (responseCode == 200) {
            if (callback != null) {
                callback.onSuccess(responseBuilder.toString());
            }
        } else {
            if (callback != null) {
                callback.onFailure(responseCode, responseBuilder.toString());
            }
        }
    }

    /**
     * 上传结果回调接口
     */
    public interface UploadCallback {
        /**
         * Gets the joined response body when the status is 200.
         */
        void onSuccess(String response);

        /**
         * Gets -1 and an exception message for failures before or during reading, or the status
         * and body for other non-200 responses.
         */
        void onFailure(int responseCode, String errorMessage);
    }

}
