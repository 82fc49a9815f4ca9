package com.bykv.vk.openvk.component.video.datasource;

import static org.junit.Assert.assertSame;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Closing a replaced source leaves the newer open source for the same video registered. */
@RunWith(RobolectricTestRunner.class)
public class VideoDataSourceTest {

    @Test
    public void closingTheOldSourceKeepsTheNewerOne() throws Exception {
        VideoInfo info = new VideoInfo();
        info.setSourceUrl("/data/ad.mp4");
        info.setSourceHash("ad-video");
        VideoParams params = new VideoParams("/data/videos", info, null, 0, 0);

        VideoDataSource first = VideoDataSource.create(RuntimeEnvironment.getApplication(), params);
        VideoDataSource second = VideoDataSource.create(RuntimeEnvironment.getApplication(), params);
        first.close();
        assertSame(second, VideoDataSource.instances.get("ad-video"));
    }
}
