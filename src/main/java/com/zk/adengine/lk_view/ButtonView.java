package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

/** A placed, sized frame the host can put its own view into (a ZkViewSDK TYPE_VIEW key). */
public class ButtonView extends AnimatedView {

    public ButtonView(AdLayoutEngine engine) {
        super(engine);
    }

    public boolean parse(XmlPullParser parser, String tag) {
        return parseAttributes(parser) && parseUntilTag(parser, tag);
    }
}
