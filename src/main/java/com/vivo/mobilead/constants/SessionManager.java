package com.vivo.mobilead.constants;

import android.content.Context;

/**
 * A frame that holds one part of an ad's views (see BaseFrame).
 */
public class SessionManager extends BaseFrame {

    public SessionManager(Context context) {
        super(context);
    }
}
