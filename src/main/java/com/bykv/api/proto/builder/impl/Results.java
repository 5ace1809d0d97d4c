package com.bykv.api.proto.builder.impl;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Builds bridge results.
 */
public final class Results {
    private Results() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {
        private boolean success;
        private int code;
        private String message;
        private ValueSet values = ValueSets.DEFAULT;

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setValues(ValueSet values) {
            this.values = values == null ? ValueSets.DEFAULT : values;
            return this;
        }

        public Result build() {
            final boolean s = success;
            final int c = code;
            final String m = message;
            final ValueSet v = values;
            return new Result() {
                @Override
                public boolean isSuccess() {
                    return s;
                }

                @Override
                public int code() {
                    return c;
                }

                @Override
                public String message() {
                    return m;
                }

                @Override
                public ValueSet values() {
                    return v;
                }
            };
        }
    }
}
