package com.qq.e.comm.plugin.preload.view;

import android.view.View;

/** What shows an ad video's cover image: the view whose measured size the cover is fitted to. */
public interface CoverSource {
    View getCoverView();
}
