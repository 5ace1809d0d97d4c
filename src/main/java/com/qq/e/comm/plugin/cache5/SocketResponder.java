/*
 * Serves one socket request from a CacheFile. It writes a header block built from the file's
 * content type and expected length, then streams the body through the inherited read method,
 * starting at the offset carried in the parsed request header. When headOnly is set, respond
 * writes a fixed error response instead and returns without reading the cache. flushOutput is
 * overridden to do nothing, so output is flushed only in streamBody's finally block and on the
 * error path.
 */
package com.qq.e.comm.plugin.cache5;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.charset.CharsetConfig;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

class SocketResponder extends CachingReader
{

    protected final CacheFile cacheFile;
    private boolean headOnly;

    SocketResponder(CacheFile file, String key)
    {
        super(file);
        this.cacheFile = file;
    }

    /**
     * Locale.US keeps the formatted numbers in ASCII digits whatever the device locale is.
     */
    private String format(String format, Object... args)
    {
        return String.format(Locale.US, format, args);
    }

    /**
     * Left empty on purpose, so flushing is controlled by streamBody and respond.
     */
    @Override
    protected void flushOutput(OutputStream out) throws IOException
    {
        //no-op
    }

    /**
     * Reads up to 8192 bytes at a time from offset, writes each chunk and moves offset forward
     * until read returns -1. For example, offset 0 with chunks of 8192 then 1808 ends at 10000.
     * The finally block flushes whatever was written, even when a read throws.
     */
    private void streamBody(OutputStream out, long offset, ResponseHeader response) throws CacheException, IOException
    {
        SdkLogger.log(decrypt_string.decrypt(new int[]{36598, 160, 159, 146, 147, 153, 181, 151, 149, 158, 147}), decrypt_string.decrypt(new int[]{62482, 96, 119, 97, 98, 125, 124, 97, 119, 50, 101, 123, 102, 122, 50, 113, 115, 113, 122, 119}));
        int capacity = 8192;
        byte[] buffer = new byte[capacity];
        int readSize;
        try
        {
            while ((readSize = this.read(buffer, offset, buffer.length, out, response)) != -1)
            {
                out.write(buffer, 0, readSize);
                offset += readSize;
            }
        }
        finally
        {
            SdkLogger.log(decrypt_string.decrypt(new int[]{36598, 160, 159, 146, 147, 153, 181, 151, 149, 158, 147}), decrypt_string.decrypt(new int[]{55420, 51, 9, 8, 12, 9, 8, 47, 8, 14, 25, 29, 17, 92, 26, 16, 9, 15, 20}));
            out.flush();
        }
    }

    /**
     * The request header's totalLength acts as the range start here. With expected length 10000
     * and a start of 4000, the length line gets 6000 and the range line gets 4000, 9999 and 10000.
     * A non-partial request reports the full 10000.
     */
    private String buildHeader(ResponseHeader requestResponse) throws IOException, CacheException
    {
        boolean isEmptyContentType;
        int sourceTotalLength = 0;
        String mineType = cacheFile.getContentType();
        isEmptyContentType = TextUtils.isEmpty(mineType);
        long contentLength = cacheFile.getExpectedLength();
        // Set to 1 for any non-negative expected length, including the 0 returned when no info is
        // stored.
        sourceTotalLength = contentLength >= 0 ? 1 : 0;
        long contentLength2 = requestResponse.partial ? (contentLength - requestResponse.totalLength) : contentLength;
        // The range line is added only for partial requests whose expected length is known.
        boolean conatainsContenLength = sourceTotalLength == 1 && requestResponse.partial;
        SdkLogger.log(decrypt_string.decrypt(new int[]{13288, 190, 129, 140, 141, 135, 171, 137, 139, 128, 141}), decrypt_string.decrypt(new int[]{17643, 153, 142, 152, 155, 132, 133, 152, 142, 203, 131, 142, 138, 143, 142, 153, 203, 134, 130, 134, 142, 209}) + mineType + decrypt_string.decrypt(new int[]{38544, 188, 176, 252, 245, 254, 247, 228, 248, 170}) + contentLength + decrypt_string.decrypt(new int[]{60845, 129, 141, 221, 204, 223, 217, 196, 204, 193, 151}) + requestResponse.partial);
        // Chooses one of two fixed status lines depending on whether the request is partial.
        String statusLine = requestResponse.partial ? decrypt_string.decrypt(new int[]{10932, 252, 224, 224, 228, 155, 133, 154, 133, 148, 134, 132, 130, 148, 228, 245, 230, 224, 253, 245, 248, 148, 247, 251, 250, 224, 241, 250, 224, 185, 190}) : decrypt_string.decrypt(new int[]{7485, 117, 105, 105, 109, 18, 12, 19, 12, 29, 15, 13, 13, 29, 114, 118, 48, 55});
        String headers = statusLine + decrypt_string.decrypt(new int[]{16221, 28, 62, 62, 56, 45, 41, 112, 15, 60, 51, 58, 56, 46, 103, 125, 63, 36, 41, 56, 46, 80, 87})
                + (sourceTotalLength == 1 ? format(decrypt_string.decrypt(new int[]{58486, 53, 25, 24, 2, 19, 24, 2, 91, 58, 19, 24, 17, 2, 30, 76, 86, 83, 18, 123, 124}), contentLength2) : decrypt_string.decrypt(new int[]{54653}))
                + (conatainsContenLength ? format(decrypt_string.decrypt(new int[]{38337, 130, 174, 175, 181, 164, 175, 181, 236, 147, 160, 175, 166, 164, 251, 225, 163, 184, 181, 164, 178, 225, 228, 165, 236, 228, 165, 238, 228, 165, 204, 203}), requestResponse.totalLength, contentLength - 1, contentLength) : decrypt_string.decrypt(new int[]{54653}))
                + (!isEmptyContentType ? format(decrypt_string.decrypt(new int[]{1507, 160, 140, 141, 151, 134, 141, 151, 206, 183, 154, 147, 134, 217, 195, 198, 144, 238, 233}), mineType) : decrypt_string.decrypt(new int[]{54653}))
                + decrypt_string.decrypt(new int[]{49369, 212, 211});
        return headers;
    }

