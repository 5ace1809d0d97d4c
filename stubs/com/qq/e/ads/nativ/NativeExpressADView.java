// Stand-in for the ad SDK shell's native-express ad view. The ad service is not rebuilt, so no
// instance is ever handed out by NativeExpressAD; the view shows nothing.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private int bidECPM;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }

    public void setBidECPM(int price) {
        this.bidECPM = price;
    }

    public int getECPM() {
        return bidECPM;
    }
}
