package com.bytedance.sdk.openadsdk.video;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.video.util.VideoAdChecker;

/**
 * Video facts of an ad as the express payload reads them.
 */
public class VideoAdUtils {

    /** The ad plays a video (one of the video image modes). */
    public static boolean isVideo(AdModel adModel) {
        return VideoAdChecker.isVideoAd(adModel);
    }

    /** The video info already carries a usable size: both width and height are positive. */
    public static boolean isAspectValid(AdModel adModel) {
        return VideoModelHolder.getVideoWidth(adModel) > 0 && VideoModelHolder.getVideoHeight(adModel) > 0;
    }

    /** The ad's video as an element to draw: its URL and size. */
    public static com.bytedance.sdk.openadsdk.ttderive.VideoElement buildVideoModel(AdModel adModel) {
        return new com.bytedance.sdk.openadsdk.ttderive.VideoElement(VideoModelHolder.getVideoUrl(adModel),
                VideoModelHolder.getVideoWidth(adModel), VideoModelHolder.getVideoHeight(adModel));
    }
}
