// Stand-in for SafeDK's video bridge (com.safedk.android.internal.partials.AppLovinVideoBridge),
// outside code that wraps the com.branolia SDK's video calls. Each method makes the plain call.
package com.safedk.android.internal.partials;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

public final class AppLovinVideoBridge {
    private AppLovinVideoBridge() {
    }

    public static void VideoViewPlay(VideoView view) {
        view.start();
    }

    public static void VideoViewStop(VideoView view) {
        view.stopPlayback();
    }

    public static void VideoViewSetVideoUri(VideoView view, Uri uri) {
        view.setVideoURI(uri);
    }

    public static void MediaPlayerRelease(MediaPlayer player) {
        player.release();
    }
}
