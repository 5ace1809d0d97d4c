package com.qq.e.mediation.interfaces;

import android.content.Context;

/** A mediated network's server-to-server bidding adapter. */
public interface IS2SAdapter {
    String getBidderToken(Context context);

    String getSDKVersion();
}
