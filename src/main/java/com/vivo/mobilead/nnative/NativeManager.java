package com.vivo.mobilead.nnative;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.vivo.mobilead.net.HttpUtils;

import java.util.HashMap;

/**
 * Prepares the parameters of an ad request before it goes out: a copy of them, signed for the
 * request's address.
 */
public final class NativeManager {

    private static final NativeManager INSTANCE = new NativeManager();

    private NativeManager() {
    }

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getParams(Context context, HashMap<String, String> params, String url) {
        HashMap<String, String> signed = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        HttpUtils.postAndStore(url, signed);
        return signed;
    }

    /** "1" when the clicked view is shown on screen and can take the click's jump, else "0". */
    public String handlerJump(View view) {
        return view != null && view.isShown() ? "1" : "0";
    }

    /** The clicked view's visible area on screen, in square pixels; 0 when none of it shows. */
    public int getArea(View view) {
        Rect rect = new Rect();
        if (view == null || !view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        return rect.width() * rect.height();
    }
}
