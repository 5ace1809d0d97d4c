/*
 * Measures request bodies and reads response bodies for the metrics of a call. interceptResponse
 * receives a response stream; for content types it accepts, it reads the whole stream into memory,
 * records the decoded size and sometimes the text in the NetMetrics for that url, and returns a
 * fresh in-memory stream over the raw bytes so the caller can still read the body. requestTimes
 * maps a url to the millisecond time its request was seen, and NetInterceptor fills it.
 */
package com.efs.sdk.net.model.fetch;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.model.NetMetrics;
import com.efs.sdk.net.model.NetStatCenter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class NetBodyCollector {
    /**
     * A plain HashMap keyed by url, so a repeated url replaces the earlier time; this class never
     * removes entries.
     */
    Map<String, Long> requestTimes = new HashMap<>();

    /**
     * Reads the body only to take its length; a null body gives 0, and a read error or running out
     * of memory is printed and also gives 0.
     */
    static long getBodySize(NetCallback.NetRequest netRequest) {
        long size = 0;
        try {
            byte[] body = netRequest.getBody();
            if (body != null) {
                size = body.length;
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return size;
    }

    public static InputStream interceptResponse(String url, String contentType, String encoding, InputStream inputStream) {
        String tag = decrypt_string.decrypt(new int[]{37682, 124, 87, 70, 102, 64, 83, 81, 87, 31, 123, 92, 70, 87, 64, 81, 87, 66, 70, 93, 64});
        Log.i(tag, decrypt_string.decrypt(new int[]{40702, 141, 159, 136, 155, 222, 151, 144, 138, 155, 140, 142, 140, 155, 138, 222, 140, 155, 141, 142, 145, 144, 141, 155, 222, 141, 138, 140, 155, 159, 147}));
        NetMetrics metrics = NetStatCenter.getInstance().getMetrics(url);
        metrics.contentType = contentType;
        // Only content types containing one of two literal fragments are read; for any other type,
        // including a null one, the stream is returned untouched and the response size is recorded
        // as 0.
        if (contentType == null || !(contentType.contains(decrypt_string.decrypt(new int[]{32068, 48, 33, 60, 48})) || contentType.contains(decrypt_string.decrypt(new int[]{2343, 77, 84, 72, 73})))) {
            metrics.responseSize = 0;
            return inputStream;
        }
        ByteArrayOutputStream body = readBody(inputStream, metrics, encoding);
        // Built from the raw bytes read, not the decoded text, so a compressed body reaches the
        // caller still compressed.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(body.toByteArray());
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied, so
            // the returned stream is unaffected.
            body.close();
        } catch (IOException e) {
            String error = String.valueOf(e);
            Log.e(tag, decrypt_string.decrypt(new int[]{65174, 229, 247, 224, 243, 182, 255, 248, 226, 243, 228, 230, 228, 243, 226, 182, 228, 243, 229, 230, 249, 248, 229, 243, 182, 229, 226, 228, 243, 247, 251, 186, 182, 243, 182, 255, 229, 182}).concat(error));
        }
        return byteArrayInputStream;
    }

    private static ByteArrayOutputStream readBody(InputStream inputStream, NetMetrics netMetrics, String encoding) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Copies in 1024-byte chunks until read returns -1, so the whole body is held in memory.
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // Decompresses only when encoding equals one literal value exactly, case included;
            // both readers use the platform default charset.
            BufferedReader bufferedReader = decrypt_string.decrypt(new int[]{50900, 179, 174, 189, 164}).equals(encoding) ? new BufferedReader(new InputStreamReader(new GZIPInputStream(byteArrayInputStream))) : new BufferedReader(new InputStreamReader(byteArrayInputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // readLine drops line breaks and each line gets a single newline back, so carriage
                // returns are lost and a body lacking a final newline gains one.
                sb.append(line + "\n");
            }
            String body = sb.toString();
            // Failures while deciding whether to keep the body are ignored.
            try {
                if (NetManager.getNetConfigManager().getNetResponseBodyCollectState()) {
                    // The text is kept only when collection is on, its default-charset encoding is
                    // under 10240 bytes and the content type contains one of three literal
                    // fragments: 10239 bytes is kept, 10240 is not.
                    if (body.getBytes().length < 10240) {
                        if (netMetrics.contentType.contains(decrypt_string.decrypt(new int[]{26342, 135, 150, 150, 138, 143, 133, 135, 146, 143, 137, 136, 201, 140, 149, 137, 136})) || netMetrics.contentType.contains(decrypt_string.decrypt(new int[]{51604, 245, 228, 228, 248, 253, 247, 245, 224, 253, 251, 250, 187, 236, 185, 227, 227, 227, 185, 242, 251, 230, 249, 185, 225, 230, 248, 241, 250, 247, 251, 240, 241, 240})) || netMetrics.contentType.contains(decrypt_string.decrypt(new int[]{42876, 8, 25, 4, 8, 83, 12, 16, 29, 21, 18}))) {
                            netMetrics.responseBody = body;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            // Set whether or not the text was kept, so every accepted type records its size.
            netMetrics.responseSize = body.getBytes().length;
        } catch (IOException e) {
            String error = String.valueOf(e);
            Log.e(decrypt_string.decrypt(new int[]{8098, 236, 199, 214, 246, 208, 195, 193, 199, 143, 235, 204, 214, 199, 208, 193, 199, 210, 214, 205, 208}), decrypt_string.decrypt(new int[]{58837, 165, 180, 167, 166, 176, 245, 180, 187, 177, 245, 166, 180, 163, 176, 245, 183, 186, 177, 172, 249, 245, 176, 245, 188, 166, 245}).concat(error));
        }
        return byteArrayOutputStream;
    }
}
