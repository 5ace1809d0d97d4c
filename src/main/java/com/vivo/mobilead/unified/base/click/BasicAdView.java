/*
 * Content-frame ad container that adds no behaviour beyond ContentFrame and S8View, apart from its
 * three view constructors.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.ContentFrame;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class BasicAdView extends ContentFrame implements S8View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public BasicAdView(Context context) {
        // Both shorter constructors chain down, filling in a null attribute set and a zero default
        // style. The three-argument form is the only one that calls super and sets the fields.
        this(context, null);
    }

    public BasicAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BasicAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        keyOne = decrypt_string.decrypt(new int[]{60853, 132});
        keyTwo = decrypt_string.decrypt(new int[]{64164, 151});
        keyThree = decrypt_string.decrypt(new int[]{37526, 163});
    }
}
