/*
 * A TextureView that plays one video through a MediaPlayer inside an ad screen layout, set up from
 * XML attributes and driven by an AdScreenController. parseAttributes reads position, size,
 * playback flags, source, scale mode, alpha, audio focus and stats settings. preparePlayer needs a
 * Surface, so the player is only built once onSurfaceTextureAvailable has wrapped the texture.
 * Every path that starts playback (onPrepared, attach, setAutoPlay, fadeIn, toggleVisibility) also
 * needs the player to be prepared and autoPlay and attached to be true, with alpha at exactly 1.
 * Play state and volume are published into config.variables under the view's name. When stats are
 * enabled, start, periodic progress, pause and completion are reported to config.engineHost, and
 * the periodic reports come from a main-looper handler.
 */
package com.zk.adengine.lk_view;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.AdScreenController;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, Expression.ExpressionListener
{
    public String name;
    public AdScreenController config;
    public Expression xPosition;
    public Expression yPosition;
    public Expression width;
    public Expression height;
    public boolean autoPlay;
    public boolean looping;
    /**
     * Defaults to 0, so the player stays silent unless a volume is parsed or set.
     * requestAudioFocus also skips the request while this is 0.
     */
    public float volume = 0.0f;

    public String source;
    public Surface surface;
    /**
     * Captured once in the constructor. When true, onPrepared starts the player at zero volume and
     * requestAudioFocus never asks for focus.
     */
    private boolean musicWasActive;
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    public Expression alpha;
    public String scaleMode;
    public boolean fromUri;
    /**
     * While true, preparePlayer, onPrepared and setSound all apply zero volume whatever the stored
     * volume is.
     */
    private boolean muted = false;
    /**
     * Player duration in milliseconds, read in onPrepared and passed to every engineHost stats
     * call.
     */
    private int duration;
    private String statsId;
    public boolean audioFocused;
    private boolean statsEnabled = false;
    /**
     * Stays -1 until parseStats or loadWithStats supplies an index.
     */
    private int videoIndex = -1;
    /**
     * Fraction of the video played, saved on pause and on surface destruction. For example, a
     * position of 3000 ms in a 12000 ms video gives 0.25.
     */
    public float progress;
    /**
     * Set by reportCompletion and cleared by reportStart, so reportProgress never sends a pause
     * report after the video has completed.
     */
    private boolean finished = false;
    private boolean manageAudioFocus = false;
    public int playCount;

    /**
     * Key to string map rebuilt by parseParams and passed along with every engineHost callback.
     */
    private Map params;

    /**
     * Message 0 drives the periodic progress reports. reportStart sends the first one, and each
     * handled message schedules the next after config.timeout while a player exists and autoPlay
     * holds. reportProgress and reportCompletion clear all pending messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                try
                {
                    reportPosition();

                    if(mediaPlayer != null && autoPlay)
                    {
                        // autoPlay is cleared when the video completes, which ends this reporting
                        // loop.
                        sendEmptyMessageDelayed(0, config.timeout);
                    }
                }
                catch (Throwable e){ }
            }
        }
    };

    private RenderListener renderListener;
    public boolean prepared;
    public boolean attached;

    /**
     * Every kind of focus loss, and the transient may-duck and exclusive gains, set the volume to
     * 0. Only AUDIOFOCUS_GAIN and AUDIOFOCUS_GAIN_TRANSIENT restore 1.0. The value goes through
     * setSound, so mute still wins and the volume variable is republished.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener()
    {
        @Override
        public void onAudioFocusChange(int focusChange)
        {
            switch(focusChange)
            {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                setSound(0.0F);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                setSound(1.0F);
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                setSound(0.0F);
                break;
            }
        }
    };

    /**
     * Called from the player's info listener when the first video frame is rendered.
     */
    public interface RenderListener {
        void onRenderStart();
    }

    public VideoTextureView(AdScreenController config, RenderListener renderListener)
    {
        super(config.context);
        this.config = config;
        // Registers itself as the surface listener, so the texture lifecycle decides when a player
        // can be created and when it is torn down.
        this.setSurfaceTextureListener(this);
        this.audioManager = (AudioManager)config.context.getSystemService(decrypt_string.decrypt(new int[]{11666, 243, 231, 246, 251, 253}));

        if(audioManager != null)
        {
            musicWasActive = audioManager.isMusicActive();
        }

        this.renderListener = renderListener;
    }

    /**
     * Does nothing when the flag is unchanged. Without a surface, only the flag is stored. With
     * release true, turning on reloads the source into a new player and turning off pauses and
     * then schedules the player's release. With release false, it only starts or pauses the
     * existing player.
     */
    public void setAutoPlay(boolean autoPlay, final boolean release)
    {
        if(this.autoPlay == autoPlay)
        {
            return;
        }

        this.autoPlay = autoPlay;

        if(surface == null)
        {
            return;
        }

        if(autoPlay)
        {
            // Alpha must be exactly 1.0, so a video faded partway or fully hidden is never started
            // here.
            if(attached && alpha.getValue() == 1.0f)
            {
                if(release)
                {
                    load(source);
                }
                else
                {
                    startPlayback();
                }
            }
        }
        else
        {
            pausePlayback();

            if(release)
            {
                releasePlayerDelayed();
            }
        }
    }

    /**
     * Marks the player unprepared and redraws the parent at once, then releases the player 10 ms
     * later on the view's handler. The release is skipped if the view was attached again in the
     * meantime. getHandler returns null when the view is not in a window, and then no release is
     * scheduled.
     */
    private void releasePlayerDelayed()
    {
        try
        {
            if(mediaPlayer != null)
            {
                prepared = false;
                ((ElementView) getParent()).invalidate();
                Handler handler = getHandler();

                if(handler != null)
                {
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(mediaPlayer != null && !attached)
                            {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }

                    }, 10L);
                }
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Always rebuilds the player through preparePlayer, even when the source has not changed.
     */
    public void load(String source)
    {
        if(!source.equals(this.source))
        {
            this.source = source;
        }

        preparePlayer(this.source);
    }

    /**
     * Stats fields are set before load so that reportStart, which runs after preparation, sees
     * them. updateStatsFlag needs the statsId assigned just above.
     */
    public void loadWithStats(String source, int videoIndex, String statsId, String paramsStr, String statsValue)
    {
        this.videoIndex = videoIndex;
        this.statsId = statsId;
        parseParams(paramsStr);
        updateStatsFlag(statsValue);
        load(source);
    }

    /**
     * The player release is deferred, while the Surface is released at once.
     */
    public void release()
    {
        try
        {
            releasePlayerDelayed();

            if(this.surface != null)
            {
                this.surface.release();
                this.surface = null;
            }
        }
        catch(Throwable e){}
    }

    /**
     * If the second attribute is present at all, looping is forced off, whatever its value and
     * whatever the first attribute said.
     */
    private void parseLooping(XmlPullParser parser)
    {
        String loopingStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{2133, 57, 58, 58, 37, 60, 59, 50}));

        if(loopingStr != null)
        {
            looping = Boolean.parseBoolean(loopingStr);
        }

        String oceLoopingStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{57408, 35, 47, 53, 46, 52}));

        if(oceLoopingStr != null)
        {
            looping = false;
        }
    }

    /**
     * Missing attribute means playback starts automatically.
     */
    private void parseAutoPlay(XmlPullParser parser)
    {
        String autoPlayStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{26176, 48, 44, 33, 57}));

        if(autoPlayStr != null)
        {
            autoPlay = Boolean.parseBoolean(autoPlayStr);
        }
        else
        {
            autoPlay = true;
        }

    }

    /**
     * The fallback mode string is one of the values compared in onVideoSizeChanged.
     */
    private void parseScaleMode(XmlPullParser parser)
    {
        scaleMode = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{43870, 45, 61, 63, 50, 59, 10, 39, 46, 59}));

        if(scaleMode == null)
        {
            scaleMode = decrypt_string.decrypt(new int[]{57369, 127, 112, 117, 117});
        }

    }

    /**
     * Casts the parent to ElementView, so the view must already be inside one. A failed cast is
     * not caught here.
     */
    private void parseParentName(XmlPullParser parser)
    {
        String parentName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{42295, 83, 82, 81, 86, 66, 91, 67, 117, 94, 67, 90, 86, 71}));

        if(parentName != null)
        {
            ElementView parentView = (ElementView)this.getParent();
            parentView.setParentName(parentName);
        }
    }

    /**
     * Each dimension tries a short attribute key first and then a longer one. The stored screen
     * size is ordered so that actualWidth holds the larger side. The width expression is built
     * with actualHeight and the height expression with actualWidth, as passed here.
     */
    private void parseSize(XmlPullParser parser)
    {
        String widthStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{50493, 74}));
        widthStr = widthStr == null ? parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{7190, 97, 127, 114, 98, 126})) : widthStr;
        float actualWidth = 0.0f;
        float actualHeight = 0.0f;
        float storedWidth = AdScreenController.screenWidth;
        float storedHeight = AdScreenController.screenHeight;

        // For example, stored sizes of 1080 by 1920 give actualHeight 1080 and actualWidth 1920,
        // in either orientation.
        if(storedWidth > storedHeight)
        {
            actualHeight = storedHeight;
            actualWidth = storedWidth;
        }
        else
        {
            actualHeight = storedWidth;
            actualWidth = storedHeight;
        }

        if(config.wideScreen)
        {
            // Replaces the larger side with 16:9 of the smaller one. For example, a smaller side
            // of 1080 gives 1920.
            actualWidth = 16.0f * actualHeight / 9.0f;
        }

        width = new Expression(config, decrypt_string.decrypt(new int[]{16698, 77, 83, 94, 78, 82}), widthStr, actualHeight, null, true);
        String heightStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{29724, 116}));
        heightStr = heightStr == null ? parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{45210, 242, 255, 243, 253, 242, 238})) : heightStr;
        height = new Expression(config, decrypt_string.decrypt(new int[]{23564, 100, 105, 101, 107, 100, 120}), heightStr, actualWidth, null, true);
    }

    private void parseAlpha(XmlPullParser parser)
    {
        String alphaStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{23385, 47, 48, 42, 48, 59, 48, 53, 48, 45, 32}));
        // Defaults to 1.0, which counts as fully visible, and has no listener, so alpha changes do
        // not move the view.
        alpha = new Expression(config, decrypt_string.decrypt(new int[]{62814, 40, 55, 45, 55, 60, 55, 50, 55, 42, 39}), alphaStr, 1.0F, null, false);
    }

    private void parsePosition(XmlPullParser parser)
    {
        String alphaStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{23482, 194}));
        // Passing this as listener routes later value changes to onNumberChanged, which moves the
        // parent view.
        xPosition = new Expression(config, decrypt_string.decrypt(new int[]{20293, 61}), alphaStr, 0.0F, this, true);
        alphaStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{14468, 253}));
        yPosition = new Expression(config, decrypt_string.decrypt(new int[]{4126, 103}), alphaStr, 0.0F, this, true);
    }

    private void parseName(XmlPullParser parser)
    {
        name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{61190, 104, 103, 107, 99}));
    }

    /**
     * Only acts if focus was requested earlier. The flag is cleared before the call, so a failed
     * abandon is not retried.
     */
    private boolean abandonAudioFocus()
    {
        boolean result = false;

        if(this.audioFocused && this.audioFocusListener != null)
        {
            this.audioFocused = false;
            int request = this.audioManager.abandonAudioFocus(this.audioFocusListener);

            if(AudioManager.AUDIOFOCUS_REQUEST_GRANTED == request)
            {
                result = true;
            }

        }

        return result;
    }

    /**
     * Off by default. When on, startPlayback requests focus and pausePlayback abandons it.
     */
    private void parseAudioFocus(XmlPullParser parser)
    {
        String am = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{47392, 65, 85, 68, 73, 79, 102, 79, 67, 85, 83}));

        if(am != null)
        {
            this.manageAudioFocus = Boolean.parseBoolean(am);
        }

    }

    // Queries the state of the given stream through a reflective static call.
    public static  boolean isStreamActive(int streamType)
    {
        boolean active = false;
        String className = decrypt_string.decrypt(new int[]{28387, 130, 141, 135, 145, 140, 138, 135, 205, 142, 134, 135, 138, 130, 205, 162, 150, 135, 138, 140, 176, 154, 144, 151, 134, 142});

        // The do/while(false) block lets break skip the method lookup when the class cannot be
        // loaded. Any failure leaves the result false.
        do
        {
            Class clazz = null;

            try
            {
                clazz = Class.forName(className);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }

            if(clazz == null)
            {
                break;
            }

            try
            {
                Method method = clazz.getDeclaredMethod(decrypt_string.decrypt(new int[]{22846, 87, 77, 109, 74, 76, 91, 95, 83, 127, 93, 74, 87, 72, 91}), new Class[]{Integer.TYPE, Integer.TYPE});

                if(method != null)
                {
                    Boolean result = (Boolean)method.invoke((Object)null, new Object[]{streamType, Integer.valueOf(0)});
                    active = result.booleanValue();
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        while(false);

        return active;
    }

    /**
     * Focus is requested only if volume is non-zero, no music was active when the view was built,
     * and STREAM_ALARM is not active. The request is for STREAM_MUSIC with
     * AUDIOFOCUS_GAIN_TRANSIENT. audioFocused is set even if the request is denied.
     */
    private boolean requestAudioFocus()
    {
        boolean result = false;

        if(this.volume != 0.0F && !musicWasActive && !isStreamActive(AudioManager.STREAM_ALARM))
        {
            if(this.audioFocusListener != null)
            {
                this.audioFocused = true;
                int request = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                if(AudioManager.AUDIOFOCUS_REQUEST_GRANTED == request)
                {
                    result = true;
                }

            }
        }

        return result;
    }

    /**
     * Does nothing until the player is prepared. reportProgress runs first, so the pause report
     * reads the position before pausing and pending progress messages are cancelled.
     */
    private void pausePlayback()
    {
        try
        {
            if(mediaPlayer != null && prepared)
            {
                reportProgress();

                if(manageAudioFocus)
                {
                    abandonAudioFocus();
                }

                mediaPlayer.pause();

                if(this.name != null)
                {
                    // Publishes a play-state value under the view's name plus a fixed suffix. The
                    // same key is written by startPlayback and on completion.
                    config.variables.updateValue(this.name + decrypt_string.decrypt(new int[]{16668, 50, 108, 112, 125, 101}), decrypt_string.decrypt(new int[]{14413, 125}));
                }

                // Uses float division, so a zero duration yields NaN or Infinity rather than an
                // exception.
                progress = (float)mediaPlayer.getCurrentPosition() / (float)mediaPlayer.getDuration();
                if(config.audioListener != null)
                {
                    config.audioListener.onPlayPaused(name);
                }
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until the player is prepared. Focus is requested before start and its result is
     * ignored. Stats start is reported only after the player has started.
     */
    private void startPlayback()
    {
        try
        {
            if(mediaPlayer != null && prepared)
            {
                if(manageAudioFocus)
                {
                    requestAudioFocus();
                }

                mediaPlayer.start();

                if(this.name != null)
                {
                    config.variables.updateValue(this.name + decrypt_string.decrypt(new int[]{43628, 66, 28, 0, 13, 21}), decrypt_string.decrypt(new int[]{60348, 141}));
                }

                if(config.audioListener != null)
                {
                    config.audioListener.onPlayStarted(name);
                }

                reportStart();
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The old player is released synchronously before a new one is built. Without a Surface the
     * player stays null until onSurfaceTextureAvailable calls load again. prepareAsync returns at
     * once and onPrepared finishes the setup later.
     */
    private void preparePlayer(final String path)
    {
        if(mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if(surface != null)
        {
            try
            {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setSurface(surface);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    public void onCompletion(MediaPlayer mp)
                    {
                        try
                        {
                            // Clearing autoPlay stops the periodic progress loop and keeps attach
                            // or onSurfaceTextureAvailable from restarting the video.
                            autoPlay = false;

                            if(name != null)
                            {
                                config.variables.updateValue(name + decrypt_string.decrypt(new int[]{34278, 200, 150, 138, 135, 159}), decrypt_string.decrypt(new int[]{41783, 7}));
                            }

                            // Completion is reported only for non-looping videos.
                            if(!looping)
                            {
                                reportCompletion();
                            }
                        }
                        catch(Throwable e)
                        {

                        }
                    }
                });

                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
                {
                    public boolean onInfo(MediaPlayer mp, int what, int extra)
                    {
                        // The first rendered video frame.
                        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && renderListener != null)
                        {
                            renderListener.onRenderStart();
                        }

                        return false;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
                {
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
                    {
                        // Resets the player to its idle state. Returning true means the completion
                        // listener is not invoked for this error.
                        mediaPlayer.reset();
                        return true;
                    }
                });
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener()
                {
                    // Skipped for the default mode and for zero sizes. One mode keeps the width
                    // and recomputes the height to the video's aspect, then shifts y by half the
                    // difference. For example, a view 720 wide and 600 high showing a 1280x720
                    // video gets scaledSize 405 and topover -97.5, so y grows by 97.5 to keep the
                    // box centred. The other mode does the same on the width and x.
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
                    {
                        if(!scaleMode.equals(decrypt_string.decrypt(new int[]{34606, 72, 71, 66, 66}))&& width != 0 && height != 0)
                        {
                            float scaledSize;
                            float topover;
                            if (scaleMode.equals(decrypt_string.decrypt(new int[]{23386, 60, 51, 46, 5, 45, 51, 62, 46, 50})))
                            {
                                scaledSize = VideoTextureView.this.width.getValue() * height / width;
                                topover = (scaledSize - VideoTextureView.this.height.getValue()) / 2.0f;
                                VideoTextureView.this.height.setValue(scaledSize);
                                VideoTextureView.this.yPosition.setValue(VideoTextureView.this.getYValue() - topover);
                            }
                            else if (scaleMode.equals(decrypt_string.decrypt(new int[]{51300, 2, 13, 16, 59, 12, 1, 13, 3, 12, 16})))
                            {
                                scaledSize = VideoTextureView.this.height.getValue() * width / height;
                                topover = (scaledSize - VideoTextureView.this.width.getValue()) / 2.0f;
                                VideoTextureView.this.width.setValue(scaledSize);
                                VideoTextureView.this.xPosition.setValue(VideoTextureView.this.getXValue() - topover);
                            }

                            VideoTextureView.this.requestLayout();
                        }

                    }
                });
                mediaPlayer.reset();
                float vol;
                // The URI branch reads this.source rather than path, which is the same value when
                // called from load.
                if(!fromUri)
                {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.setLooping(looping);
                    if(!muted)
                    {
                        vol = this.volume;
                        mediaPlayer.setVolume(vol, vol);
                    }
                    else
                    {
                        mediaPlayer.setVolume(0.0f, 0.0f);
                    }
                }
                else
                {
                    mediaPlayer.setDataSource(getContext(), Uri.parse(this.source));
                    mediaPlayer.setLooping(looping);

                    if(!muted)
                    {
                        vol = this.volume;
                        mediaPlayer.setVolume(vol, vol);
                    }
                    else
                    {
                        mediaPlayer.setVolume(0.0f, 0.0f);
                    }
                }

                // Cleared here and set again only in onPrepared, so start and pause calls in
                // between do nothing.
                prepared = false;
                mediaPlayer.prepareAsync();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {

    }

    /**
     * Ignores the parent's measure specs and uses the width and height expression values,
     * truncated to whole pixels.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension((int)this.width.getValue(), (int)this.height.getValue());
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {

    }

    /**
     * Compares the name against two encoded keys and applies the value as the parent's X or Y
     * translation, not this view's. Any other name is ignored.
     */
    @Override
    public void onNumberChanged(String name, float value)
    {
        if(name == null)
        {

        }
        else
        {
            try
            {
                String expressionName = null;
                expressionName = decrypt_string.decrypt(new int[]{54629, 29});

                if(name.equals(expressionName))
                {
                    ViewGroup parentView = (ViewGroup)this.getParent();
                    parentView.setTranslationX(value);
                }
                else
                {
                    expressionName = decrypt_string.decrypt(new int[]{39494, 63});

                    if(name.equals(expressionName))
                    {
                        ViewGroup parentView = (ViewGroup)this.getParent();
                        parentView.setTranslationY(value);
                    }
                }
            }
            catch(Throwable e){}

        }
    }

    /**
     * Rebuilds the player when it was released, for example by releasePlayerDelayed or by surface
     * destruction. Otherwise it starts the existing player. load does nothing while there is no
     * surface.
     */
    public void attach()
    {
        this.attached = true;

        if(autoPlay && alpha.getValue() == 1.0f)
        {
            if(mediaPlayer == null)
            {
                this.load(source);
            }
            else
            {
                startPlayback();
            }
        }

    }

    /**
     * Pauses playback and sends a pause report, but keeps the player. Clearing attached also
     * cancels any delayed release that has not run yet.
     */
    public void detach()
    {
        this.attached = false;
        pausePlayback();
    }

    /**
     * Existing message 0 entries are removed first so that two reporting loops never run at once.
     */
    private void reportStart()
    {
        try{
            if(statsEnabled)
            {
                finished = false;
                this.config.engineHost.onVideoStart(this.statsId, videoIndex, duration, params);
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, config.timeout);
            }
        }catch(Throwable t){}


    }

    private void reportPosition()
    {
        if(statsEnabled && mediaPlayer != null)
        {
            this.config.engineHost.onVideoProgress(this.statsId, this.videoIndex, mediaPlayer.getCurrentPosition(), duration, params);
        }
    }

    /**
     * Cancels all handler work even when stats are off.
     */
    private void reportProgress()
    {
        try
        {
            handler.removeCallbacksAndMessages(null);

            if(finished)
            {
                return;
            }

            if(statsEnabled && mediaPlayer != null)
            {
                int progress = mediaPlayer.getCurrentPosition();
                this.config.engineHost.onVideoPause(this.statsId, this.videoIndex, progress, duration, params);
            }
        }
        catch(Throwable t){}

    }

    /**
     * Reports the duration both as the position and as the total.
     */
    private void reportCompletion()
    {
        handler.removeCallbacksAndMessages(null);
        finished = true;

        if(statsEnabled)
        {
            this.config.engineHost.onVideoComplete(this.statsId, this.videoIndex, duration, duration, params);
        }

    }

    /**
     * A malformed index makes the method return early, so the params attribute is not read in that
     * case.
     */
    private void parseStats(XmlPullParser parser)
    {
        String statsId = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{64938, 217, 201, 207, 196, 207}));
        this.statsId = statsId;
        String statsValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{57193, 27, 12, 25, 6, 27, 29}));
        updateStatsFlag(statsValue);

        try
        {
            String videoIndexStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{41848, 11, 27, 29, 22, 29, 12, 1, 8, 29}));

            if(videoIndexStr != null)
            {
                videoIndex = Integer.parseInt(videoIndexStr);
            }
        }
        catch(Throwable e)
        {
            return;
        }

        try
        {
            String paramsStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30500, 65, 92, 80, 65, 74, 64}));

            if(paramsStr != null)
            {
                // The params attribute is passed through an ExpressionNode, and parseParams
                // receives the string the callback delivers.
                new ExpressionNode(config, paramsStr, new ExpressionNode.ValueCallback2() {
                    @Override
                    public void onValue(String value)
                    {
                        parseParams(value);
                    }
                });
            }
        }
        catch(Throwable e){}

    }

    /**
     * Stats are on only when statsId is non-empty and statsValue equals one fixed encoded string.
     */
    private void updateStatsFlag(String statsValue)
    {
        statsEnabled = !TextUtils.isEmpty(statsId) && decrypt_string.decrypt(new int[]{64186, 139}).equals(statsValue);
    }

    /**
     * The map is cleared before parsing, so empty or invalid JSON leaves it empty. Values are
     * taken with optString, so nested JSON is kept as its text. Empty keys are skipped.
     */
    private void parseParams(String paramsStr)
    {
        try
        {
            if(params == null)
            {
                params = new HashMap();
            }

            params.clear();

            if(TextUtils.isEmpty(paramsStr))
            {
                return;
            }

            JSONObject paramsObj = new JSONObject(paramsStr);
            Iterator keys = paramsObj.keys();

            while(keys.hasNext())
            {
                String key = keys.next().toString();

                if(!TextUtils.isEmpty(key))
                {
                    params.put(key, paramsObj.optString(key));
                }
            }

        }
        catch(Throwable e){}

    }

    /**
     * fromUri keeps its current value when the attribute is absent. Sources that are not URIs get
     * config.basePath prepended.
     */
    private void parseSource(XmlPullParser parser)
    {
        String fromUriStr = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{62740, 120, 125, 98, 125, 122, 115}));

        if(fromUriStr != null)
        {
            fromUri = Boolean.parseBoolean(fromUriStr);
        }

        String sourceStr = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{45627, 72, 73, 88}));

        if(sourceStr == null)
        {
            source = decrypt_string.decrypt(new int[]{2623});
        }

        if(!fromUri)
        {
            sourceStr = config.basePath + sourceStr;
        }

        source = sourceStr;
    }

    /**
     * An absent attribute keeps the current volume, and an unparsable one becomes 0. The result is
     * published as a string under the view's name, so parseName must run first.
     */
    private void parseVolume(XmlPullParser parser)
    {
        String volumeStr = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{8061, 14, 18, 8, 19, 25}));

        if(volumeStr != null)
        {
            try
            {
                volume = Float.parseFloat(volumeStr);
            }
            catch(Exception e)
            {
                volume = 0.0f;
            }
        }

        config.variables.updateValue(name + decrypt_string.decrypt(new int[]{56115, 29, 64, 92, 70, 93, 87}), decrypt_string.decrypt(new int[]{39440}) + volume);
    }

    /**
     * If the controller was destroyed while preparing, the player is released at once. Otherwise
     * the duration is cached and playback starts when autoPlay, attached and full alpha all hold,
     * with volume forced to zero if music was active at construction or the view is muted. When
     * not starting, file sources seek to 0 and URI sources are left as they are.
     */
    @Override
    public void onPrepared(MediaPlayer mp)
    {
        try
        {
            if(config.destroyed)
            {
                if(mediaPlayer != null)
                {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            else
            {
                prepared = true;

                if(mediaPlayer != null)
                {
                    duration = mediaPlayer.getDuration();
                    if(autoPlay && attached && alpha.getValue() == 1.0f)
                    {
                        if(!musicWasActive && !muted)
                        {
                            float vol = volume;
                            mediaPlayer.setVolume(vol, vol);
                        }
                        else
                        {
                            mediaPlayer.setVolume(0.0f, 0.0f);
                        }

                        startPlayback();
                    }
                    else
                    {
                        if(!fromUri)
                        {
                            mediaPlayer.seekTo(0);
                        }

                    }
                }

            }
        }
        catch(Throwable e){}

    }

    /**
     * Saves the progress fraction and releases the player and Surface synchronously. Returning
     * true lets TextureView release the SurfaceTexture, and the next onSurfaceTextureAvailable
     * builds everything again.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        this.prepared = false;

        try
        {
            if(mediaPlayer != null)
            {
                this.progress = (float)mediaPlayer.getCurrentPosition() / (float)mediaPlayer.getDuration();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch(Throwable e){}

        try
        {
            if(this.surface != null)
            {
                this.surface.release();
                this.surface = null;
            }
        }
        catch(Throwable t){}

        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        // Each new texture gets a fresh Surface. Loading happens here only when autoPlay, attached
        // and full alpha all hold, and otherwise waits for attach or setAutoPlay.
        this.surface = new Surface(surface);

        if(this.autoPlay)
        {
            if(attached && alpha.getValue() == 1.0)
            {
                this.load(this.source);
            }
        }

    }

    public String getName(){
        return this.name;
    }

    /**
     * Getters return 0 until parseAttributes has built the expressions.
     */
    public float getWidthValue()
    {
        return this.width != null?this.width.getValue(): 0.0F;
    }

    public float getHeightValue()
    {
        return this.height != null? this.height.getValue(): 0.0F;
    }

    public float getXValue()
    {
        return this.xPosition != null? this.xPosition.getValue(): 0.0F;
    }

    public float getYValue()
    {
        return this.yPosition != null? this.yPosition.getValue(): 0.0F;
    }

    /**
     * Unmuting sets the player to 1.0. The stored volume field is left as it was.
     */
    public void setVideoMute(boolean mute)
    {
        try
        {
            muted = mute;

            if(null != mediaPlayer)
            {
                if(muted)
                {
                    mediaPlayer.setVolume(0.0F, 0.0F);
                }
                else
                {
                    mediaPlayer.setVolume(1.0F, 1.0F);
                }
            }
        }
        catch(Throwable e){}

    }

    /**
     * While muted, 0 is stored instead of the argument. The value is always published to
     * config.variables and applied to the player if one exists.
     */
    public void setSound(float volume) {
        try
        {
            if(muted)
            {
                this.volume = 0.0F;
            }
            else
            {
                this.volume = volume;
            }

            config.variables.updateValue(this.name + decrypt_string.decrypt(new int[]{39760, 126, 35, 63, 37, 62, 52}), decrypt_string.decrypt(new int[]{7961}) + this.volume);

            if(null != mediaPlayer)
            {
                float vol = this.volume;
                mediaPlayer.setVolume(vol, vol);
            }
        }
        catch(Throwable e){}
    }

    public MediaPlayer getmMediaPlayer()
    {
        return this.mediaPlayer;
    }

    /**
     * Order matters: parseName must come before parseVolume, which publishes under the name, and
     * parsePosition must come before the translations at the end. The parent must already be set,
     * because it is cast and used here and in parseParentName. Always returns true.
     */
    public boolean parseAttributes(XmlPullParser parser)
    {
        this.parseName(parser);
        this.parsePosition(parser);
        this.parseSize(parser);
        this.parseAutoPlay(parser);
        this.parseLooping(parser);
        this.parseVolume(parser);
        this.parseSource(parser);
        this.parseScaleMode(parser);
        this.parseAlpha(parser);
        this.parseParentName(parser);
        this.parseAudioFocus(parser);
        this.parseStats(parser);

        ViewGroup parentView = (ViewGroup)this.getParent();
        parentView.setTranslationX(this.xPosition.getValue());
        parentView.setTranslationY(this.yPosition.getValue());
        return true;
    }

    /**
     * Three encoded command strings map to fadeIn, fadeOut and toggleVisibility. Any other command
     * is ignored, and a null command throws.
     */
    public void handleControlCommand(String command)
    {
        if(command.equals(decrypt_string.decrypt(new int[]{52175, 187, 189, 186, 170})))
        {
            fadeIn();
        }
        else
        {
            if(command.equals(decrypt_string.decrypt(new int[]{4629, 115, 116, 121, 102, 112})))
            {
                fadeOut();
            }
            else if(command.equals(decrypt_string.decrypt(new int[]{35047, 147, 136, 128, 128, 139, 130})))
            {
                toggleVisibility();
            }
        }

    }

    /**
     * Hiding pauses the player directly instead of going through pausePlayback, so no stats,
     * play-state variable or focus change follows. Showing goes through startPlayback.
     */
    private void toggleVisibility() {
        if(this.alpha.getValue() == 1.0f)
        {
            this.alpha.setValue(0.0f);
            this.setVisibility(View.INVISIBLE);
            if(mediaPlayer != null){
                if(mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                }
            }

        }
        else
        {
            this.alpha.setValue(1.0f);
            this.setVisibility(View.VISIBLE);

            if(autoPlay && attached)
            {
                this.startPlayback();
            }
        }

    }

    /**
     * Acts only when alpha is exactly 0. Values in between are ignored.
     */
    private void fadeIn() {
        if(this.alpha.getValue() == 0.0f)
        {
            this.alpha.setValue(1.0f);
            this.setVisibility(View.VISIBLE);

            if(autoPlay && attached)
            {
                this.startPlayback();
            }
        }

    }

    /**
     * Acts only when alpha is exactly 1. Like toggleVisibility, it pauses the player directly.
     */
    private void fadeOut() {
        if(this.alpha.getValue() == 1.0f)
        {
            this.alpha.setValue(0.0f);
            this.setVisibility(View.INVISIBLE);

            if(mediaPlayer != null){
                if(mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                }
            }

        }

    }

    public int getCurPlayCount()
    {
        return playCount;
    }

    /**
     * Returns the fraction last saved by pausePlayback or onSurfaceTextureDestroyed, not the live
     * position.
     */
    public float getCurProcess()
    {
        return progress;
    }
}
