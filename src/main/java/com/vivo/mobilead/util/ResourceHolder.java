package com.vivo.mobilead.util;

/**
 * Something held while an activity lives and released when it is destroyed.
 */
public interface ResourceHolder {
    void release();
}
