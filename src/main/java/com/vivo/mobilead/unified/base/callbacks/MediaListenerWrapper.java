/*
 * Wraps another MediaListener so that video playback events reach it through a layer that absorbs
 * its failures. Each callback checks the delegate for null, forwards the event, and catches any
 * Exception the delegate throws. It logs the exception's message at debug level instead of letting
 * it reach the code that fired the event. The delegate can be swapped with setDelegate at any
 * time, and subclasses reach it through the protected field.
 */
package com.vivo.mobilead.unified.base.callbacks;

import com.common.decrypt_string;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.VOpenLog;

public class MediaListenerWrapper implements MediaListener {
    /**
     * Null until setDelegate is called; while it is null, every forwarded callback is silently
     * dropped.
     */
    protected MediaListener delegate;

    /**
     * Passing null detaches the current delegate, and later events go to whichever object was set
     * last.
     */
    public void setDelegate(MediaListener delegate) {
        this.delegate = delegate;
    }


    @Override
    public void onVideoCached() {
        // The try covers only the delegate call, so an exception from the listener ends here and
        // later events still arrive normally.
        try {
            if (delegate != null) {
                delegate.onVideoCached();
            }
        } catch (Exception e) {
            // The logged text is a fixed prefix followed by the exception message; Java string
            // concatenation turns a null message into the text null.
            String msg = decrypt_string.decrypt(new int[]{24045}) + e.getMessage();
            VOpenLog.d(decrypt_string.decrypt(new int[]{17464, 123, 77, 75, 76, 87, 85, 117, 93, 92, 81, 89, 116, 81, 75, 76, 93, 86, 93, 74}), msg);
        }
    }

    @Override
    public void onVideoStart() {
        try {
            if (delegate != null) {
                delegate.onVideoStart();
            }
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{37510}) + e.getMessage();
            VOpenLog.d(decrypt_string.decrypt(new int[]{57806, 141, 187, 189, 186, 161, 163, 131, 171, 170, 167, 175, 130, 167, 189, 186, 171, 160, 171, 188}), msg);
        }
    }

    @Override
    public void onVideoPlay() {
        try {
            if (delegate != null) {
                delegate.onVideoPlay();
            }
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{8234}) + e.getMessage();
            VOpenLog.d(decrypt_string.decrypt(new int[]{47048, 139, 189, 187, 188, 167, 165, 133, 173, 172, 161, 169, 132, 161, 187, 188, 173, 166, 173, 186}), msg);
        }
    }

    @Override
    public void onVideoPause() {
        try {
            if (delegate != null) {
                delegate.onVideoPause();
            }
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{15661}) + e.getMessage();
            VOpenLog.d(decrypt_string.decrypt(new int[]{25588, 183, 129, 135, 128, 155, 153, 185, 145, 144, 157, 149, 184, 157, 135, 128, 145, 154, 145, 134}), msg);
        }
    }

    public void onProgress(long progress, long total) {

    }

    @Override
    public void onVideoCompletion() {
        try {
            if (delegate != null) {
                delegate.onVideoCompletion();
            }
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{6167}) + e.getMessage();
            VOpenLog.d(decrypt_string.decrypt(new int[]{27696, 115, 69, 67, 68, 95, 93, 125, 85, 84, 89, 81, 124, 89, 67, 68, 85, 94, 85, 66}), msg);
        }
    }

    @Override
    public void onVideoError(VivoAdError galbeTecError) {
        // The error object is handed on exactly as received, including null.
        try {
            if (delegate != null) {
                delegate.onVideoError(galbeTecError);
            }
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{48350}) + e.getMessage();
            VOpenLog.d(decrypt_string.decrypt(new int[]{45774, 141, 187, 189, 186, 161, 163, 131, 171, 170, 167, 175, 130, 167, 189, 186, 171, 160, 171, 188}), msg);
        }
    }
}
