package com.vivo.mobilead.constants;

import android.content.Context;

/**
 * A frame that holds one part of an ad's views (see BaseFrame).
 */
public class PlainFrame extends BaseFrame {

    public PlainFrame(Context context) {
        super(context);
    }
}
