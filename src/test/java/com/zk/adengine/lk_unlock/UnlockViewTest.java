package com.zk.adengine.lk_unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.common.decrypt_string;
import com.zk.adengine.TestEngines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * An unlock point read from a layout. Tag and attribute names are the ones the point looks up
 * (through the string runtime the first commit calls).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnlockViewTest {

    private static String d(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Test
    public void intentWithOneUriIsKept() throws Exception {
        UnlockView point = new UnlockView(TestEngines.create());
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<point><" + d(21858, 43, 12, 22, 7, 12, 22) + " "
                + d(59264, 243, 229, 236, 229, 227, 244, 201, 238, 244, 229, 238, 244)
                + "=\"market://details?id=a\"/></point>"));
        parser.next();

        assertTrue(point.parseUntilEnd(parser, "point"));
        assertEquals("market://details?id=a", point.intent.getDataString());
    }
}
