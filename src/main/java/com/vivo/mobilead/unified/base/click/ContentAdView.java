/*
 * Content-frame ad view with no behaviour beyond ContentFrame and S8View.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.ContentFrame;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ContentAdView extends ContentFrame implements S8View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public ContentAdView(Context context) {
        // Only the context is passed on; no attribute set or style reaches the base class.
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{53714, 227});
        keyTwo = decrypt_string.decrypt(new int[]{48481, 82});
        keyThree = decrypt_string.decrypt(new int[]{18459, 46});
    }
}
