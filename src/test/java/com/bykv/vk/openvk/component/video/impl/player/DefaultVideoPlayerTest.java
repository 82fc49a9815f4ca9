package com.bykv.vk.openvk.component.video.impl.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A stopped video plays again when it is restarted. */
@RunWith(RobolectricTestRunner.class)
public class DefaultVideoPlayerTest {

    @Test
    public void restartAfterStopPlaysAgain() {
        String path = "/data/ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoInfo info = new VideoInfo();
        info.setSourceUrl(path);
        DefaultVideoPlayer player = new DefaultVideoPlayer("ad");
        player.setDataSource(new VideoParams("slot", info, null, 0, 0));

        player.start(true, 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        player.stop();
        player.restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }
}
