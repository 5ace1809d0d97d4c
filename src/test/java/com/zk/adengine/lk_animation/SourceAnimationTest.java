package com.zk.adengine.lk_animation;

import org.junit.Test;

/** Seeking a source animation read from a layout. */
public class SourceAnimationTest {

    @Test
    public void seekWithoutEntriesLeavesTheSource() {
        new SourceAnimation(null).seekTo(500);
    }
}
