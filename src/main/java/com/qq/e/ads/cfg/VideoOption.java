package com.qq.e.ads.cfg;

/** How an ad's video plays: autoplay policy, muted start and user control. */
public class VideoOption {
    public static final int AUTO_PLAY_POLICY_WIFI = 0;
    public static final int AUTO_PLAY_POLICY_ALWAYS = 1;
    public static final int AUTO_PLAY_POLICY_NEVER = 2;

    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;
    private final boolean enableUserControl;

    private VideoOption(Builder builder) {
        this.autoPlayMuted = builder.autoPlayMuted;
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.enableUserControl = builder.enableUserControl;
    }

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }

    public static final class Builder {
        private boolean autoPlayMuted = true;
        private int autoPlayPolicy = AUTO_PLAY_POLICY_WIFI;
        private boolean enableUserControl;

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            this.enableUserControl = enable;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
