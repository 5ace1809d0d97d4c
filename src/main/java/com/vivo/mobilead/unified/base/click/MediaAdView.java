/*
 * A view that extends SessionManager and implements S2View. It holds three string fields, each set
 * through its own decrypt_string.decrypt call when an instance is created, and a constructor that
 * just passes the context up.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.SessionManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class MediaAdView extends SessionManager implements S2View {

    private    String labelA = decrypt_string.decrypt(
        new int[]{17654        ,199}        );
        private    String labelD = decrypt_string.decrypt(
        new int[]{63848        ,92}        );
        private    String labelE = decrypt_string.decrypt(
        new int[]{9340        ,73}        );

    public MediaAdView(Context context) {
        super(context);
    }
}
