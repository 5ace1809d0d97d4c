/*
 * Posts an encoded record to the SDK report URL. process checks the URL, the payload and the
 * network type first, then runs call as a FutureTask. It runs on a new thread for main-thread
 * records and inline otherwise, and then waits for the result. call sends a decrypted prefix
 * followed by unpadded URL-safe base64 of record.data, expects HTTP 200 and a JSON reply whose
 * decrypted code field is 0. Failures go out as event 9801001, with local codes -1 to -4, -998,
 * -999 or -1000, the HTTP status, or the server code. On success the saved file is deleted.
 */
package com.qq.e.comm.plugin.crashreport;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.crash.SdkEnv;
import com.qq.e.comm.plugin.device.NetworkType;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

class ReportUploader implements ReportStep, Callable<Boolean> {

    /**
     * Set by process just before the task runs, because call takes no arguments and reads this
     * field.
     */
    private ErrorRecord record;

    /**
     * The message parameter is attached only when msg is non-empty.
     */
    private void reportFailure(int code, String msg) {
        ReportEvent e = new ReportEvent(9801001);
        e.setErrorCode(code);
        if (!TextUtils.isEmpty(msg)) {
            ReportParams2 params = new ReportParams2();
            String k = decrypt_string.decrypt(new int[]{10947, 174, 176, 164});
            params.put(k, msg);
            e.setParams(params);
        }
        ReportManager.report(e);
    }

    /**
     * A null or empty array returns true without any report. The loop stops at the first non-zero
     * byte, so zeroCount reaches the length only when every byte is zero; {0, 0, 5} gives 2 ≠ 3
     * and returns false. Code -3 marks records without a thread (reloaded from a file), and -2
     * marks live ones.
     */
    private boolean isEmptyPayload(ErrorRecord record) {
        byte[] sent = record.data;
        if (sent == null || sent.length == 0) {
            return true;
        }
        // a payload made only of zero bytes counts as empty
        int zeroCount = 0;
        for (byte b : sent) {
            if (b == 0) {
                zeroCount++;
            } else {
                break;
            }
        }
        if (zeroCount == sent.length) {
            int code = record.thread == null ? -3 : -2;
            reportFailure(code, null);
            return true;
        }
        return false;
    }

    /**
     * IO errors and timeouts are not caught here. FutureTask wraps them in an ExecutionException,
     * which process unpacks.
     */
    @Override
    public Boolean call() throws Exception {
        HttpURLConnection connection = null;
        BufferedWriter writer = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(SdkEnv.getReportUrl());
            connection = (HttpURLConnection) url.openConnection();
            // Main-thread records run on a separate worker thread while the caller waits on the
            // result, so they get 2 s timeouts instead of 4 s.
            connection.setConnectTimeout(record.mainThread ? 2000 : 4000);
            connection.setReadTimeout(record.mainThread ? 2000 : 4000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");


            String k = decrypt_string.decrypt(new int[]{4998, 197, 233, 232, 242, 227, 232, 242, 171, 210, 255, 246, 227});
            String v = decrypt_string.decrypt(new int[]{37278, 255, 238, 238, 242, 247, 253, 255, 234, 247, 241, 240, 177, 230, 179, 233, 233, 233, 179, 248, 241, 236, 243, 179, 235, 236, 242, 251, 240, 253, 241, 250, 251, 250});
            connection.setRequestProperty(k, v);

            // The body is written with CharsetConfig.CHARSET and carries no '=' padding or line
            // breaks, so it fits on one line after the prefix.
            writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), CharsetConfig.CHARSET));
            k = decrypt_string.decrypt(new int[]{28078, 195, 221, 201, 147});
            writer.write(k);
            writer.write(Base64.encodeToString(record.data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            writer.flush();
            int response = connection.getResponseCode();
            // Any status other than 200 is reported with the status itself as the code, and the
            // body is not read.
            if (response != HttpURLConnection.HTTP_OK) {
                reportFailure(response, null);
                return false;
            }

            // The reply is read with the platform default charset, and lines are joined without
            // separators before JSON parsing.
            InputStreamReader isReader = new InputStreamReader(connection.getInputStream());
            reader = new BufferedReader(isReader);
            StringBuilder servRsp = new StringBuilder();
            String tmp;

            while ((tmp = reader.readLine()) != null) {
                servRsp.append(tmp);
            }

            JSONObject json = new JSONObject(servRsp.toString());
            k = decrypt_string.decrypt(new int[]{28944, 115, 127, 116, 117});
            // optInt returns 0 for a missing or non-numeric field, so a reply without that field
            // counts as success.
            int code = json.optInt(k);
            if (code != 0) {
                k = decrypt_string.decrypt(new int[]{49415, 106, 116, 96});
                reportFailure(code, json.optString(k));
            }
            return code == 0;
        } finally {
            // writer or reader is still null if the code failed before creating them. The
            // NullPointerException from close is swallowed like any close error.
            try {
                writer.close();
            } catch (Throwable e) {
            }
            try {
                reader.close();
            } catch (Throwable e) {
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public boolean process(ErrorRecord record) {
        // Without a URL nothing is attempted and code -1 is reported.
        String urlSet = SdkEnv.getReportUrl();
        if (TextUtils.isEmpty(urlSet)) {
            reportFailure(-1, null);
            return false;
        }

        if (isEmptyPayload(record)) {
            return false;
        }

        NetworkType type = NetworkUtil.getNetworkType();
        // Uploads go out only on the unmetered networks (Wi-Fi, Ethernet), as the report queue's flush.
        if (type != NetworkType.WIFI && type != NetworkType.ETHERNET) {
            return false;
        }

        // Must happen before the task is built or run, since call reads this field.
        this.record = record;
        FutureTask<Boolean> sendTask = new FutureTask<Boolean>(this);

        // Main-thread records run on a separate worker thread. Other records run inline on the
        // calling thread. Either way, get() blocks until the task finishes.
        if (record.mainThread) {
            new Thread(sendTask).start();
        } else {
            sendTask.run();
        }

        // Stays -1000 only for throwables other than the two caught kinds, such as a cancellation.
        int code = -1000;
        String msg = null;
        try {
            Boolean result = sendTask.get();
            // A false result was already reported inside call, so it is not reported again here.
            // The file is deleted only after success.
            if (result != null && result) {
                if (record.file != null) {
                    record.file.delete();
                }
                return true;
            }
            return false;
        } catch (InterruptedException e) {
            code = -998;
            msg = Log.getStackTraceString(e);
        } catch (ExecutionException e) {
            // The cause is unwrapped so a socket timeout gets its own code -4 with just its
            // message. Any other cause gets -999 with its full stack trace.
            Throwable cause = e.getCause();
            if (cause instanceof SocketTimeoutException) {
                code = -4;
                msg = cause.getMessage();
            } else {
                code = -999;
                msg = Log.getStackTraceString(cause);
            }
        } catch (Throwable e) {
            msg = Log.getStackTraceString(e);
        }

        reportFailure(code, msg);
        return false;
    }
}
