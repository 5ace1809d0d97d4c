/*
 * Stores HTTP headers as one flat array of alternating names and values, so entry i has its name
 * at 2i and its value at 2i+1. Builder collects pairs in a list, and build() copies them into that
 * array. addLenient validates each pair; when validation fails it either drops the pair or
 * rewrites the value into printable ASCII before adding it. toMultimap groups values by name
 * regardless of case, which is the form Request2.Builder.headers takes.
 */
package com.bytedance.sdk.component.f.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.http.util.HttpUtils;
import com.common.decrypt_string;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class Headers2 {
    /**
     * The public constructor keeps the given array itself; with an odd length, size() rounds down
     * and the last name has no value.
     */
    private final String[] namesAndValues;

    public Headers2(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    Headers2(Builder builder) {
        this.namesAndValues = builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    public int size() {
        return this.namesAndValues.length / 2;
    }

    public String name(int i) {
        return this.namesAndValues[i * 2];
    }

    public String value(int i) {
        return this.namesAndValues[(i * 2) + 1];
    }

    public Map<String, List<String>> toMultimap() {
        // Names are lowercased with Locale.US and the map also compares without case, so mixed
        // casings share one list in insertion order; example: Accept:a then accept:b gives
        // {accept=[a, b]}.
        TreeMap treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        int size = size();
        for (int i = 0; i < size; i++) {
            String lowerCase = name(i).toLowerCase(Locale.US);
            List list = (List) treeMap.get(lowerCase);
            if (list == null) {
                list = new ArrayList(2);
                treeMap.put(lowerCase, list);
            }
            list.add(value(i));
        }
        return treeMap;
    }

    public static final class Builder {
        final List<String> namesAndValues = new ArrayList(20);

        public Headers2 build() {
            return new Headers2(this);
        }

        /**
         * Performs no validation; only the value is trimmed, and a null value would throw from
         * trim().
         */
        Builder add(String name, String value) {
            this.namesAndValues.add(name);
            this.namesAndValues.add(value.trim());
            return this;
        }

        /**
         * Any failure from checkNameAndValue, including a null name, is caught. A null or empty
         * name or value then drops the pair silently. An invalid name is kept as given, and only
         * the value is rewritten before the pair is added.
         */
        public Builder addLenient(String name, String value) {
            try {
                checkNameAndValue(name, value);
            } catch (Throwable th) {
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                    return this;
                }
                // characters not allowed in a header value are URL-encoded
                try {
                    StringBuilder sb = new StringBuilder();
                    int length = value.length();
                    for (int i = 0; i < length; i++) {
                        char charAt = value.charAt(i);
                        // Keeps tab and codes 32 to 126, the same range checkNameAndValue allows
                        // in values; any other character is replaced by URLEncoder's encoding of
                        // it, so a newline no longer appears raw.
                        if ((charAt > 31 || charAt == '\t') && charAt < 127) {
                            sb.append(charAt);
                        } else {
                            sb.append(URLEncoder.encode(String.valueOf(charAt), decrypt_string.decrypt(new int[]{24020, 129, 128, 146, 249, 236})));
                        }
                    }
                    value = sb.toString();
                } catch (UnsupportedEncodingException e) {
                    // If the charset name is rejected, the pair is dropped after the stack trace
                    // is printed.
                    e.printStackTrace();
                    return this;
                }
            }
            return add(name, value);
        }

        /**
         * Names must be non-empty and use only codes 33 to 126, so spaces and controls are
         * rejected. Values may use tab and codes 32 to 126. A null name or value raises
         * NullPointerException, while an empty name or a bad character raises
         * IllegalArgumentException. The message is formatted from the character code, its index
         * and the name, plus the value for value errors.
         */
        private void checkNameAndValue(String name, String value) {
            Objects.requireNonNull(name, decrypt_string.decrypt(new int[]{40797, 51, 60, 48, 56, 125, 96, 96, 125, 51, 40, 49, 49}));
            if (!name.isEmpty()) {
                int length = name.length();
                for (int i = 0; i < length; i++) {
                    char charAt = name.charAt(i);
                    if (charAt <= ' ' || charAt >= 127) {
                        throw new IllegalArgumentException(HttpUtils.format(decrypt_string.decrypt(new int[]{26146, 119, 76, 71, 90, 82, 71, 65, 86, 71, 70, 2, 65, 74, 67, 80, 2, 7, 1, 18, 22, 90, 2, 67, 86, 2, 7, 70, 2, 75, 76, 2, 74, 71, 67, 70, 71, 80, 2, 76, 67, 79, 71, 24, 2, 7, 81}), new Object[]{Integer.valueOf(charAt), Integer.valueOf(i), name}));
                    }
                }
                if (value != null) {
                    int length2 = value.length();
                    for (int i2 = 0; i2 < length2; i2++) {
                        char charAt2 = value.charAt(i2);
                        if ((charAt2 <= 31 && charAt2 != '\t') || charAt2 >= 127) {
                            throw new IllegalArgumentException(HttpUtils.format(decrypt_string.decrypt(new int[]{42242, 87, 108, 103, 122, 114, 103, 97, 118, 103, 102, 34, 97, 106, 99, 112, 34, 39, 33, 50, 54, 122, 34, 99, 118, 34, 39, 102, 34, 107, 108, 34, 39, 113, 34, 116, 99, 110, 119, 103, 56, 34, 39, 113}), new Object[]{Integer.valueOf(charAt2), Integer.valueOf(i2), name, value}));
                        }
                    }
                    return;
                }
                throw new NullPointerException(decrypt_string.decrypt(new int[]{49879, 161, 182, 187, 162, 178, 247, 177, 184, 165, 247, 185, 182, 186, 178, 247}) + name + decrypt_string.decrypt(new int[]{17661, 221, 192, 192, 221, 147, 136, 145, 145}));
            }
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{22212, 170, 165, 169, 161, 228, 173, 183, 228, 161, 169, 180, 176, 189}));
        }
    }
}
