package com.vivo.google.android.exoplayer3.extend;

/**
 * The SDK's video player constants: which player engine plays an ad's video.
 */
public class VideoConstant {

    public enum PlayerType {
        EXO, MEDIA_PLAYER
    }
}
