package com.bykv.vk.openvk.component.video.api.control.listener;

/** Records a video's play states; a controller may ignore it (BaseVideoController does). */
public interface VideoStateListener {
}
