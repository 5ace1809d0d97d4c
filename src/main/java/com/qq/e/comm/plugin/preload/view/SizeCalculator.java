package com.qq.e.comm.plugin.preload.view;

import android.util.Pair;
import android.view.View;

/**
 * Measures a video view so that the video keeps its aspect ratio inside the space its parent
 * offers (the measure modes and sizes of View.onMeasure).
 */
class SizeCalculator {
    private int videoWidth;
    private int videoHeight;

    void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    Pair<Integer, Integer> measure(int widthMode, int heightMode, int widthSize, int heightSize) {
        int width = widthSize;
        int height = heightSize;
        if (videoWidth <= 0 || videoHeight <= 0) {
            return new Pair<>(width, height);
        }
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            // Fit inside the box: the side that would overflow is shrunk.
            if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            } else if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            }
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            height = width * videoHeight / videoWidth;
            if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                height = heightSize;
            }
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            width = height * videoWidth / videoHeight;
            if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                width = widthSize;
            }
        } else {
            width = videoWidth;
            height = videoHeight;
            if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                height = heightSize;
                width = height * videoWidth / videoHeight;
            }
            if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                width = widthSize;
                height = width * videoHeight / videoWidth;
            }
        }
        return new Pair<>(width, height);
    }
}
