package com.vivo.mobilead.lottie.content.stroke;

import java.util.List;

/** A part of a shape (path, trim, fill, stroke), told which contents come before and after it. */
public interface Content {
    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
