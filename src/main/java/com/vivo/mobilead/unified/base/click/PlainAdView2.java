/*
 * A view built on CookieCallback and S1View that only adds three string fields, each set by a
 * decrypt_string.decrypt call per instance.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.CookieCallback;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class PlainAdView2 extends CookieCallback implements S1View {


    private String labelA = decrypt_string.decrypt(
new int[]{18923,218}            );
    private String labelB = decrypt_string.decrypt(
new int[]{27522,176}            );
    private String labelD = decrypt_string.decrypt(
new int[]{49364,224}            );

    public PlainAdView2(Context context) {
        // The shorter constructors chain, with null attributes and then a zero default style, to
        // the three-argument one, which alone calls the superclass.
        this(context, null);
    }

    public PlainAdView2(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public PlainAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
