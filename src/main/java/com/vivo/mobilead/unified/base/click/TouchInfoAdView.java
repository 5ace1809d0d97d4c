/*
 * Touch frame ad view with no behaviour beyond TouchFrame and S8View, apart from its three
 * constructors.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.TouchFrame;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class TouchInfoAdView extends TouchFrame implements S8View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public TouchInfoAdView(Context context) {
        // The shorter constructors chain down with a null attribute set and zero default style, so
        // only the three-argument form calls super and runs the setup.
        this(context, null);
    }

    public TouchInfoAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TouchInfoAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        keyOne = decrypt_string.decrypt(new int[]{15663, 30});
        keyTwo = decrypt_string.decrypt(new int[]{18436, 55});
        keyThree = decrypt_string.decrypt(new int[]{64486, 211});
        new TouchInfo();
    }
}
