package com.bytedance.sdk.component.panglearmor.apkinfo;

/**
 * A signing certificate: its subject DN and its encoded bytes.
 */
public class Signature2 {
    private final String subject;
    private final byte[] encoded;

    public Signature2(String subject, byte[] encoded) {
        this.subject = subject;
        this.encoded = encoded;
    }

    public String getSubject() {
        return subject;
    }

    public byte[] getEncoded() {
        return encoded;
    }
}
