package com.qq.e.comm.plugin.image;

/** An image load listener, under the name some callers use. */
public interface ImageLoadCallback extends ImageLoadListener {
}
