/*
 * Measures the download throughput of GET responses that pass through an HTTP interceptor chain.
 * The latest value is kept in static volatile fields shared by all interceptor instances. After
 * the chain returns, SpeedInterceptor computes KB/s from the body length and the elapsed time,
 * then overwrites lastSpeed and stamps it with wall-clock time. getRecentSpeed reads that pair and
 * returns a fixed fallback string once the reading is two hours old or more.
 */
package com.bytedance.sdk.openadsdk.core.http;

import android.os.SystemClock;

import com.bytedance.sdk.component.f.http.Interceptor2;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.network.http.ResponseBody;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.IOException;

public class SpeedTracker {
    
    /**
     * Starts as "0" with time 0, so getRecentSpeed returns the fallback until a first measurement
     * is made.
     */
    private static volatile String lastSpeed = "0";
    private static volatile long lastSpeedTime = 0;
    
    // The measured speed is only reported for two hours after it was taken
    public static String getRecentSpeed() {
        long now = System.currentTimeMillis();
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, so a reading taken 7,199,999 ms ago is still
        // returned.
        if (now - lastSpeedTime < 2 * 60 * 60 * 1000) {
            return lastSpeed;
        }
        return decrypt_string.decrypt(new int[]{23547, 203});
    }
    
    public static class SpeedInterceptor implements Interceptor2 {
        
        @Override
        public Response2 intercept(Interceptor2.Chain chain) throws IOException {
            // elapsedRealtime is monotonic, so the interval is unaffected by wall-clock changes;
            // currentTimeMillis is used only for the age stamp.
            long startTime = SystemClock.elapsedRealtime();
            Request2 request = chain.request();
            // The timed interval covers chain.proceed only; the body is not read here, and its
            // declared content length is the size used.
            Response2 response = chain.proceed(request);
            String method = request.getMethod();
            
            if ("GET".equalsIgnoreCase(method)) {
                ResponseBody body = response.getBody();
                if (body == null) {
                    return response;
                }
                
                // A negative or small length fails the size check below, and the response is
                // returned unmeasured.
                long size = body.getContentLength();
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                
                // Only bodies larger than 10 KB give a meaningful speed in KB/s
                if (elapsed > 0 && size > 10240) {
                    // Example: 1,048,576 bytes in 500 ms gives 1024 KB / 500 ms * 1000 = 2048
                    // KB/s.
                    double speedKbps = (double) size / 1024.0 / elapsed * 1000.0;
                    String format = decrypt_string.decrypt(new int[]{48450, 103, 108, 112, 36});
                    // The speed is stored as formatted text, so getRecentSpeed returns a string
                    // rather than a number.
                    lastSpeed = String.format(format, speedKbps);
                    lastSpeedTime = System.currentTimeMillis();
                    
                    String msg = decrypt_string.decrypt(new int[]{20864, 245, 240, 228, 225, 244, 229, 160, 244, 239, 186}) + lastSpeed;
                    LogUtils.info(decrypt_string.decrypt(new int[]{43739, 168, 171, 190, 190, 191}), msg);
                }
            }
            
            return response;
        }
    }
}
