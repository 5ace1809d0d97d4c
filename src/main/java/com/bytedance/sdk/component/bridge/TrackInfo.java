/*
 * Immutable record of app identity fields with a status code, built either through Builder, which
 * always sets status 1, or through create, which carries only a sign and a status. isInvalid
 * accepts a record only with status 1 and non-empty appKey and packageName, so every record from
 * create is invalid because its appKey is null. toString prints a fixed layout of selected fields.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

public class TrackInfo {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every field except sign and status is null, e.g. create("abc", 1) still fails isInvalid.
     */
    public static TrackInfo create(String sign, int status) {
        return new TrackInfo(sign, status);
    }

    public static final class Builder {

        /**
         * Builder fields left unset stay null in the built record.
         */
        private String name;

        private String appKey;

        private String packageName;

        private String sign;

        private String certificate;

        private String value;

        private String extra;

        private Builder() {}


        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setCertificate(String certificate) {
            this.certificate = certificate;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call returns a new record, so the builder can be reused and later setters do not
         * change earlier results.
         */
        public TrackInfo build() {
            return new TrackInfo(this);
        }
    }

    public final String name;
    public final String appKey;
    public final String packageName;
    public final String sign;
    public final String certificate;
    public final int status;
    public final String value;
    public final String extra;

    private TrackInfo(String sign, int status) {
        this.name = null;
        this.value = null;
        this.appKey = null;
        this.packageName = null;
        this.sign = sign;
        this.certificate = null;
        this.status = status;
        this.extra = null;
    }

    private TrackInfo(Builder builder) {
        this.name = builder.name;
        this.value = builder.value;
        this.appKey = builder.appKey;
        this.packageName = builder.packageName;
        this.sign = builder.sign;
        this.certificate = builder.certificate;
        // Status is fixed at 1, the only value isInvalid accepts.
        this.status = 1;
        this.extra = builder.extra;
    }

    /**
     * 判断信息是否无效.
     */
    public static boolean isInvalid(TrackInfo info) {
        // TextUtils.isEmpty treats null and "" alike, e.g. a builder with appKey "k" and no
        // packageName gives an invalid record.
        return info == null || info.status != 1
                || TextUtils.isEmpty(info.appKey)
                || TextUtils.isEmpty(info.packageName);
    }

    @Override
    public String toString() {
        int[] s = {0x7F5F, 0x32, 0x3A, 0x2B, 0x37, 0x30, 0x3B, 0x11, 0x3E, 0x32, 0x3A, 0x65, 0x7F };
        int[] s2 = {0x86B9, 0x95, 0x99, 0xC9, 0xD8, 0xCB, 0xD8, 0xD4, 0xCA, 0x83, 0x99 };
        int[] s3 = {0x950D, 0x21, 0x2D, 0x6E, 0x6C, 0x61, 0x61, 0x6F, 0x6C, 0x6E, 0x66, 0x44, 0x69, 0x37, 0x2D };
        int[] s4 = {0x051B, 0x37, 0x3B, 0x6F, 0x62, 0x6B, 0x7E, 0x21, 0x3B };
        int[] s5 = {0x1C28, 0x04, 0x08, 0x5E, 0x4D, 0x5A, 0x5B, 0x41, 0x47, 0x46, 0x12, 0x08 };
        int[] s6 = {0x89D3, 0xFF, 0xF3 };
        // Fields are concatenated as is, so null fields print as "null"; certificate, status and
        // extra are not included.
        return decrypt_string.decrypt(s) + appKey + decrypt_string.decrypt(s2) + packageName
                + decrypt_string.decrypt(s3)
                + sign
                + decrypt_string.decrypt(s4) + value + decrypt_string.decrypt(s5) + name
                + decrypt_string.decrypt(s6);
    }
}
