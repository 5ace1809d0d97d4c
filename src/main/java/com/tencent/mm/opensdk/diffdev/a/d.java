/*
 * Fetches a QR code for an authorization request on a background thread and hands the result on.
 * doInBackground fills the URL template from the constructor strings, downloads it through
 * UrlFetcher and parses the bytes with the nested a. onPostExecute, on the main thread, either
 * reports failure through onAuthFinish or passes the image to onAuthGotQrcode. On success it
 * starts a QrcodePoller with a value from the response and keeps it in l, so that a cancels
 * whichever stage is active.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.diffdev.oauth.QrcodePoller;
import com.tencent.mm.opensdk.diffdev.oauth.UrlFetcher;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public final class d extends AsyncTask {
    /**
     * Placeholders are filled in the order appId, nonce, timestamp, scope, signature, which
     * differs from the constructor's argument order. A changed template needs the format call in
     * doInBackground changed with it.
     */
    private static String h = "https://open.weixin.qq.com/connect/sdk/qrconnect?appid=%s&noncestr=%s&timestamp=%s&scope=%s&signature=%s";
    private String appId;
    private String scope;
    // nonce string
    private String i;
    // timestamp
    private String j;
    private String signature;
    /**
     * Receives this task's result and is also handed to the QrcodePoller.
     */
    private OAuthListener k;
    // follow-up task started once the QR code is received
    private QrcodePoller l;

    public d(String appId, String scope, String nonceStr, String timestamp, String signature, OAuthListener listener) {
        this.appId = appId;
        this.scope = scope;
        this.i = nonceStr;
        this.j = timestamp;
        this.signature = signature;
        this.k = listener;
    }

    // Cancels the follow-up task if one was started, otherwise this task.
    public final boolean a() {
        String tag = decrypt_string.decrypt(new int[]{5419, 102, 66, 72, 89, 68, 102, 88, 76, 5, 120, 111, 96, 5, 108, 78, 95, 122, 121, 104, 68, 79, 78, 127, 74, 88, 64});
        String cancelTaskMsg = decrypt_string.decrypt(new int[]{62247, 68, 70, 73, 68, 66, 75, 115, 70, 84, 76});
        Log.i(tag, cancelTaskMsg);
        QrcodePoller followUp = this.l;
        boolean cancelled;
        // Before onPostExecute has run, l is null and this task is cancelled; an AsyncTask
        // cancelled this way skips onPostExecute, so no QR code or finish callback comes from it.
        // After that point only the poller is cancelled, since this task has already finished.
        if(followUp == null) {
            cancelled = this.cancel(true);
        } else {
            cancelled = followUp.cancel(true);
        }

        return cancelled;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread thread = Thread.currentThread();
        String threadName = decrypt_string.decrypt(new int[]{59821, 226, 221, 200, 195, 254, 201, 198, 234, 200, 217, 252, 255, 238, 194, 201, 200, 249, 204, 222, 198});
        thread.setName(threadName);
        String tag = decrypt_string.decrypt(new int[]{32847, 2, 38, 44, 61, 32, 2, 60, 40, 97, 28, 11, 4, 97, 8, 42, 59, 30, 29, 12, 32, 43, 42, 27, 46, 60, 36});
        String startMessage = decrypt_string.decrypt(new int[]{47408, 84, 95, 121, 94, 114, 81, 83, 91, 87, 66, 95, 69, 94, 84});
        Log.i(tag, startMessage);
        // String.format does not URL-encode, so each argument goes into the query string as given.
        String url = String.format(h, this.appId, this.i, this.j, this.scope, this.signature);

        long currentTimeMillis = System.currentTimeMillis();
        byte[] response = UrlFetcher.download(url);
        String format = decrypt_string.decrypt(new int[]{12154, 30, 21, 51, 20, 56, 27, 25, 17, 29, 8, 21, 15, 20, 30, 86, 90, 15, 8, 22, 90, 71, 90, 95, 9, 86, 90, 14, 19, 23, 31, 90, 25, 21, 20, 9, 15, 23, 31, 30, 90, 71, 90, 95, 30, 82, 23, 9, 83});
        // elapsed covers only the download, in milliseconds, and is only logged.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        Object[] args = new Object[]{url, Long.valueOf(elapsed)};
        String message = String.format(format, args);
        Log.d(tag, message);
        // A null or empty download result is not an exception here; a.a turns it into a network
        // error.
        return a.a(response);
    }

    @Override
    protected final void onPostExecute(Object result) {
        a qrcodeResult = (a) result;
        OAuthErrCode errCode = qrcodeResult.m;
        OAuthErrCode okCode = OAuthErrCode.WechatAuth_Err_OK;
        String tag = decrypt_string.decrypt(new int[]{53084, 17, 53, 63, 46, 51, 17, 47, 59, 114, 15, 24, 23, 114, 27, 57, 40, 13, 14, 31, 51, 56, 57, 8, 61, 47, 55});
        // Every path through a.a sets m, so this comparison sees the parse outcome rather than
        // null.
        if(errCode == okCode) {
            String prefix = decrypt_string.decrypt(new int[]{21579, 36, 37, 27, 36, 56, 63, 14, 51, 46, 40, 62, 63, 46, 103, 107, 44, 46, 63, 107, 58, 57, 40, 36, 47, 46, 107, 56, 62, 40, 40, 46, 56, 56, 107, 34, 38, 44, 9, 62, 45, 24, 34, 49, 46, 107, 118, 107});
            Log.d(tag, (new StringBuilder()).append(prefix).append(qrcodeResult.s.length).toString());
            this.k.onAuthGotQrcode(qrcodeResult.p, qrcodeResult.s);
            // The poller is built with n and the same listener k, so its results reach the same
            // forwarder as this task's.
            QrcodePoller followUp = new QrcodePoller(qrcodeResult.n, this.k);
            this.l = followUp;
            if(Build.VERSION.SDK_INT >= 11) {
                followUp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                followUp.execute(new Void[0]);
            }
        } else {
            String format = decrypt_string.decrypt(new int[]{20230, 105, 104, 86, 105, 117, 114, 67, 126, 99, 101, 115, 114, 99, 42, 38, 97, 99, 114, 38, 119, 116, 101, 105, 98, 99, 38, 96, 103, 111, 106, 42, 38, 73, 71, 115, 114, 110, 67, 116, 116, 69, 105, 98, 99, 38, 59, 38, 35, 117});
            Object[] args = new Object[]{qrcodeResult.m};
            String message = String.format(format, args);
            Log.e(tag, message);
            // On failure no poller is created and l stays null, so a later a() calls cancel on
            // this finished task, which returns false.
            this.k.onAuthFinish(qrcodeResult.m, null);
        }

    }

    /**
     * Parsed outcome of the QR code request; a builds it, and the private constructor keeps other
     * code from creating one.
     */
    static final class a {

        // outcome of the request
        public OAuthErrCode m;
        // handed to the follow-up task
        public String n;
        public String o;
        // passed to onAuthGotQrcode
        public String p;
        // error code returned by the server
        public int q;
        // error message returned by the server
        public String r;
        // decoded QR code image
        public byte[] s;

        private a() {
        }

        public static a a(byte[] response) {
            a qrcodeResult = new a();
            String tag = decrypt_string.decrypt(new int[]{56609, 108, 72, 66, 83, 78, 108, 82, 70, 15, 114, 101, 106, 15, 102, 68, 85, 112, 115, 98, 78, 69, 68, 115, 68, 82, 84, 77, 85});
            // The checks run in order and the first failure returns early. Null or empty bytes
            // give NetworkErr. A failed charset conversion, or any JSON or Base64 exception, gives
            // NormalErr. A non-zero server code gives NormalErr with q and r set. An empty image
            // string or decoded image gives JsonDecodeErr.
            if(response != null && response.length != 0) {
                String body;
                try {
                    body = new String(response, decrypt_string.decrypt(new int[]{18029, 24, 25, 11, 64, 85}));
                } catch (Exception ex) {
                    Object[] args = new Object[]{ex.getMessage()};
                    String message = String.format(decrypt_string.decrypt(new int[]{60858, 202, 219, 200, 201, 223, 154, 220, 219, 211, 214, 150, 154, 216, 207, 211, 214, 222, 154, 233, 206, 200, 211, 212, 221, 154, 220, 219, 211, 214, 150, 154, 223, 194, 154, 135, 154, 159, 201}), args);
                    Log.e(tag, message);
                    qrcodeResult.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                    return qrcodeResult;
                }

                try {
                    JSONObject json = new JSONObject(body);
                    String errCodeKey = decrypt_string.decrypt(new int[]{10271, 122, 109, 109, 124, 112, 123, 122});
                    // getInt throws when the key is missing or not numeric, which the outer catch
                    // turns into NormalErr.
                    int serverErrCode = json.getInt(errCodeKey);
                    if(serverErrCode != 0) {
                        String format = decrypt_string.decrypt(new int[]{43472, 162, 181, 163, 160, 240, 181, 162, 162, 179, 191, 180, 181, 240, 237, 240, 245, 180});
                        Log.e(tag, String.format(format, Integer.valueOf(serverErrCode)));
                        qrcodeResult.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                        qrcodeResult.q = serverErrCode;
                        String errMsgKey = decrypt_string.decrypt(new int[]{5863, 130, 149, 149, 138, 148, 128});
                        // optString gives an empty string instead of throwing when the message key
                        // is missing: a code of 5 with no message leaves q at 5 and r empty.
                        qrcodeResult.r = json.optString(errMsgKey);
                        return qrcodeResult;
                    }

                    String dataKey = decrypt_string.decrypt(new int[]{39592, 217, 218, 203, 199, 204, 205});
                    // A missing data object or image key throws and ends in NormalErr; only a
                    // present but empty image string reaches JsonDecodeErr.
                    JSONObject data = json.getJSONObject(dataKey);
                    String imageKey = decrypt_string.decrypt(new int[]{46944, 17, 18, 3, 15, 4, 5, 2, 1, 19, 5, 86, 84});
                    String encodedImage = data.getString(imageKey);
                    if(encodedImage == null || encodedImage.length() == 0) {
                        Log.e(tag, decrypt_string.decrypt(new int[]{9340, 12, 29, 14, 15, 25, 92, 26, 29, 21, 16, 80, 92, 13, 14, 31, 19, 24, 25, 62, 29, 15, 25, 74, 72, 92, 21, 15, 92, 18, 9, 16, 16}));
                        qrcodeResult.m = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
                        return qrcodeResult;
                    }

                    // Flag 0 is Base64.DEFAULT; malformed input makes decode throw
                    // IllegalArgumentException, which the outer catch reports as NormalErr.
                    byte[] image = Base64.decode(encodedImage, 0);
                    if(image == null || image.length == 0) {
                        Log.e(tag, decrypt_string.decrypt(new int[]{49023, 15, 30, 13, 12, 26, 95, 25, 30, 22, 19, 83, 95, 14, 13, 28, 16, 27, 26, 61, 10, 25, 95, 22, 12, 95, 17, 10, 19, 19}));
                        qrcodeResult.m = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
                        return qrcodeResult;
                    }

                    // m and s are set before n and o are read; if either key is missing, the catch
                    // changes m to NormalErr but s keeps the image.
                    qrcodeResult.m = OAuthErrCode.WechatAuth_Err_OK;
                    qrcodeResult.s = image;
                    // both values are read from the top-level object
                    String nKey = decrypt_string.decrypt(new int[]{49287, 242, 242, 238, 227});
                    qrcodeResult.n = json.getString(nKey);
                    String oKey = decrypt_string.decrypt(new int[]{60867, 162, 179, 179, 173, 162, 174, 166});
                    String oValue = qrcodeResult.o = json.getString(oKey);
                    String format = decrypt_string.decrypt(new int[]{50611, 195, 210, 193, 192, 214, 147, 192, 198, 208, 208, 159, 147, 192, 210, 197, 214, 147, 218, 221, 147, 222, 214, 222, 220, 193, 202, 159, 147, 198, 198, 218, 215, 147, 142, 147, 150, 192, 159, 147, 210, 195, 195, 221, 210, 222, 214, 147, 142, 147, 150, 192, 159, 147, 218, 222, 212, 241, 198, 213, 255, 214, 221, 212, 199, 219, 147, 142, 147, 150, 215});
                    // o is only logged here, alongside n and the image size.
                    Log.d(tag, String.format(format, qrcodeResult.n, oValue, Integer.valueOf(qrcodeResult.s.length)));
                    return qrcodeResult;
                } catch (Exception ex) {
                    Object[] args = new Object[]{ex.getMessage()};
                    String message = String.format(decrypt_string.decrypt(new int[]{15446, 38, 55, 36, 37, 51, 118, 60, 37, 57, 56, 118, 48, 55, 63, 58, 122, 118, 51, 46, 118, 107, 118, 115, 37}), args);
                    Log.e(tag, message);
                    qrcodeResult.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                    return qrcodeResult;
                }
            } else {
                Log.e(tag, decrypt_string.decrypt(new int[]{23225, 201, 216, 203, 202, 220, 153, 223, 216, 208, 213, 149, 153, 219, 204, 223, 153, 208, 202, 153, 215, 204, 213, 213}));
                qrcodeResult.m = OAuthErrCode.WechatAuth_Err_NetworkErr;
                return qrcodeResult;
            }
        }
    }
}
