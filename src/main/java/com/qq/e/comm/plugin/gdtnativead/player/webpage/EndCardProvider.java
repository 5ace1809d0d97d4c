package com.qq.e.comm.plugin.gdtnativead.player.webpage;

import android.view.View;

/** The card shown over an ad's video once it has played to the end. */
public interface EndCardProvider {
    View getView();

    void show();

    void hide();
}
