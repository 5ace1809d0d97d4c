package com.vivo.mobilead.lottie.content.stroke;

import android.graphics.Path;

/** A content that is a path. */
public interface PathContent extends Content {
    Path getPath();
}
