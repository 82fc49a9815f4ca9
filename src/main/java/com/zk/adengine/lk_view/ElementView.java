package com.zk.adengine.lk_view;

import android.widget.FrameLayout;

import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.CommandReceiver;

import org.xmlpull.v1.XmlPullParser;

/**
 * A video element: the frame a VideoTextureView plays in. Calls from the scene (pause, sound,
 * mute, new source) go to the video.
 */
public class ElementView extends FrameLayout implements CommandReceiver {
    private final AdScreenController engine;
    private VideoTextureView video;
    private String parentName;
    private boolean touchable = true;
    private boolean showProgress;

    public ElementView(AdScreenController engine) {
        super(engine.context);
        this.engine = engine;
    }

    /** Builds the video from the element's attributes, then skips to the element's end tag. */
    public boolean parseAttributes(XmlPullParser parser, String tag) {
        video = new VideoTextureView(engine, null);
        addView(video);
        if (!video.parseAttributes(parser)) {
            return false;
        }
        try {
            int depth = parser.getDepth();
            int event = parser.getEventType();
            while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth && tag.equals(parser.getName()))) {
                if (event == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                event = parser.next();
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return video == null ? null : video.getName();
    }

    public void setParentName(String name) {
        parentName = name;
    }

    public void resume() {
        if (video != null) {
            video.attach();
        }
    }

    public void pause() {
        if (video != null) {
            video.detach();
        }
    }

    public void release() {
        if (video != null) {
            video.release();
        }
    }

    public void setSound(float volume) {
        if (video != null) {
            video.setSound(volume);
        }
    }

    public void setVideoMute(boolean mute) {
        if (video != null) {
            video.setVideoMute(mute);
        }
    }

    /** Whether the video takes touches, and whether it reports progress. */
    public void setFlags(boolean touchable, boolean progress) {
        this.touchable = touchable;
        this.showProgress = progress;
        setClickable(touchable);
    }

    /** Plays a new source: url at index nr, with its stats id, parameters and value. */
    public void update(String action, int nr, String text, String data, String url) {
        if (video != null && url != null) {
            video.loadWithStats(url, nr, text, data, action);
        }
    }

    public float getXValue() {
        return video == null ? 0f : video.getXValue();
    }

    public float getYValue() {
        return video == null ? 0f : video.getYValue();
    }

    public float getWidthValue() {
        return video == null ? 0f : video.getWidthValue();
    }

    public float getHeightValue() {
        return video == null ? 0f : video.getHeightValue();
    }

    @Override
    public void applyCommand(String command) {
        if (video != null) {
            video.handleControlCommand(command);
        }
    }

    @Override
    public void applyFlag(String flag) {
        applyCommand(flag);
    }

    @Override
    public void onEvent(String event) {
    }

    @Override
    public void onCommand(String command) {
        applyCommand(command);
    }
}
