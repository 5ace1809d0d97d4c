/*
 * Abstract HTTP response seen by the video proxy. It keeps the response headers as ManifestEntry
 * pairs plus the FetchRequest that produced it. Subclasses supply the status, body stream and URL.
 * The class also provides a first-match header lookup and a table of fixed status texts for
 * getMessage implementations.
 */
package com.bykv.vk.openvk.component.video.request.response;

import com.bykv.vk.openvk.component.video.proxy.ManifestParser;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.List;

public abstract class BaseResponse {
    /**
     * Filled by subclasses, as in the HttpResponse2 constructor; findHeader searches this list.
     */
    List<ManifestParser.ManifestEntry> headers;
    FetchRequest request;

    public FetchRequest getRequest() {
        return request;
    }

    public abstract int getStatusCode();

    public abstract String getMessage();

    public abstract boolean isSuccessful();

    /**
     * The second argument is the value to return when the header is absent, as HttpResponse2
     * implements it.
     */
    public abstract String getHeader(String name, String ext);

    public abstract List<ManifestParser.ManifestEntry> getHeaders();

    /**
     * Case-sensitive exact match that returns the first entry with that name. It returns null for
     * a null name, a null or empty list, or no match.
     */
    protected ManifestParser.ManifestEntry findHeader(String name) {
        if (name == null) {
            return null;
        }
        if (headers != null && headers.size() > 0) {
            for (ManifestParser.ManifestEntry entry : headers) {
                if (name.equals(entry.name)) {
                    return entry;
                }
            }
        }
        return null;
    }

    public abstract InputStream getInputStream();

    public abstract String getUrl();

