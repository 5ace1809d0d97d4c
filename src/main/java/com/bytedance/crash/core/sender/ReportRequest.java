package com.bytedance.crash.core.sender;

/**
 * One upload: the target URL and the body, optionally gzipped on the way out.
 */
public class ReportRequest {
    private final String url;
    private final byte[] body;
    private final boolean gzip;
    private final String contentType;

    private ReportRequest(Builder builder) {
        this.url = builder.url;
        this.body = builder.body;
        this.gzip = builder.gzip;
        this.contentType = builder.contentType;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }

    public boolean isGzip() {
        return gzip;
    }

    public String getContentType() {
        return contentType;
    }

    public static class Builder {
        private String url;
        private byte[] body;
        private boolean gzip;
        private String contentType = "application/json; charset=utf-8";

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder gzip(boolean gzip) {
            this.gzip = gzip;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ReportRequest build() {
            return new ReportRequest(this);
        }
    }
}
