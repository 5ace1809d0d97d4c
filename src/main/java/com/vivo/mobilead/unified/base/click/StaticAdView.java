/*
 * StaticWidget-based ad view with no added behaviour beyond StaticWidget and S8View.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.privacy.StaticWidget;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class StaticAdView extends StaticWidget implements S8View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public StaticAdView(Context context) {
        // Only the context reaches the base class.
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{6383, 222});
        keyTwo = decrypt_string.decrypt(new int[]{35166, 109});
        keyThree = decrypt_string.decrypt(new int[]{60223, 10});
    }
}
