/*
 * Turns a block of header lines read from a stream into a total length, a partial flag, an entity
 * tag, a version number and a last-modified value, each extracted with a precompiled regular
 * expression. parse reads lines until the first empty line or end of stream, joins them with
 * newlines and passes the text to the private constructor. The constructor runs find for each
 * pattern over the whole text. A missing length is tolerated, but a missing tag, version or
 * last-modified value throws IllegalArgumentException, so the header is rejected.
 */
package com.qq.e.comm.plugin.cache5;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.charset.CharsetConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ResponseHeader
{
    /**
     * The patterns are compiled once and shared. Every parser reads capture group 1 of the first
     * match.
     */
    private static final Pattern lengthPattern = Pattern.compile(decrypt_string.decrypt(new int[]{17835, 240, 249, 135, 217, 246, 202, 197, 204, 206, 145, 240, 139, 246, 148, 201, 210, 223, 206, 216, 150, 131, 247, 207, 129, 130, 134}));
    private static final Pattern etagPattern = Pattern.compile(decrypt_string.decrypt(new int[]{24713, 206, 204, 221, 169, 166, 161, 167, 163, 160, 172, 187, 191, 250, 237, 226, 214, 232, 237, 214, 253, 240, 249, 236, 172, 186, 205}));
    private static final Pattern versionPattern = Pattern.compile(decrypt_string.decrypt(new int[]{4346, 223, 200, 204, 137, 158, 145, 165, 155, 158, 165, 142, 131, 138, 159, 223, 201, 190, 210, 166, 158, 209, 211, 223, 200, 204, 140, 147, 158, 159, 149, 165, 140, 147, 159, 141, 165, 146, 155, 137, 146, 153, 149, 158, 159, 223, 201, 190}));
    private static final Pattern lastModifiedPattern = Pattern.compile(decrypt_string.decrypt(new int[]{59639, 210, 197, 193, 129, 158, 147, 146, 152, 168, 129, 158, 146, 128, 168, 159, 150, 132, 159, 148, 152, 147, 146, 210, 196, 179, 223, 171, 147, 220, 222}));
    /**
     * Parsed length clamped at zero, so it is 0 when no length was found.
     */
    final long totalLength;
    /**
     * True whenever the length pattern matched, even if the value is 0.
     */
    final boolean partial;
    public final String eTag;
    public final int version;
    public final String lastModified;

    private ResponseHeader(String rawHeaders) throws CacheException
    {
        SdkLogger.log(decrypt_string.decrypt(new int[]{55330, 116, 75, 70, 71, 77, 97, 67, 65, 74, 71}), decrypt_string.decrypt(new int[]{41825, 38, 4, 21, 51, 4, 16, 20, 4, 18, 21, 76, 95, 91, 65}) + rawHeaders);
        Preconditions.requireNonNull(rawHeaders);
        long length = parseLength(rawHeaders);
        // No match gives -1, so totalLength is 0 and partial is false. A match of 500 gives
        // totalLength 500 and partial true.
        this.totalLength = Math.max(0L, length);
        this.partial = length >= 0;
        // These parsers may throw, so the order decides which missing field is reported first.
        this.eTag = parseEtag(rawHeaders);
        this.version = parseVersion(rawHeaders);
        this.lastModified = parseLastModified(rawHeaders);
    }

    private int parseVersion(String rawHeaders)
    {
        Matcher matcher = versionPattern.matcher(rawHeaders);
        if (matcher.find())
        {
            // Only the first match counts if the text contains several.
            return Integer.parseInt(matcher.group(1));
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{23765, 156, 187, 163, 180, 185, 188, 177, 245, 167, 176, 164, 160, 176, 166, 161, 245, 181}) + rawHeaders + decrypt_string.decrypt(new int[]{4011, 203, 145, 139, 202, 207, 139, 223, 210, 219, 206, 139, 197, 196, 223, 139, 205, 196, 222, 197, 207, 138}));
    }

    public static ResponseHeader parse(InputStream inputStream) throws IOException, CacheException
    {
        // Lines are decoded with the shared CharsetConfig.CHARSET.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, CharsetConfig.CHARSET));
        StringBuilder rawHeader = new StringBuilder();
        String nextLine;
        // TextUtils.isEmpty is true for both null (end of stream) and an empty line, so either one
        // ends the header block.
        while (!TextUtils.isEmpty((nextLine = reader.readLine())))
        {
            // Each line is stored with a trailing newline, so patterns can rely on line ends.
            rawHeader.append(nextLine).append('\n');
        }
        return new ResponseHeader(rawHeader.toString());
    }

    private long parseLength(String rawHeaders)
    {
        Matcher matcher = lengthPattern.matcher(rawHeaders);
        // Returns -1 instead of throwing when there is no length, which the constructor turns into
        // totalLength 0 and partial false.
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
    }

    private String parseEtag(String rawHeaders)
    {
        Matcher matcher = etagPattern.matcher(rawHeaders);
        if (matcher.find())
        {
            return matcher.group(1);
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{18681, 176, 151, 143, 152, 149, 144, 157, 217, 139, 156, 136, 140, 156, 138, 141, 217, 153}) + rawHeaders + decrypt_string.decrypt(new int[]{55807, 159, 197, 223, 138, 141, 147, 223, 145, 144, 139, 223, 153, 144, 138, 145, 155, 222}));
    }

    private String parseLastModified(String rawHeaders)
    {
        Matcher matcher = lastModifiedPattern.matcher(rawHeaders);
        if (matcher.find())
        {
            return matcher.group(1);
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{60029, 52, 19, 11, 28, 17, 20, 25, 93, 15, 24, 12, 8, 24, 14, 9, 93, 29}) + rawHeaders + decrypt_string.decrypt(new int[]{23183, 239, 181, 175, 217, 230, 235, 234, 224, 175, 231, 238, 252, 231, 236, 224, 235, 234, 175, 225, 224, 251, 175, 233, 224, 250, 225, 235, 174}));
    }

    /**
     * Used in log output, including the log line in SocketResponder.respond.
     */
    @Override
    public String toString()
    {
        return decrypt_string.decrypt(new int[]{3325, 186, 152, 137, 175, 152, 140, 136, 152, 142, 137, 134, 143, 156, 147, 154, 152, 178, 155, 155, 142, 152, 137, 192}) + totalLength + decrypt_string.decrypt(new int[]{36164, 104, 100, 52, 37, 54, 48, 45, 37, 40, 121}) + partial + decrypt_string.decrypt(new int[]{27818, 134, 138, 223, 216, 195, 151}) + eTag + decrypt_string.decrypt(new int[]{47763, 191, 179, 229, 250, 247, 246, 252, 197, 250, 246, 228, 219, 242, 224, 251, 240, 252, 247, 246, 174}) + lastModified + decrypt_string.decrypt(new int[]{2024, 196, 200, 137, 140, 188, 145, 152, 141, 213, 207}) + version + "'}";
    }
}
