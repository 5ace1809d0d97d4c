/*
 * ImageFrame-based ad view with no added behaviour beyond ImageFrame and S3View.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.ImageFrame;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class ImageAdView extends ImageFrame implements S3View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public ImageAdView(Context context) {
        // Only the context reaches the base class.
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{56929, 82});
        keyTwo = decrypt_string.decrypt(new int[]{60657, 197});
        keyThree = decrypt_string.decrypt(new int[]{50613, 128});
    }
}
