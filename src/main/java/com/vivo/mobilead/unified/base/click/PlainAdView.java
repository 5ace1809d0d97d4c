/*
 * PlainFrame-based ad view with no added behaviour beyond PlainFrame and S9View.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.PlainFrame;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class PlainAdView extends PlainFrame implements S9View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public PlainAdView(Context context) {
        // Only the context reaches the base class.
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{48096, 210});
        keyTwo = decrypt_string.decrypt(new int[]{46651, 15});
        keyThree = decrypt_string.decrypt(new int[]{54781, 200});
    }
}
