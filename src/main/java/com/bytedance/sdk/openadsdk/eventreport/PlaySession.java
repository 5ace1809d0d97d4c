package com.bytedance.sdk.openadsdk.eventreport;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * One play of an ad video as AdEventReporter keeps it (start time, session id, cache state 1 =
 * preloaded / 2 = cached while playing), plus the values a player hands in with each report:
 * the players fill a Builder, the reporter reads its Info.
 */
public class PlaySession {
    private final long startTime;
    private final String sessionId;
    private final int state;
    private final VideoConfig videoConfig;
    private final AdModel adModel;

    public PlaySession(long startTime, String sessionId, int state, VideoConfig videoConfig, AdModel adModel) {
        this.startTime = startTime;
        this.sessionId = sessionId;
        this.state = state;
        this.videoConfig = videoConfig;
        this.adModel = adModel;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getState() {
        return state;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    /**
     * The values of one report. Each getter reads what the Builder's setters of the same value
     * gave (the players name them in three ways, see Builder).
     */
    public static class Info {
        long elapsed;
        long duration;
        long startTime;
        long videoDuration;
        int state;
        int subCode;
        int code;
        int status;
        int resultCode;
        int flag;
        int count;
        int index;
        boolean interactive;
        boolean success;
        boolean replay;

        /** Time played. */
        public long getElapsed() {
            return elapsed;
        }

        /** Length of the video as the player knows it. */
        public long getDuration() {
            return duration;
        }

        /** Position in the video when the report is made. */
        public long getStartTime() {
            return startTime;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        /** Why playback ended or broke off (break reason, player state). */
        public int getState() {
            return state;
        }

        /** Kind of break (break type, end type). */
        public int getSubCode() {
            return subCode;
        }

        /** Error code, or the position a seek started from. */
        public int getCode() {
            return code;
        }

        /** Extra error code, or the position a seek went to. */
        public int getStatus() {
            return status;
        }

        /** Event code of a reward video report. */
        public int getResultCode() {
            return resultCode;
        }

        /** Screen type of a reward video report (0 full screen, 1 not). */
        public int getFlag() {
            return flag;
        }

        public int getCount() {
            return count;
        }

        public int getIndex() {
            return index;
        }

        /** Reported from the native (feed) player. */
        public boolean isInteractive() {
            return interactive;
        }

        /** The first play of the video (not a replay). */
        public boolean isSuccess() {
            return success;
        }

        public boolean isReplay() {
            return replay;
        }
    }

    /**
     * Filled by the players. Several setters are other names of one value: played time /
     * play duration; total duration / duration; player position / current position / total play
     * time (the position reached); break reason / player state; break type / end type; percent /
     * seek from; extra code / seek to.
     */
    public static class Builder {
        private final Info info = new Info();

        public Builder setPlayedTime(long time) {
            info.elapsed = time;
            return this;
        }

        public Builder setPlayDuration(long time) {
            return setPlayedTime(time);
        }

        public Builder setTotalDuration(long duration) {
            info.duration = duration;
            return this;
        }

        public Builder setDuration(long duration) {
            return setTotalDuration(duration);
        }

        public Builder setVideoDuration(long duration) {
            info.videoDuration = duration;
            return this;
        }

        public Builder setPlayerPosition(long position) {
            info.startTime = position;
            return this;
        }

        public Builder setCurrentPosition(long position) {
            return setPlayerPosition(position);
        }

        public Builder setTotalPlayTime(long position) {
            return setPlayerPosition(position);
        }

        public Builder setBreakReason(int reason) {
            info.state = reason;
            return this;
        }

        public Builder setPlayerState(int state) {
            return setBreakReason(state);
        }

        public Builder setBreakType(int type) {
            info.subCode = type;
            return this;
        }

        public Builder setEndType(int type) {
            return setBreakType(type);
        }

        public Builder setPercent(int code) {
            info.code = code;
            return this;
        }

        public Builder setSeekFrom(int position) {
            return setPercent(position);
        }

        public Builder setExtraCode(int code) {
            info.status = code;
            return this;
        }

        public Builder setSeekTo(int position) {
            return setExtraCode(position);
        }

        public Builder setEventType(int type) {
            info.resultCode = type;
            return this;
        }

        public Builder setScreenType(int type) {
            info.flag = type;
            return this;
        }

        public Builder setFromNative(boolean fromNative) {
            info.interactive = fromNative;
            return this;
        }

        public Builder setFirstPlay(boolean firstPlay) {
            info.success = firstPlay;
            return this;
        }

        public Builder setReplay(boolean replay) {
            info.replay = replay;
            return this;
        }

        public Info build() {
            return info;
        }
    }
}
