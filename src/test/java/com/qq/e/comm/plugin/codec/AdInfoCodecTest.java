package com.qq.e.comm.plugin.codec;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdInfoCodecTest {

    @Test
    public void fieldsNotCollectedAreLeftOutOfTheJson() throws Exception {
        AdInfo info = new AdInfo();
        info.aid = "a1";

        JSONObject json = new JSONObject(new AdInfoCodec().toJson(info, 2));

        assertEquals(1, json.length());
        assertEquals("a1", json.getString(json.keys().next()));
    }
}
