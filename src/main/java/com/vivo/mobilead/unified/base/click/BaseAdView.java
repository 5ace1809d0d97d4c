/*
 * Frame-based ad container that adds no behaviour beyond its BaseFrame parent and the S8View
 * interface. It supplies only the usual three view constructors.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.BaseFrame;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class BaseAdView extends BaseFrame implements S8View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public BaseAdView(Context context) {
        // The one- and two-argument constructors chain down with a null attribute set and a zero
        // default style. Only the three-argument form calls super and sets the fields, so every
        // path runs the same setup.
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        keyOne = decrypt_string.decrypt(new int[]{52931, 242});
        keyTwo = decrypt_string.decrypt(new int[]{3160, 107});
        keyThree = decrypt_string.decrypt(new int[]{33863, 114});
    }
}
