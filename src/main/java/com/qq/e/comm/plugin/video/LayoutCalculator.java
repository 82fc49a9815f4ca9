package com.qq.e.comm.plugin.video;

import android.util.Pair;
import android.view.View;

/**
 * Measures a video view the way a video keeps its aspect: the largest size with the video's
 * aspect ratio that fits the parent's constraints.
 */
class LayoutCalculator {
    private int videoWidth;
    private int videoHeight;

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** The width and height to measure with, given the parent's modes and sizes. */
    Pair<Integer, Integer> measure(int widthMode, int heightMode, int widthSize, int heightSize) {
        int width = widthSize;
        int height = heightSize;
        if (videoWidth <= 0 || videoHeight <= 0) {
            return new Pair<>(width, height);
        }
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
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