    /**
     * Returns a fixed text for each status code listed in the switch, from 200 to 505. Any
     * unlisted code, such as 207 or 418, gets the single default string.
     */
    protected String getStatusText(int statusCode) {
        switch (statusCode) {
            case 200:
                return decrypt_string.decrypt(new int[]{65500, 147, 151});
            case 201:
                return decrypt_string.decrypt(new int[]{19936, 163, 146, 133, 129, 148, 133, 132});
            case 202:
                return decrypt_string.decrypt(new int[]{64598, 23, 53, 53, 51, 38, 34, 51, 50});
            case 203:
                return decrypt_string.decrypt(new int[]{3345, 95, 126, 127, 60, 80, 100, 101, 121, 126, 99, 120, 101, 112, 101, 120, 103, 116});
            case 204:
                return decrypt_string.decrypt(new int[]{54655, 49, 16, 95, 60, 16, 17, 11, 26, 17, 11});
            case 205:
                return decrypt_string.decrypt(new int[]{41049, 11, 60, 42, 60, 45, 121, 26, 54, 55, 45, 60, 55, 45});
            case 206:
                return decrypt_string.decrypt(new int[]{60802, 210, 227, 240, 246, 235, 227, 238, 162, 193, 237, 236, 246, 231, 236, 246});
            case 300:
                return decrypt_string.decrypt(new int[]{6016, 205, 245, 236, 244, 233, 240, 236, 229, 160, 195, 232, 239, 233, 227, 229, 243});
            case 301:
                return decrypt_string.decrypt(new int[]{11567, 98, 64, 89, 74, 75, 15, 127, 74, 93, 66, 78, 65, 74, 65, 91, 67, 86});
            case 302:
                return decrypt_string.decrypt(new int[]{8069, 209, 224, 232, 245, 234, 247, 228, 247, 252, 165, 215, 224, 225, 236, 247, 224, 230, 241});
            case 303:
                return decrypt_string.decrypt(new int[]{25346, 81, 103, 103, 34, 77, 118, 106, 103, 112});
            case 304:
                return decrypt_string.decrypt(new int[]{170, 228, 197, 222, 138, 231, 197, 206, 195, 204, 195, 207, 206});
            case 305:
                return decrypt_string.decrypt(new int[]{23963, 206, 232, 254, 187, 203, 233, 244, 227, 226});
            case 400:
                return decrypt_string.decrypt(new int[]{5976, 26, 57, 60, 120, 10, 61, 41, 45, 61, 43, 44});
            case 401:
                return decrypt_string.decrypt(new int[]{29670, 179, 136, 135, 147, 146, 142, 137, 148, 143, 156, 131, 130});
            case 402:
                return decrypt_string.decrypt(new int[]{12075, 123, 74, 82, 70, 78, 69, 95, 11, 121, 78, 90, 94, 66, 89, 78, 79});
            case 403:
                return decrypt_string.decrypt(new int[]{12712, 238, 199, 218, 202, 193, 204, 204, 205, 198});
            case 404:
                return decrypt_string.decrypt(new int[]{17427, 93, 124, 103, 51, 85, 124, 102, 125, 119});
            case 405:
                return decrypt_string.decrypt(new int[]{58803, 254, 214, 199, 219, 220, 215, 147, 253, 220, 199, 147, 242, 223, 223, 220, 196, 214, 215});
            case 406:
                return decrypt_string.decrypt(new int[]{63014, 104, 73, 82, 6, 103, 69, 69, 67, 86, 82, 71, 68, 74, 67});
            case 407:
                return decrypt_string.decrypt(new int[]{40861, 205, 239, 242, 229, 228, 189, 220, 232, 233, 245, 248, 243, 233, 244, 254, 252, 233, 244, 242, 243, 189, 207, 248, 236, 232, 244, 239, 248, 249});
            case 408:
                return decrypt_string.decrypt(new int[]{57005, 255, 200, 220, 216, 200, 222, 217, 141, 249, 196, 192, 200, 128, 226, 216, 217});
            case 409:
                return decrypt_string.decrypt(new int[]{19764, 119, 91, 90, 82, 88, 93, 87, 64});
            case 410:
                return decrypt_string.decrypt(new int[]{60259, 36, 12, 13, 6});
            case 411:
                return decrypt_string.decrypt(new int[]{10581, 25, 48, 59, 50, 33, 61, 117, 7, 48, 36, 32, 60, 39, 48, 49});
            case 412:
                return decrypt_string.decrypt(new int[]{47348, 164, 134, 145, 151, 155, 154, 144, 157, 128, 157, 155, 154, 212, 178, 149, 157, 152, 145, 144});
            case 413:
                return decrypt_string.decrypt(new int[]{708, 150, 161, 181, 177, 161, 183, 176, 228, 129, 170, 176, 173, 176, 189, 228, 144, 171, 171, 228, 136, 165, 182, 163, 161});
            case 414:
                return decrypt_string.decrypt(new int[]{12632, 10, 61, 41, 45, 61, 43, 44, 117, 13, 10, 17, 120, 12, 55, 55, 120, 20, 57, 42, 63, 61});
            case 415:
                return decrypt_string.decrypt(new int[]{53671, 242, 201, 212, 210, 215, 215, 200, 213, 211, 194, 195, 135, 234, 194, 195, 206, 198, 135, 243, 222, 215, 194});
            case 500:
                return decrypt_string.decrypt(new int[]{5233, 56, 31, 5, 20, 3, 31, 16, 29, 81, 34, 20, 3, 7, 20, 3, 81, 52, 3, 3, 30, 3});
            case 501:
                return decrypt_string.decrypt(new int[]{43547, 85, 116, 111, 59, 82, 118, 107, 119, 126, 118, 126, 117, 111, 126, 127});
            case 502:
                return decrypt_string.decrypt(new int[]{10219, 169, 138, 143, 203, 172, 138, 159, 142, 156, 138, 146});
            case 503:
                return decrypt_string.decrypt(new int[]{54034, 65, 119, 96, 100, 123, 113, 119, 50, 71, 124, 115, 100, 115, 123, 126, 115, 112, 126, 119});
            case 504:
                return decrypt_string.decrypt(new int[]{35503, 232, 206, 219, 202, 216, 206, 214, 143, 251, 198, 194, 202, 192, 218, 219});
            case 505:
                return decrypt_string.decrypt(new int[]{44751, 135, 155, 155, 159, 239, 153, 170, 189, 188, 166, 160, 161, 239, 129, 160, 187, 239, 156, 186, 191, 191, 160, 189, 187, 170, 171});
            default:
                return decrypt_string.decrypt(new int[]{42763});
        }
    }

}
