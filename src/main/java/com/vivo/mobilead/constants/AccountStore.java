package com.vivo.mobilead.constants;

import android.content.Context;

/**
 * A frame that holds one part of an ad's views (see BaseFrame).
 */
public class AccountStore extends BaseFrame {

    public AccountStore(Context context) {
        super(context);
    }
}
