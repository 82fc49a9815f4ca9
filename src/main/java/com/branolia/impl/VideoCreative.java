package com.branolia.impl;

/**
 * The video of a VAST ad: the media file picked to play.
 */
public class VideoCreative {

    private final MediaFile2 mediaFile;

    public VideoCreative(MediaFile2 mediaFile) {
        this.mediaFile = mediaFile;
    }

    public MediaFile2 getMediaFile() {
        return mediaFile;
    }
}
