/*
 * Logs the progress of image loading steps for one request or a group of requests through the
 * ProcessListener callbacks. Each instance takes a tag made from a fixed prefix and a count shared
 * by the class, logs the request's URL and size the first time a step starts, and times each step
 * from its start call to its matching end call. formatMessage turns the step name passed to either
 * callback into a log label, adding error details or the URL for some steps. Start and end are
 * expected to alternate, because only one start time is kept at a time.
 */
package com.bytedance.sdk.openadsdk.network;

import com.bytedance.sdk.component.ci.DataHandler;
import com.bytedance.sdk.component.ci.ProcessListener;
import com.bytedance.sdk.component.ci.image.ErrorResult;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

public class RequestTimingListener implements ProcessListener {

    /**
     * Counts constructions across all instances and is never reset; only tag building reads it.
     */
    private static int instanceCount = 0;
    private String tag;
    private long startTime = 0;
    /**
     * Running sum of every step duration this instance has measured; nothing resets it.
     */
    private long totalElapsed;
    /**
     * Keeps the URL, width and height line to once per instance, however many steps start.
     */
    private boolean hasLoggedStart;

    public RequestTimingListener() {
        // The counter rises before it is read, so the first instance gets suffix 1, the second 2.
        instanceCount++;
        this.tag = com.common.decrypt_string.decrypt(new int[]{60414, 151, 147, 159, 153, 155, 161, 140, 155, 143, 139, 155, 141, 138, 161}) + instanceCount;
    }

    @Override
    @ATSMethod(1)
    public void onProcessStart(String destination, DataHandler data) {
        if (!this.hasLoggedStart) {
            LogUtils.d(com.common.decrypt_string.decrypt(new int[]{6790, 207, 235, 231, 225, 227, 202, 233, 231, 226, 227, 244, 213, 242, 227, 246}), com.common.decrypt_string.decrypt(new int[]{926, 237, 234, 255, 236, 234, 190}) + this.tag + com.common.decrypt_string.decrypt(new int[]{42672, 144, 194, 213, 193, 197, 213, 195, 196, 138}) + data.getUrl() + com.common.decrypt_string.decrypt(new int[]{3876, 8, 4, 83, 77, 64, 80, 76, 30}) + data.getWidth() + com.common.decrypt_string.decrypt(new int[]{786, 62, 122, 119, 123, 117, 122, 102, 40}) + data.getHeight());
            this.hasLoggedStart = true;
        }
        // Overwritten on every start, so with two starts before an end, only the second start is
        // timed.
        this.startTime = System.currentTimeMillis();
        LogUtils.d(com.common.decrypt_string.decrypt(new int[]{6790, 207, 235, 231, 225, 227, 202, 233, 231, 226, 227, 244, 213, 242, 227, 246}), this.tag + com.common.decrypt_string.decrypt(new int[]{25, 57, 89881, 88530, 35}) + formatMessage(destination, data));
    }

    @Override
    @ATSMethod(2)
    public void onProcessEnd(String destination, DataHandler data) {
        // Measures from the most recent onProcessStart; for example a start at 1000 ms and an end
        // at 1250 ms give 250 ms.
        long elapsed = System.currentTimeMillis() - this.startTime;
        // Continuing the example, a second step of 100 ms brings the total to 350 ms.
        this.totalElapsed += elapsed;
        String message = this.tag + com.common.decrypt_string.decrypt(new int[]{24432, 80, 74147, 79919, 74}) + formatMessage(destination, data) + com.common.decrypt_string.decrypt(new int[]{44723, 159, 77476, 117573, 86441}) + elapsed + com.common.decrypt_string.decrypt(new int[]{64246, 214, 155, 133}) + com.common.decrypt_string.decrypt(new int[]{12806, 118026, 38, 86589, 113063, 118044}) + this.totalElapsed + com.common.decrypt_string.decrypt(new int[]{49012, 121, 126});
        LogUtils.d(com.common.decrypt_string.decrypt(new int[]{52537, 112, 84, 88, 94, 92, 117, 86, 88, 93, 92, 75, 106, 77, 92, 73}), message);
    }

