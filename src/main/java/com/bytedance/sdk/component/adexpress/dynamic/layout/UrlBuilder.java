package com.bytedance.sdk.component.adexpress.dynamic.layout;

/** Builds the address of a template resource. */
class UrlBuilder {

    private UrlBuilder() {
    }

    /** The resource's address as given; null stays null. */
    static String buildUrl(String host) {
        return host == null ? null : host.trim();
    }
}
