/*
 * ToggleFrame-based ad view with no added behaviour; its shown flag goes straight to the base
 * class.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.ToggleFrame;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class FlagAdView extends ToggleFrame implements S5View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public FlagAdView(Context context, boolean shown) {
        // The boolean is forwarded unchanged, so the base class alone decides what shown does.
        super(context, shown);
        keyOne = decrypt_string.decrypt(new int[]{4676, 118});
        keyTwo = decrypt_string.decrypt(new int[]{54658, 182});
        keyThree = decrypt_string.decrypt(new int[]{40505, 12});
    }
}
