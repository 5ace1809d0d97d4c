/*
 * Publishes wall-clock time into the engine's variable store instead of following a timeline.
 * seekTo ignores its argument and writes the current time folded into a one-hour range. The
 * duration is the engine's frame interval, and parse consumes nothing.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;

import org.xmlpull.v1.XmlPullParser;

public class TimeVariableAnimation extends Animation2 {
    private com.zk.adengine.lk_sdk.AdLayoutEngine context;

    public TimeVariableAnimation(com.zk.adengine.lk_sdk.AdLayoutEngine engine) {
        this.context = engine;
        this.init();
    }

    @Override
    public long getDuration() {
        return this.context.frameIntervalMs;
    }

    @Override
    public void seekTo(long time) {
        com.zk.adengine.lk_variable.VariableManager varStore = this.context.variableStore;
        String prefix = decrypt_string.decrypt(new int[]{671});
        long currentTime = System.currentTimeMillis();
        // Milliseconds since the start of the current hour of epoch time; for example, 7,250,000
        // ms gives 50,000.
        long timeValue = currentTime % 3600000L;
        String timeStr = prefix + timeValue;
        String varName = decrypt_string.decrypt(new int[]{21897, 253, 224, 228, 236});
        varStore.setValue(varName, timeStr);
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        return false;
    }
}
