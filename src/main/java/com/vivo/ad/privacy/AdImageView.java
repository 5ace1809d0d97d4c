package com.vivo.ad.privacy;

import android.content.Context;

/**
 * The ad's material or icon image, with rounded corners, reporting its clicks like ADWidget.
 */
public class AdImageView extends ADWidget {

    public AdImageView(Context context, int radius) {
        super(context, radius);
    }
}
