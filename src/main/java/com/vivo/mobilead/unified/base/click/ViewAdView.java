/*
 * Content-frame ad view with no behaviour beyond ContentFrame and S7View, apart from its three
 * view constructors.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.ContentFrame;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class ViewAdView extends ContentFrame implements S7View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public ViewAdView(Context context) {
        // Both shorter constructors chain down with a null attribute set and a zero default style.
        // The three-argument form is the only one that calls super and sets the fields.
        this(context, null);
    }

    public ViewAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ViewAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        keyOne = decrypt_string.decrypt(new int[]{32238, 223});
        keyTwo = decrypt_string.decrypt(new int[]{51502, 26});
        keyThree = decrypt_string.decrypt(new int[]{23102, 11});
    }
}
