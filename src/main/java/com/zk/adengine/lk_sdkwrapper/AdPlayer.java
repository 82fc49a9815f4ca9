package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_interfaces.BitmapHandle;
import com.zk.adengine.lk_interfaces.EngineHost;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.SdkStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one scene for a wrapper view: it owns the AdScreenController, hosts it (images, sounds,
 * intents) and passes the scene's touches, video progress and actions to the wrapper's listener.
 */
public class AdPlayer implements EngineHost {
    private final Context context;
    private final AdScreenController controller;
    private final SdkStore store;
    private final Map<String, MediaPlayer> sounds = new HashMap<String, MediaPlayer>();
    private AdEventListener listener;
    private View contentView;

    /** mode, bundle and what are the host's load settings; the scene needs none of them yet. */
    public AdPlayer(Context context, int mode, int bundle, int what) {
        this.context = context;
        this.controller = new AdScreenController(context, this);
        this.store = new SdkStore(controller);
    }

    public SdkStore getSdkStore() {
        return store;
    }

    /** Loads the scene in the folder path; listener hears its load result and events. */
    public View createView(String path, AdEventListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onLoadStart();
        }
        contentView = controller.loadView(path, listener);
        return contentView;
    }

    public View loadView(String path, AdEventListener listener) {
        return createView(path, listener);
    }

    public void pause() {
        controller.hide();
    }

    public void resume() {
        controller.show();
    }

    public void setVideoMute(boolean mute) {
        controller.setAllVideoMute(mute);
    }

    public void release() {
        controller.onDestroy();
        for (MediaPlayer player : sounds.values()) {
            player.release();
        }
        sounds.clear();
    }

    public void close() {
        release();
    }

    @Override
    public BitmapHandle loadBitmap(final String path, final float scale, int quality) {
        return new BitmapHandle() {
            private Bitmap bitmap;

            @Override
            public synchronized Bitmap getBitmap() {
                if (bitmap == null && new File(path).isFile()) {
                    Bitmap raw = BitmapFactory.decodeFile(path);
                    if (raw != null && scale > 0 && scale != 1f) {
                        bitmap = Bitmap.createScaledBitmap(raw, Math.max(1, (int) (raw.getWidth() * scale)),
                                Math.max(1, (int) (raw.getHeight() * scale)), true);
                    } else {
                        bitmap = raw;
                    }
                }
                return bitmap;
            }

            @Override
            public int getWidth() {
                Bitmap b = getBitmap();
                return b == null ? 0 : b.getWidth();
            }

            @Override
            public int getHeight() {
                Bitmap b = getBitmap();
                return b == null ? 0 : b.getHeight();
            }
        };
    }

    @Override
    public BitmapHandle createBitmap(int width, int height, Bitmap.Config config) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
        return new BitmapHandle() {
            @Override
            public Bitmap getBitmap() {
                return bitmap;
            }

            @Override
            public int getWidth() {
                return bitmap.getWidth();
            }

            @Override
            public int getHeight() {
                return bitmap.getHeight();
            }
        };
    }

    /** The wrapper shows no loading indicator of its own. */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void tick(long time) {
        refresh();
    }

    @Override
    public void refresh() {
        if (contentView != null) {
            contentView.postInvalidate();
        }
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (listener != null) {
            listener.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public void onTouchDown(MotionEvent event, int x, int y) {
        if (listener != null) {
            listener.onTouchDown(event, x, y);
        }
    }

    @Override
    public void onTouchMove(MotionEvent event, int x, int y) {
    }

    @Override
    public void onTouchUp(MotionEvent event, int x, int y) {
        if (listener != null) {
            listener.onTouchUp(event, x, y);
        }
    }

    @Override
    public void loadSound(String name) {
        if (sounds.containsKey(name)) {
            return;
        }
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.setDataSource(controller.basePath + name);
            player.prepare();
            sounds.put(name, player);
        } catch (Throwable e) {
            sounds.remove(name);
            if (player != null) {
                player.release();
            }
        }
    }

    @Override
    public void playSound(String name, float volume, boolean loop, boolean keep) {
        loadSound(name);
        MediaPlayer player = sounds.get(name);
        if (player != null) {
            player.setVolume(volume, volume);
            player.setLooping(loop);
            player.seekTo(0);
            player.start();
        }
    }

    @Override
    public void preload(String path) {
        loadBitmap(controller.basePath + path, 1f, 3).getBitmap();
    }

    @Override
    public void loadResource(String path, float scale, boolean loop, boolean paused) {
        loadBitmap(controller.basePath + path, scale, 3).getBitmap();
    }

    @Override
    public void startIntent(Intent intent) {
        sendIntent(intent);
    }

    @Override
    public void sendIntent(Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    /** A scene command for the host: it reaches the wrapper as an action. */
    @Override
    public void sendCommand(String target, int order, String value) {
        if (listener != null) {
            listener.onAction(target, order, value);
        }
    }

    @Override
    public void registerArray(String name, String[] values) {
        store.putArray(name, values);
    }

    /** A variable the host may set: its current value is kept in the scene. */
    @Override
    public void registerVariable(String name, String[] range, String type, String[] items, String notify,
                                 String order, String[] extra1, String[] extra2) {
        if (name != null && items != null && items.length > 0) {
            store.putArray(name, items);
        }
    }

    @Override
    public void onVideoStart(String id, int index, int duration, Map params) {
        if (listener != null) {
            listener.onVideoStart(id, index, duration, params);
        }
    }

    @Override
    public void onVideoProgress(String id, int index, int position, int duration, Map params) {
        if (listener != null) {
            listener.onVideoProgress(id, index, position, duration, params);
        }
    }

    @Override
    public void onVideoPause(String id, int index, int position, int duration, Map params) {
        if (listener != null) {
            listener.onVideoPause(id, index, position, duration, params);
        }
    }

    @Override
    public void onVideoComplete(String id, int index, int position, int duration, Map params) {
        if (listener != null) {
            listener.onVideoPlayEnd(id, index, position, duration, params);
        }
    }
}
