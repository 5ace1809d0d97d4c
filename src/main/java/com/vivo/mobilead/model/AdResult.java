package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Outcome of one image load: the bitmap (or, for animated images, the bytes and file), or the error.
 */
public class AdResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
