/*
 * A view that extends SimpleAdView and implements S1View. It adds three string fields, each filled
 * by its own decrypt_string.decrypt call when an instance is built, and a constructor that only
 * forwards the context.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.privacy.SimpleAdView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class BaseAdView2 extends SimpleAdView implements S1View {

    private String labelA = decrypt_string.decrypt(
new int[]{11533,60}            );
    private String labelB = decrypt_string.decrypt(
new int[]{52098,176}            );
    private String labelD = decrypt_string.decrypt(
new int[]{27569,133}            );

    public BaseAdView2(Context context) {
        super(context);
    }

}
