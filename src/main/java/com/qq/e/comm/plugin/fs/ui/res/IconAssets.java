package com.qq.e.comm.plugin.fs.ui.res;

/**
 * Icons the full-screen views draw, as Base64 PNG (ResourceUtil.decodeBitmap). The countdown icon
 * is a plain placeholder: a 16x16 white disc on a transparent ground.
 */
public class IconAssets {
    public static final String COUNTDOWN_ICON = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAMElEQVR42mNgoDb4////M3yYIs14DSFWM1ZDSNWMYcioAcPCAIoTElWSMlUyEzkAAFj0nKP2ssd8AAAAAElFTkSuQmCC";
}