    /**
     * Compares the step name against a fixed set of names; most matches return a label at once,
     * and a null or unmatched name is returned unchanged.
     */
    private String formatMessage(String destination, DataHandler data) {
        if (destination != null) {
            if (destination.equals(com.common.decrypt_string.decrypt(new int[]{10425, 202, 204, 218, 218, 220, 202, 202}))) {
                // This case only replaces the name and falls through to the final return instead
                // of returning here.
                destination = com.common.decrypt_string.decrypt(new int[]{6620, 97228, 84803});
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{29993, 91, 72, 94, 118, 74, 72, 74, 65, 76}))) {
                return com.common.decrypt_string.decrypt(new int[]{9135, 83018, 108621, 253, 238, 248, 94762, 96503, 89276, 96503});
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{27576, 209, 213, 217, 223, 221, 231, 204, 193, 200, 221}))) {
                return com.common.decrypt_string.decrypt(new int[]{48685, 125961, 121728, 125139, 117866, 115286, 125350, 82231});
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{59224, 60, 49, 43, 51, 7, 59, 57, 59, 48, 61}))) {
                return com.common.decrypt_string.decrypt(new int[]{44313, 117500, 75515, 116894, 123887, 119306, 128577});
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{41646, 202, 203, 205, 193, 202, 203}))) {
                return com.common.decrypt_string.decrypt(new int[]{55277, 89614, 110572});
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{60911, 137, 142, 134, 131, 138, 139}))) {
                // Error details are added only when the handler is an ImageRequest that has a
                // request listener; otherwise the plain label below is used.
                if (data instanceof ImageRequest) {
                    ErrorResult listener = ((ImageRequest) data).getRequestListener();
                    if (listener != null) {
                        Throwable exception = listener.getThrowable();
                        // Joins the listener's code, its message and the throwable's message,
                        // using a fixed placeholder when there is no throwable.
                        return com.common.decrypt_string.decrypt(new int[]{46977, 126640, 80548, 84123, 226, 238, 229, 228, 187}) + listener.getCode() + com.common.decrypt_string.decrypt(new int[]{19464, 36, 40, 101, 123, 111, 50}) + listener.getMessage() + com.common.decrypt_string.decrypt(new int[]{53458, 254, 242, 183, 170, 177, 183, 162, 166, 187, 189, 188, 232}) + (exception != null ? exception.getMessage() : com.common.decrypt_string.decrypt(new int[]{54127, 1, 26, 3, 3, 79, 98, 101}));
                    }
                }
                // Reached when the error step lacks an ImageRequest or listener, so no details are
                // available.
                return com.common.decrypt_string.decrypt(new int[]{11876, 96085, 107329});
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{9111, 244, 255, 242, 244, 252, 200, 243, 226, 231, 251, 254, 244, 246, 227, 242}))) {
                return com.common.decrypt_string.decrypt(new int[]{53043, 108531, 108758, 89854, 103998, 83140, 107377});
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{64599, 58, 50, 58, 56, 37, 46, 8, 52, 54, 52, 63, 50}))) {
                return com.common.decrypt_string.decrypt(new int[]{12535, 87826, 113429, 181, 158, 131, 154, 150, 135, 90482, 93103, 85988, 93103});
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{1266, 156, 151, 134, 173, 128, 151, 131, 135, 151, 129, 134}))) {
                return com.common.decrypt_string.decrypt(new int[]{20757, 121570, 81239, 77380, 77769});
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{889, 30, 28, 23, 28, 11, 24, 13, 28, 38, 18, 28, 0}))) {
                // Unlike the other labels, this one appends the handler's URL.
                return com.common.decrypt_string.decrypt(new int[]{14595, 85020, 88851, 72, 70, 90, 57}) + data.getUrl();
            } else if (destination.equals(com.common.decrypt_string.decrypt(new int[]{48518, 229, 231, 229, 238, 227, 217, 246, 233, 234, 239, 229, 255}))) {
                return com.common.decrypt_string.decrypt(new int[]{7649, 96772, 103939, 90866, 83641, 91831, 92292});
            }
        }
        // Passes back null, the replaced name from the fall-through case, or any unrecognised step
        // name unchanged.
        return destination;
    }

}
