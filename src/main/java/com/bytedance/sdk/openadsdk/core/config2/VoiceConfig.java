package com.bytedance.sdk.openadsdk.core.config2;

/**
 * Whether an ad shows its sound button: flag 0 hides it.
 */
public class VoiceConfig {

    private int voiceFlag;

    public int getVoiceFlag() {
        return voiceFlag;
    }

    public void setVoiceFlag(int voiceFlag) {
        this.voiceFlag = voiceFlag;
    }
}
