package com.vivo.mobilead.core.source;

/** Third-party ad networks the SDK mediates, as the reports name them. */
public final class ThirdSource {
    /** The Tencent ad network. */
    public static final int GDT = 2;

    private ThirdSource() {
    }
}
