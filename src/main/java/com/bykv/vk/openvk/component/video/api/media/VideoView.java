package com.bykv.vk.openvk.component.video.api.media;

/**
 * The view a video is drawn in; its surface callbacks go to the VideoController that plays in it.
 */
public interface VideoView {
}
