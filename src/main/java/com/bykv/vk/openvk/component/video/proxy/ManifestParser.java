/*
 * Parses a text manifest from a stream into a header, a list of name-value entries and stream
 * settings derived from both, and separately builds a length-limited string from a list of items.
 * parse reads lines until the first empty line or end of input. It turns the first line into a
 * ManifestHeader and each later line into a ManifestEntry, then passes both to
 * StreamInfo.parseStreamInfo, which extracts host, path, an item list, a cache type and an
 * optional range. Any malformed part raises ParseException, so a ManifestParser returned by parse
 * always has a header and at least one item in info.urls. buildUrlWithinLimit drives appendUrl,
 * reusing one StringBuilder across its retries.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.util2.VideoProxyUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ManifestParser {
    public final List<ManifestEntry> entries;
    public final ManifestHeader header;
    public final StreamInfo info;

    /**
     * Stores the given list without copying it, so later changes to the caller's list show through
     * entries.
     */
    public ManifestParser(ManifestHeader manifestHeader, List<ManifestEntry> list, StreamInfo streamInfo) {
        this.header = manifestHeader;
        this.entries = list;
        this.info = streamInfo;
    }

    public static ManifestParser parse(InputStream inputStream) throws IOException, ParseException {
        ManifestHeader manifestHeader = null;
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, VideoProxyUtils.charset));
        ArrayList<ManifestEntry> arrayList = new ArrayList<>();
        while (true) {
            // readLine returns null at end of input, and TextUtils.isEmpty treats null and ""
            // alike. Both end of stream and a blank line therefore stop reading, and lines after
            // the first blank line are never read.
            String readLine = bufferedReader.readLine();
            if (TextUtils.isEmpty(readLine)) {
                break;
            }
            // A line holding only whitespace passes the empty check but trims to "", which
            // parseHeader or parseEntry then rejects with ParseException.
            String trim = readLine.trim();
            // the first line is the header, the following lines are entries
            if (manifestHeader == null) {
                manifestHeader = ManifestHeader.parseHeader(trim);
            } else {
                arrayList.add(ManifestEntry.parseEntry(trim));
            }
        }
        // Empty input, or input that starts with a blank line, leaves no header and is rejected
        // here.
        if (manifestHeader == null) {
            throw new ParseException(decrypt_string.decrypt(new int[]{60934, 116, 99, 119, 115, 99, 117, 114, 38, 106, 111, 104, 99, 38, 111, 117, 38, 104, 115, 106, 106}));
        }
        // StreamInfo is parsed last because it needs both the header's code and the complete entry
        // list.
        return new ManifestParser(manifestHeader, arrayList, StreamInfo.parseStreamInfo(manifestHeader, arrayList));
    }

    // drops trailing list items until the built url fits into 3072 characters
    static String buildUrlWithinLimit(String uri, String value, List<String> list) {
        // appendUrl clears and refills this builder on every pass, so one buffer serves all
        // retries.
        StringBuilder sb = new StringBuilder(512);
        String url = null;
        do {
            // The first pass uses the full list. Each later pass removes the last item from the
            // caller's list in place, so on return the list holds only the items that fit. If one
            // item is left and the string is still too long, the method returns null rather than
            // drop it. Example: if the full list yields 3500 characters and one item fewer yields
            // 3000, one item is removed and the 3000-character string is returned.
            if (url != null) {
                if (list.size() == 1) {
                    return null;
                }
                list.remove(list.size() - 1);
            }
            url = appendUrl(sb, uri, value, list);
        } while (url.length() > 3072);
        return url;
    }

    private static String appendUrl(StringBuilder sb, String uri, String value, List<String> list) {
        // Clearing first drops the text of the previous pass, so each attempt starts from an empty
        // builder.
        sb.delete(0, sb.length());
        // uri and value go through Uri.encode, so reserved characters inside them cannot be
        // mistaken for the fixed separators placed between parts.
        sb.append(decrypt_string.decrypt(new int[]{5671, 85, 76})).append(decrypt_string.decrypt(new int[]{6875, 230})).append(Uri.encode(uri));
        sb.append(decrypt_string.decrypt(new int[]{45408, 70})).append(decrypt_string.decrypt(new int[]{27833, 210})).append(decrypt_string.decrypt(new int[]{6875, 230})).append(Uri.encode(value));
        int size = list.size();
        // Each item is appended under a fixed name followed by its zero-based index. Removing the
        // last item therefore only drops the highest index and leaves the numbering of the rest
        // unchanged.
        for (int i = 0; i < size; i++) {
            sb.append(decrypt_string.decrypt(new int[]{45408, 70})).append(decrypt_string.decrypt(new int[]{4122, 111})).append(i).append(decrypt_string.decrypt(new int[]{6875, 230})).append(Uri.encode(list.get(i)));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{28784, 34, 21, 1, 5, 21, 3, 4, 11, 2, 21, 1, 5, 21, 3, 4, 60, 25, 30, 21, 77}) + this.header + decrypt_string.decrypt(new int[]{235, 199, 203, 131, 142, 138, 143, 142, 153, 152, 214}) + this.entries + decrypt_string.decrypt(new int[]{51724, 32, 44, 105, 116, 120, 126, 109, 49}) + this.info + "}";
    }

    final static class ParseException extends Exception {
        ParseException(String message) {
            super(message);
        }
    }

    final static class ManifestHeader {
        final String code;
        final String reason;
        final String method;

        private ManifestHeader(String method, String code, String reason) {
            this.method = method;
            this.code = code;
            this.reason = reason;
        }

        /**
         * Splits at the first and last space. For example, "A B C D" gives method "A", code "B C"
         * and reason "D", so the code may contain spaces. Each part must be non-empty.
         */
        static ManifestHeader parseHeader(String headerLine) throws ParseException {
            // A line with no space cannot be split into three parts.
            int indexOf = headerLine.indexOf(' ');
            if (indexOf == -1) {
                throw new ParseException(decrypt_string.decrypt(new int[]{15743, 13, 26, 14, 10, 26, 12, 11, 95, 19, 22, 17, 26, 95, 25, 16, 13, 18, 30, 11, 95, 26, 13, 13, 16, 13, 83, 95, 19, 22, 17, 26, 69, 95}) + headerLine);
            }
            int lastIndexOf = headerLine.lastIndexOf(' ');
            // With only one space, the first and last space are the same index, so the line falls
            // through to the rejection below.
            if (lastIndexOf > indexOf) {
                String method = headerLine.substring(0, indexOf).trim();
                String code = headerLine.substring(indexOf + 1, lastIndexOf).trim();
                String reason = headerLine.substring(lastIndexOf + 1).trim();
                // Trimming turns parts made only of spaces into empty strings. Example: in "A  B"
                // with two spaces, indexOf is 1 and lastIndexOf is 2, so code is "" and the line
                // is rejected.
                if (method.length() != 0 && code.length() != 0 && reason.length() != 0) {
                    return new ManifestHeader(method, code, reason);
                }
                throw new ParseException(decrypt_string.decrypt(new int[]{15743, 13, 26, 14, 10, 26, 12, 11, 95, 19, 22, 17, 26, 95, 25, 16, 13, 18, 30, 11, 95, 26, 13, 13, 16, 13, 83, 95, 19, 22, 17, 26, 69, 95}) + headerLine);
            }
            throw new ParseException(decrypt_string.decrypt(new int[]{15743, 13, 26, 14, 10, 26, 12, 11, 95, 19, 22, 17, 26, 95, 25, 16, 13, 18, 30, 11, 95, 26, 13, 13, 16, 13, 83, 95, 19, 22, 17, 26, 69, 95}) + headerLine);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{10068, 6, 49, 37, 33, 49, 39, 32, 24, 61, 58, 49, 47, 57, 49, 32, 60, 59, 48, 105, 115}) + this.method + "'" + decrypt_string.decrypt(new int[]{6869, 249, 245, 165, 180, 161, 189, 232, 242}) + this.code + "'" + decrypt_string.decrypt(new int[]{4336, 220, 208, 134, 149, 130, 131, 153, 159, 158, 205, 215}) + this.reason + "'}";
        }
    }

    public static final class ManifestEntry {

        public final String name;

        public final String value;

        public ManifestEntry(String name, String value) {
            this.name = name;
            this.value = value;
        }

        static ManifestEntry parseEntry(String line) throws ParseException {
            // Splits only at the first occurrence of a separator, taking the value from one
            // character past it, so the value itself may contain the separator again.
            int indexOf = line.indexOf(decrypt_string.decrypt(new int[]{35138, 120}));
            if (indexOf != -1) {
                String name = line.substring(0, indexOf).trim();
                String value = line.substring(indexOf + 1).trim();
                // Both sides are trimmed before the check, so a line with nothing but spaces on
                // either side of the separator is rejected.
                if (name.length() == 0 || value.length() == 0) {
                    throw new ParseException(decrypt_string.decrypt(new int[]{84, 38, 49, 37, 33, 49, 39, 32, 116, 60, 49, 53, 48, 49, 38, 116, 50, 59, 38, 57, 53, 32, 116, 49, 38, 38, 59, 38, 120, 116, 60, 49, 53, 48, 49, 38, 110, 116}) + line);
                }
                return new ManifestEntry(name, value);
            }
            throw new ParseException(decrypt_string.decrypt(new int[]{84, 38, 49, 37, 33, 49, 39, 32, 116, 60, 49, 53, 48, 49, 38, 116, 50, 59, 38, 57, 53, 32, 116, 49, 38, 38, 59, 38, 120, 116, 60, 49, 53, 48, 49, 38, 110, 116}) + line);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{24922, 18, 63, 59, 62, 63, 40, 33, 52, 59, 55, 63, 103, 125}) + this.name + "'" + decrypt_string.decrypt(new int[]{3129, 21, 25, 79, 88, 85, 76, 92, 4, 30}) + this.value + "'}";
        }
    }

    static final class StreamInfo {

        final int endSegment;

        final String host;

        final String key;

        final String path;

        final int startSegment;

        final List<String> urls;

        final int cacheType;

        private StreamInfo(int cacheType, String host, String path, int startSegment, int endSegment, String key, List<String> urls) {
            this.cacheType = cacheType;
            this.host = host;
            this.path = path;
            this.startSegment = startSegment;
            this.endSegment = endSegment;
            this.key = key;
            this.urls = urls;
        }

        static StreamInfo parseStreamInfo(ManifestHeader manifestHeader, List<ManifestEntry> list) throws ParseException {
            // The code must contain a marker string. Everything after its first occurrence is a
            // list of parameters split on a separator, and each parameter is then split into a key
            // and a value.
            int indexOf = manifestHeader.code.indexOf(decrypt_string.decrypt(new int[]{59203, 124}));
            if (indexOf != -1) {
                List<String> arrayList = new ArrayList<>();
                int cacheType = 0;
                String host = null;
                String path = null;
                for (String param : manifestHeader.code.substring(indexOf + 1).split(decrypt_string.decrypt(new int[]{37535, 185}))) {
                    String[] split = param.split(decrypt_string.decrypt(new int[]{26744, 69}));
                    // Parameters that do not split into exactly two parts are skipped without
                    // error, as are unknown keys. A repeated host or path key overwrites the
                    // earlier value, so the last one wins.
                    if (split.length == 2) {
                        if (decrypt_string.decrypt(new int[]{32341, 39, 62}).equals(split[0])) {
                            host = Uri.decode(split[1]);
                        } else if (decrypt_string.decrypt(new int[]{7290, 17}).equals(split[0])) {
                            path = Uri.decode(split[1]);
                        } else if (split[0].startsWith(decrypt_string.decrypt(new int[]{5026, 215}))) {
                            // Every key starting with a fixed prefix adds its decoded value to the
                            // list, in the order the parameters appear in the code.
                            arrayList.add(Uri.decode(split[1]));
                        } else if (decrypt_string.decrypt(new int[]{48729, 63}).equals(split[0])
                                && VideoProxyUtils.parseInt(split[1]) == 1) {
                            // Only a value that parses to 1 sets cacheType 1. Anything else leaves
                            // it at 0.
                            cacheType = 1;
                        }
                    }
                }
                // Host and path are both required. The item list is checked only after the entries
                // have been read.
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
                    throw new ParseException(decrypt_string.decrypt(new int[]{57725, 15, 28, 10, 54, 24, 4, 93, 18, 15, 93, 22, 24, 4, 93, 20, 14, 93, 24, 16, 13, 9, 4, 81, 93, 13, 28, 9, 21, 71, 93}) + manifestHeader.code);
                }
                int startSegment = 0;
                int endSegment = 0;
                String key = null;
                // A null entry list is allowed and null elements are skipped, so only a header is
                // strictly needed here.
                if (list != null) {
                    for (ManifestEntry entry : list) {
                        // Only entries whose name matches a fixed name, ignoring case, are read as
                        // a range. When there are several, each is validated in turn and the last
                        // one sets key.
                        if (entry != null && decrypt_string.decrypt(new int[]{41485, 95, 108, 99, 106, 104}).equalsIgnoreCase(entry.name)) {
                            // The value must be a unit name, matched ignoring case, then a
                            // separator, then a start and end split on another separator. A value
                            // containing one further fixed string is rejected before the range is
                            // split.
                            int equalsIndex = entry.value.indexOf(decrypt_string.decrypt(new int[]{26744, 69}));
                            if (equalsIndex == -1) {
                                throw new ParseException(decrypt_string.decrypt(new int[]{10296, 106, 89, 86, 95, 93, 24, 94, 87, 74, 85, 89, 76, 24, 93, 74, 74, 87, 74, 20, 24, 106, 89, 86, 95, 93, 2, 24}) + entry.value);
                            }
                            String unit = entry.value.substring(0, equalsIndex).trim();
                            if (!decrypt_string.decrypt(new int[]{10434, 160, 187, 182, 167, 177}).equalsIgnoreCase(unit)) {
                                throw new ParseException(decrypt_string.decrypt(new int[]{10296, 106, 89, 86, 95, 93, 24, 94, 87, 74, 85, 89, 76, 24, 93, 74, 74, 87, 74, 20, 24, 106, 89, 86, 95, 93, 2, 24}) + entry.value);
                            }
                            String range = entry.value.substring(equalsIndex + 1);
                            if (range.contains(decrypt_string.decrypt(new int[]{24859, 55}))) {
                                throw new ParseException(decrypt_string.decrypt(new int[]{10296, 106, 89, 86, 95, 93, 24, 94, 87, 74, 85, 89, 76, 24, 93, 74, 74, 87, 74, 20, 24, 106, 89, 86, 95, 93, 2, 24}) + entry.value);
                            }
                            int dashIndex = range.indexOf(decrypt_string.decrypt(new int[]{199, 234}));
                            if (dashIndex == -1) {
                                throw new ParseException(decrypt_string.decrypt(new int[]{10296, 106, 89, 86, 95, 93, 24, 94, 87, 74, 85, 89, 76, 24, 93, 74, 74, 87, 74, 20, 24, 106, 89, 86, 95, 93, 2, 24}) + entry.value);
                            }
                            String startText = range.substring(0, dashIndex).trim();
                            String endText = range.substring(dashIndex + 1).trim();
                            try {
                                // Either bound may be empty. An empty start leaves startSegment
                                // unchanged (0 unless an earlier matching entry set it), and an
                                // empty end skips the order check. Example: start "5" with end "3"
                                // is rejected; start "5" with empty end gives start 5 and end 0.
                                if (startText.length() > 0) {
                                    startSegment = Integer.parseInt(startText);
                                }
                                if (endText.length() > 0) {
                                    endSegment = Integer.parseInt(endText);
                                    if (startSegment > endSegment) {
                                        throw new ParseException(decrypt_string.decrypt(new int[]{10296, 106, 89, 86, 95, 93, 24, 94, 87, 74, 85, 89, 76, 24, 93, 74, 74, 87, 74, 20, 24, 106, 89, 86, 95, 93, 2, 24}) + entry.value);
                                    }
                                }
                            } catch (NumberFormatException e) {
                                // Bounds that are not integers, or that overflow int, surface as
                                // ParseException instead of NumberFormatException.
                                throw new ParseException(decrypt_string.decrypt(new int[]{10296, 106, 89, 86, 95, 93, 24, 94, 87, 74, 85, 89, 76, 24, 93, 74, 74, 87, 74, 20, 24, 106, 89, 86, 95, 93, 2, 24}) + entry.value);
                            }
                            // key keeps the whole raw entry value, unit included, not just the
                            // range numbers.
                            key = entry.value;
                        }
                    }
                }
                // At least one list item is required; without one the header is rejected even
                // though host and path are present.
                if (!arrayList.isEmpty()) {
                    return new StreamInfo(cacheType, host, path, startSegment, endSegment, key, arrayList);
                }
                throw new ParseException(decrypt_string.decrypt(new int[]{58892, 98, 99, 44, 121, 126, 96, 44, 106, 99, 121, 98, 104, 54, 44, 124, 109, 120, 100, 54, 44}) + manifestHeader.code);
            }
            // Reached only when the header code lacks the marker string altogether.
            throw new ParseException(decrypt_string.decrypt(new int[]{36955, 43, 58, 47, 51, 123, 61, 52, 41, 54, 58, 47, 123, 62, 41, 41, 52, 41, 119, 123, 43, 58, 47, 51, 97, 123}) + manifestHeader.code);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{34517, 144, 173, 161, 167, 180, 174, 179, 185, 180, 178, 232}) + this.cacheType + decrypt_string.decrypt(new int[]{59591, 235, 231, 181, 166, 176, 140, 162, 190, 250, 224}) + this.host + '\'' + decrypt_string.decrypt(new int[]{52854, 90, 86, 29, 19, 15, 75, 81}) + this.path + '\'' + decrypt_string.decrypt(new int[]{42985, 197, 201, 143, 155, 134, 132, 212}) + this.startSegment + decrypt_string.decrypt(new int[]{1418, 166, 170, 254, 229, 183}) + this.endSegment + decrypt_string.decrypt(new int[]{329, 101, 105, 60, 59, 37, 58, 116}) + this.urls + '}';
        }
    }
}
