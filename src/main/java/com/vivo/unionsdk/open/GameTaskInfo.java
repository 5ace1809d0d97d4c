package com.vivo.unionsdk.open;

import java.util.Map;

public class GameTaskInfo {
    private String id;
    private String type;
    private String status;
    private int progress = -1;
    private int currentPart = 1;
    private int totalPart = 1;
    private long leftTime = -1;
    private long[] remindTimes;
    private Map<String, String> extraParams;

    public static class Builder {
        private final GameTaskInfo info = new GameTaskInfo();

        public Builder setId(String id) {
            info.id = id;
            return this;
        }

        public Builder setType(String type) {
            info.type = type;
            return this;
        }

        public Builder setStatus(String status) {
            info.status = status;
            return this;
        }

        public Builder setProgress(int progress) {
            info.progress = progress;
            return this;
        }

        public Builder setCurrentPart(int currentPart) {
            info.currentPart = currentPart;
            return this;
        }

        public Builder setTotalPart(int totalPart) {
            info.totalPart = totalPart;
            return this;
        }

        public Builder setLeftTime(long leftTime) {
            info.leftTime = leftTime;
            return this;
        }

        public Builder setRemindTimes(long[] remindTimes) {
            info.remindTimes = remindTimes;
            return this;
        }

        public Builder setExtraParams(Map<String, String> extraParams) {
            info.extraParams = extraParams;
            return this;
        }

        public GameTaskInfo build() {
            return info;
        }
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrentPart() {
        return currentPart;
    }

    public int getTotalPart() {
        return totalPart;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public long[] getRemindTimes() {
        return remindTimes;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
