package com.vivo.mobilead.constants;

import android.content.Context;

/**
 * A frame that holds one part of an ad's views and starts shown or hidden.
 */
public class ToggleFrame extends BaseFrame {

    public ToggleFrame(Context context, boolean shown) {
        super(context);
        setVisibility(shown ? VISIBLE : GONE);
    }
}
