package com.zk.adengine.lk_unlock;

import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_view.HostView;

import org.xmlpull.v1.XmlPullParser;

/** The image a slide-to-unlock control moves with the finger. */
public class UnlockHandle extends HostView {

    public UnlockHandle(AdLayoutEngine engine) {
        super(engine);
    }

    @Override
    public boolean parse(XmlPullParser parser, String tag) {
        if (!super.parse(parser, tag)) {
            return false;
        }
        engineUtil.rootView.addComponent(this);
        return true;
    }

    /** Moves the handle by the drag offset; redraw asks for a new frame at once. */
    public void updateDrag(float x, float y, boolean redraw) {
        setExtraTranslation(x, y);
        if (redraw) {
            postInvalidate();
        }
    }
}
