package com.vivo.mobilead.unified.base.thirdparty.express;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;

/**
 * The media's view of a Tencent native express ad: it holds the network's rendered view, with the
 * ids of the request it answers.
 */
public class TencentNativeExpressView extends FrameLayout {
    private final NativeExpressADView expressView;
    private final String token;
    private final String requestId;
    private final String positionId;
    private final BaseNativeExpressAd owner;

    public TencentNativeExpressView(Context context, NativeExpressADView expressView, String token, String requestId,
            String positionId, BaseNativeExpressAd owner) {
        super(context);
        this.expressView = expressView;
        this.token = token;
        this.requestId = requestId;
        this.positionId = positionId;
        this.owner = owner;
        if (expressView != null) {
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
            addView(expressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public String getToken() {
        return token;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPositionId() {
        return positionId;
    }

    /** Releases the network's view. */
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
        }
    }
}