    /**
     * Fixed text that depends on no request or cache state.
     */
    private String buildErrorResponse()
    {
        String statusLine = decrypt_string.decrypt(new int[]{61548, 36, 56, 56, 60, 67, 93, 66, 93, 76, 88, 92, 92, 76, 46, 13, 8, 76, 62, 9, 29, 25, 9, 31, 24, 97, 102});
        String headers = decrypt_string.decrypt(new int[]{64362, 41, 5, 4, 30, 15, 4, 30, 71, 62, 19, 26, 15, 80, 74, 11, 26, 26, 6, 3, 9, 11, 30, 3, 5, 4, 69, 0, 25, 5, 4, 103, 96}) + decrypt_string.decrypt(new int[]{39059, 208, 252, 253, 231, 246, 253, 231, 190, 223, 246, 253, 244, 231, 251, 169, 179, 167, 162, 158, 153}) + decrypt_string.decrypt(new int[]{36798, 255, 221, 221, 219, 206, 202, 147, 236, 223, 208, 217, 219, 205, 132, 158, 220, 199, 202, 219, 205, 179, 180});
        String body = decrypt_string.decrypt(new int[]{40071, 138, 141}) + decrypt_string.decrypt(new int[]{39266, 25, 64, 1, 13, 6, 7, 64, 88, 86, 82, 82, 78, 64, 15, 17, 5, 64, 88, 64, 36, 11, 14, 7, 12, 3, 15, 7, 66, 11, 17, 66, 11, 14, 14, 7, 5, 3, 14, 76, 64, 31}) + decrypt_string.decrypt(new int[]{40071, 138, 141});
        return statusLine + headers + body;
    }

    /**
     * Writes through a buffered stream and does not close the socket, which stays with the caller.
     */
    void respond(ResponseHeader responseHeader, Socket socket) throws IOException, CacheException
    {
        SdkLogger.log(decrypt_string.decrypt(new int[]{5914, 76, 115, 126, 127, 117, 89, 123, 121, 114, 127}), decrypt_string.decrypt(new int[]{52147, 251, 199, 199, 195, 227, 193, 220, 203, 202, 240, 210, 208, 219, 214, 147, 195, 193, 220, 208, 214, 192, 192, 225, 214, 194, 198, 214, 192, 199, 137}) + responseHeader + decrypt_string.decrypt(new int[]{63609, 85, 89, 10, 22, 26, 18, 28, 13, 67}) + socket);
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        String response;
        // The headOnly path flushes itself because it skips streamBody, which would otherwise do
        // the flushing.
        if (headOnly)
        {
            SdkLogger.logWarning(decrypt_string.decrypt(new int[]{5914, 76, 115, 126, 127, 117, 89, 123, 121, 114, 127}), decrypt_string.decrypt(new int[]{44459, 219, 217, 196, 200, 206, 216, 216, 249, 206, 218, 222, 206, 216, 223, 139, 207, 196, 220, 197, 199, 196, 202, 207, 139, 221, 194, 207, 206, 196, 139, 206, 217, 217, 196, 217}));
            response = buildErrorResponse();
            out.write(response.getBytes(CharsetConfig.CHARSET));
            out.flush();
            return;
        }

        response = buildHeader(responseHeader);
        out.write(response.getBytes(CharsetConfig.CHARSET));
        // The body starts at the same totalLength used as the range start in buildHeader, so the
        // header and the bytes sent agree.
        streamBody(out, responseHeader.totalLength, responseHeader);
    }

    /**
     * Takes effect only if it is set before respond is called.
     */
    void setHeadOnly(boolean headOnly)
    {
        this.headOnly = headOnly;
    }
}
