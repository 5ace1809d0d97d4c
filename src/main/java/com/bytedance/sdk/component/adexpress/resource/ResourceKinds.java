package com.bytedance.sdk.component.adexpress.resource;

import java.util.Locale;

/**
 * Sorts the resources a template page requests by their file extension. Images are LOCAL: the ad
 * model's cached material answers them; each kind carries the MIME type its response is sent with.
 */
public class ResourceKinds {
    public enum ResourceKind {
        HTML("text/html"),
        CSS("text/css"),
        JS("application/javascript"),
        LOCAL("image/*"),
        OTHER("");

        private final String type;

        ResourceKind(String type) {
            this.type = type;
        }

        /** The MIME type of this kind's responses. */
        public String getType() {
            return type;
        }
    }

    public static ResourceKind getKind(String url) {
        if (url == null) {
            return ResourceKind.OTHER;
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        path = path.toLowerCase(Locale.ROOT);
        if (path.endsWith(".html") || path.endsWith(".htm")) {
            return ResourceKind.HTML;
        }
        if (path.endsWith(".css")) {
            return ResourceKind.CSS;
        }
        if (path.endsWith(".js")) {
            return ResourceKind.JS;
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".webp") || path.endsWith(".bmp")) {
            return ResourceKind.LOCAL;
        }
        return ResourceKind.OTHER;
    }
}
