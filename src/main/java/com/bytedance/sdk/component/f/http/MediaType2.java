/*
 * Parses a media-type string into lowercased type and subtype plus an optional charset parameter,
 * keeping the original string for toString, equals and hashCode. parse matches the type and
 * subtype at the start, then consumes the rest one parameter at a time with a second pattern. It
 * returns null as soon as any part fails to match. charset() turns the stored name into a Charset,
 * falling back to a caller default when the name is missing or unusable.
 */
package com.bytedance.sdk.component.f.http;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaType2 {
    /**
     * parse reads group 1 as a parameter name and groups 2 and 3 as alternative forms of its
     * value.
     */
    private static final Pattern PARAMETER_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{46521, 130, 229, 202, 147, 145, 134, 131, 145, 226, 216, 148, 195, 248, 148, 227, 137, 148, 128, 148, 152, 154, 157, 156, 159, 158, 147, 146, 151, 231, 230, 217, 194, 197, 196, 199, 228, 146, 144, 132, 145, 134, 131, 145, 226, 216, 148, 195, 248, 148, 227, 137, 148, 128, 148, 152, 154, 157, 156, 159, 158, 147, 146, 151, 231, 230, 217, 194, 197, 196, 199, 228, 146, 144, 197, 155, 145, 226, 231, 155, 228, 147, 144, 155, 144, 144, 134}));
    private static final Pattern TYPE_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{12490, 226, 145, 171, 231, 176, 139, 231, 144, 250, 231, 243, 231, 235, 233, 238, 239, 236, 237, 224, 225, 228, 148, 149, 170, 177, 182, 183, 180, 151, 225, 227, 229, 226, 145, 171, 231, 176, 139, 231, 144, 250, 231, 243, 231, 235, 233, 238, 239, 236, 237, 224, 225, 228, 148, 149, 170, 177, 182, 183, 180, 151, 225, 227}));
    private final String charsetParameter;
    private final String mediaType;
    private final String subtype;
    private final String type;

    public MediaType2(String mediaType, String type, String subtype, String charsetParameter) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charsetParameter = charsetParameter;
    }

    /**
     * The type match is anchored only at the start. The remaining text must be fully consumed by
     * back-to-back parameter matches, or the result is null. A repeated charset parameter must
     * name the same charset ignoring case, else the result is null.
     */
    public static MediaType2 parse(String str) {
        Matcher matcher = TYPE_PATTERN.matcher(str);
        if (!matcher.lookingAt()) {
            return null;
        }
        String type = matcher.group(1).toLowerCase(Locale.US);
        String subtype = matcher.group(2).toLowerCase(Locale.US);
        Matcher matcher2 = PARAMETER_PATTERN.matcher(str);
        int end = matcher.end();
        String charsetParameter = null;
        while (end < str.length()) {
            // Limiting the region to start where the last match ended forces parameters to be
            // consumed in sequence, with no gaps.
            matcher2.region(end, str.length());
            if (!matcher2.lookingAt()) {
                return null;
            }
            String group = matcher2.group(1);
            if (group != null && group.equalsIgnoreCase(decrypt_string.decrypt(new int[]{13563, 152, 147, 154, 137, 136, 158, 143}))) {
                String group2 = matcher2.group(2);
                // When group 2 begins and ends with the same delimiter and is longer than two
                // characters, its first and last characters are removed.
                if (group2 != null && group2.startsWith(decrypt_string.decrypt(new int[]{64152, 191})) && group2.endsWith(decrypt_string.decrypt(new int[]{64152, 191})) && group2.length() > 2) {
                    group2 = group2.substring(1, group2.length() - 1);
                }
                // Group 3 supplies the value when group 2 took no part in the match.
                if (group2 == null) {
                    group2 = matcher2.group(3);
                }
                if (charsetParameter != null && !group2.equalsIgnoreCase(charsetParameter)) {
                    return null;
                }
                charsetParameter = group2;
            }
            // Parameters other than charset are consumed but not stored.
            end = matcher2.end();
        }
        return new MediaType2(str, type, subtype, charsetParameter);
    }

    public String type() {
        return this.type;
    }

    public String subtype() {
        return this.subtype;
    }

    public Charset charset() {
        return charset(null);
    }

    public Charset charset(Charset charset) {
        // Charset.forName throws IllegalArgumentException or one of its subclasses for illegal or
        // unsupported names; each returns the given default, which may be null.
        try {
            return this.charsetParameter != null ? Charset.forName(this.charsetParameter) : charset;
        } catch (IllegalArgumentException unused) {
            return charset;
        }
    }

    @Override
    public String toString() {
        return this.mediaType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaType2) {
            // Equality compares the whole original string, so inputs that differ only in case or
            // spacing are unequal even with the same type and subtype.
            return ((MediaType2) obj).mediaType.equals(this.mediaType);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.mediaType.hashCode();
    }
}
