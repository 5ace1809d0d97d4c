/*
 * Assembles an HTTP response from raw byte chunks fed to append. The first chunk is read line by
 * line: its first line becomes a StatusLine and each later line goes into a HeaderList. Every
 * later chunk is buffered in a ByteArrayOutputStream. finishBody must then be called to turn that
 * buffer into the body, decompressing it when a content header asks for it. Only after that do
 * getBody, getBodyString and getInputStream return data. The allowBody flag decides how finishBody
 * treats redirect status codes.
 */
package com.qq.e.comm.plugin.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.ads.comm.plugin.util.CompressUtils;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

public class BufferedResponse implements HttpResponse2 {
    /**
     * Set only after the first chunk parses without error. Until then getHeader returns null and
     * append treats input as header data.
     */
    private boolean parsed;
    private boolean allowBody = true;
    private StatusLine statusLine;
    /**
     * Created on the first line after the status line, so it stays null when the first chunk holds
     * only a status line.
     */
    public HeaderList headerList;
    private ByteArrayOutputStream baos;
    private byte[] body;
    private ByteArrayInputStream inputStream;

    /**
     * Flat list of alternating names and values; lookups scan it linearly.
     */
    private static final class HeaderList {
        // names and values stored alternately
        private final List<String> entries;

        private HeaderList() {
            this.entries = new ArrayList<>(20);
        }

        /**
         * Splits at the first separator found from the second character on, so a separator in
         * first position is never a split point. The name is kept as is and the value is trimmed.
         * A line with no usable separator is stored under a fixed name, with a leading separator
         * dropped.
         */
        HeaderList addLine(String str) {
            int indexOf = str.indexOf(decrypt_string.decrypt(new int[]{21533, 39}), 1);
            if (indexOf != -1) {
                return add(str.substring(0, indexOf), str.substring(indexOf + 1));
            }
            if (str.startsWith(decrypt_string.decrypt(new int[]{21533, 39}))) {
                return add(decrypt_string.decrypt(new int[]{11006}), str.substring(1));
            }
            return add(decrypt_string.decrypt(new int[]{11006}), str);
        }

        HeaderList add(String name, String value) {
            this.entries.add(name);
            this.entries.add(value.trim());
            return this;
        }

        public String get(String key) {
            // Walks the pairs from last to first, stepping by two, so when a name repeats the most
            // recently added value wins. Names compare case-insensitively.
            for (int i = this.entries.size() - 2; i >= 0; i -= 2) {
                if (key.equalsIgnoreCase(this.entries.get(i))) {
                    return this.entries.get(i + 1);
                }
            }
            return null;
        }
    }

    private static final class StatusLine {
        public final String protocol;
        public final int code;
        public final String reason;

        public StatusLine(String protocol, int code, String reason) {
            this.protocol = protocol;
            this.code = code;
            this.reason = reason;
        }

