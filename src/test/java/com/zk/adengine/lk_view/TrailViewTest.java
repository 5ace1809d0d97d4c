package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Xml;

import com.zk.adengine.TestEngines;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** Drawing a trail element read from a layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrailViewTest {

    @Test
    public void trailWithoutImageDraws() throws Exception {
        AdLayoutEngine engine = TestEngines.create();
        engine.rootView = new GestureLayout(engine);
        TrailView trail = new TrailView(engine);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<trail/>"));
        parser.next();
        trail.parseAttributes(parser, "trail");

        trail.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }
}
