package com.bytedance.sdk.component.httpclient.core;

import okhttp3.MultipartBody;

/** A multipart body of the okhttp transport. */
public class MultipartRequestBody extends ClientRequestBody {
    public static final ClientMediaType FORM = ClientMediaType.of(MultipartBody.FORM);

    MultipartRequestBody(MultipartBody body) {
        super(body);
    }

    public static class Builder {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        public Builder setType(ClientMediaType type) {
            builder.setType(type.type);
            return this;
        }

        public Builder addFormDataPart(String name, String fileName, ClientRequestBody body) {
            builder.addFormDataPart(name, fileName, body.body);
            return this;
        }

        public MultipartRequestBody build() {
            return new MultipartRequestBody(builder.build());
        }
    }
}