        /**
         * Accepts two prefix forms. With the longer prefix the line needs at least nine characters
         * and a space at index 8, and the character at index 7 must be the digit 0 or 1; the code
         * then starts at index 9. With the shorter prefix the code starts at index 4. Every
         * rejection is a ProtocolException carrying the line.
         */
        public static StatusLine parse(String str) throws IOException {
            int i = 4;
            boolean startsWith = str.startsWith(decrypt_string.decrypt(new int[]{23101, 117, 105, 105, 109, 18, 12, 19}));
            String errorPrefix = decrypt_string.decrypt(new int[]{6585, 236, 215, 220, 193, 201, 220, 218, 205, 220, 221, 153, 202, 205, 216, 205, 204, 202, 153, 213, 208, 215, 220, 131, 153});
            String protocol;
            if (startsWith) {
                if (str.length() < 9 || str.charAt(8) != ' ') {
                    throw new ProtocolException(errorPrefix + str);
                }
                // Subtracting 48, the character code of '0', turns the digit into 0 or 1; any
                // other character is rejected.
                switch (str.charAt(7) - 48) {
                    case 0:
                        protocol = decrypt_string.decrypt(new int[]{3882, 98, 126, 126, 122, 5, 27, 4, 26});
                        i = 9;
                        break;
                    case 1:
                        protocol = decrypt_string.decrypt(new int[]{35810, 170, 182, 182, 178, 205, 211, 204, 211});
                        i = 9;
                        break;
                    default:
                        throw new ProtocolException(errorPrefix + str);
                }
            } else if (str.startsWith(decrypt_string.decrypt(new int[]{17964, 101, 111, 117, 12}))) {
                i = 4;
                protocol = decrypt_string.decrypt(new int[]{3882, 98, 126, 126, 122, 5, 27, 4, 26});
            } else {
                throw new ProtocolException(errorPrefix + str);
            }
            // Three characters must follow the prefix for the code. For example, after a
            // nine-character prefix, "404 Not Found" gives code 404 and reason "Not Found".
            if (str.length() < i + 3) {
                throw new ProtocolException(errorPrefix + str);
            }
            int code;
            try {
                code = Integer.parseInt(str.substring(i, i + 3));
            } catch (NumberFormatException e) {
                throw new ProtocolException(errorPrefix + str);
            }
            String reason;
            // Text after the code must start with exactly one space; with nothing after the code,
            // a fixed reason string is used.
            if (str.length() > i + 3) {
                if (str.charAt(i + 3) != ' ') {
                    throw new ProtocolException(errorPrefix + str);
                }
                reason = str.substring(i + 4);
            } else {
                reason = decrypt_string.decrypt(new int[]{27012});
            }
            return new StatusLine(protocol, code, reason);
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.protocol);
            stringBuilder.append(' ');
            stringBuilder.append(this.code);
            if (this.reason != null) {
                stringBuilder.append(' ');
                stringBuilder.append(this.reason);
            }
            return stringBuilder.toString();
        }
    }

    public BufferedResponse(boolean allowBody) {
        this.allowBody = allowBody;
    }

    public BufferedResponse() {
    }

    // The first line is the status line, the following lines are headers.
    private boolean parseHeaders(byte[] bArr) {
        // Any exception, such as a malformed status line, is logged and turned into false. The
        // reader is closed in finally whenever it was created.
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bArr), CharsetConfig.CHARSET));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (this.statusLine == null) {
                    this.statusLine = StatusLine.parse(readLine);
                } else {
                    if (this.headerList == null) {
                        this.headerList = new HeaderList();
                    }
                    // Lines equal to one fixed string are skipped rather than stored.
                    if (!TextUtils.equals(decrypt_string.decrypt(new int[]{31476}), readLine)) {
                        this.headerList.addLine(readLine);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{31100, 27, 24, 8, 35, 8, 29, 27, 35, 8, 13, 9, 21, 31}), decrypt_string.decrypt(new int[]{8909, 109358, 83293, 165, 168, 172, 169, 168, 191, 97276, 110568, 122305, 94546, 95277, 122327, 232, 190}), new Object[]{e.toString()});
            return false;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public String getHeader(String name) {
        // Returns null until append has parsed the first chunk, and also when that chunk had no
        // header lines.
        if (this.parsed && this.headerList != null) {
            return this.headerList.get(name);
        }
        return null;
    }

    // The first chunk holds the status line and headers, later chunks are body data.
    public void append(byte[] bArr) throws IOException {
        // If parsing the first chunk fails, parsed stays false and IllegalArgumentException is
        // raised. Body chunks are collected only once parsed is true.
        if (this.parsed) {
            if (this.baos == null) {
                this.baos = new ByteArrayOutputStream();
            }
            this.baos.write(bArr);
        } else if (parseHeaders(bArr)) {
            this.parsed = true;
        } else {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{30175, 183, 171, 171, 175, 255, 183, 186, 190, 187, 186, 173, 255, 175, 190, 173, 172, 186, 255, 186, 173, 173, 176, 173}));
        }
    }

    @Override
    public int getStatusCode() {
        // 0 means no status line has been parsed yet.
        return this.statusLine != null ? this.statusLine.code : 0;
    }

    public byte[] getBody() throws IllegalStateException, IOException {
        // A null body and an empty one both give a new empty array, so callers never get null.
        // body stays null until finishBody stores it.
        if (this.body == null || this.body.length <= 0) {
            return new byte[0];
        }
        return this.body;
    }

    @Override
    public String getBodyString() throws IllegalStateException, IOException {
        byte[] body = getBody();
        if (body == null) {
            return null;
        }
        // An empty body maps to a fixed string; any other body is decoded with
        // CharsetConfig.CHARSET.
        if (body.length == 0) {
            return decrypt_string.decrypt(new int[]{52630});
        }
        return new String(body, CharsetConfig.CHARSET);
    }

    public InputStream getInputStream() throws IllegalStateException, IOException {
        // Null until finishBody stores a body.
        return this.inputStream;
    }

    @Override
    public void close() throws IllegalStateException, IOException {
        // Streams that were never created are skipped; both are in-memory streams.
        if (this.baos != null) {
            this.baos.close();
        }
        if (this.inputStream != null) {
            this.inputStream.close();
        }
    }

    public boolean isParsed() {
        return this.parsed;
    }

    // Moves the buffered body data into the body, decompressing it when the header says so.
    public boolean finishBody() {
        // Outcomes: 204 returns true and stores no body. A redirect code returns false when
        // allowBody is true, and true with no body when it is false. A missing buffer returns
        // false. Otherwise the buffered bytes become the body.
        int statusCode = getStatusCode();
        if (statusCode != 204 && (this.allowBody || !NetworkUtil.isRedirectCode(getStatusCode()))) {
            if (this.allowBody && NetworkUtil.isRedirectCode(getStatusCode())) {
                return false;
            }
            if (this.baos == null) {
                return false;
            }
            String header = getHeader(decrypt_string.decrypt(new int[]{51430, 165, 137, 136, 146, 131, 136, 146, 203, 163, 136, 133, 137, 130, 143, 136, 129}));
            // When the content header is empty or lacks the marker token, the buffered bytes are
            // used as they are. Otherwise they are decompressed, and a null result returns false
            // with body left unset.
            if (TextUtils.isEmpty(header) || !header.contains(decrypt_string.decrypt(new int[]{45931, 12, 17, 2, 27}))) {
                this.body = this.baos.toByteArray();
                this.inputStream = new ByteArrayInputStream(this.body);
            } else {
                byte[] decompressed = CompressUtils.decompress(this.baos.toByteArray());
                if (decompressed == null) {
                    return false;
                }
                this.body = decompressed;
                this.inputStream = new ByteArrayInputStream(this.body);
            }
        }
        return true;
    }
}
