package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** A click to dispatch as an interstitial reports it: where it was and of which kind. */
public class TaskRequest extends DispatchContext {

    TaskRequest(AdData2 ad) {
        super(ad);
    }

    public static class Builder {
        private final TaskRequest request;

        public Builder(AdData2 ad) {
            request = new TaskRequest(ad);
        }

        public Builder setKey(String key) {
            request.key = key;
            return this;
        }

        public Builder setX(int x) {
            request.x = x;
            return this;
        }

        public Builder setY(int y) {
            request.y = y;
            return this;
        }

        public Builder setType(int type) {
            request.type = type;
            return this;
        }

        public Builder setOffset(int offset) {
            request.offset = offset;
            return this;
        }

        public TaskRequest build() {
            return request;
        }
    }
}
