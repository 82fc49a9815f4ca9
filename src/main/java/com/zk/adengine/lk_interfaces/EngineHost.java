package com.zk.adengine.lk_interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.Map;

/** The host of a running scene: images and sounds, touches and video progress, intents. */
public interface EngineHost {
    BitmapHandle loadBitmap(String path, float scale, int quality);

    BitmapHandle createBitmap(int width, int height, Bitmap.Config config);

    void showLoading();

    void hideLoading();

    void tick(long time);

    void refresh();

    void onLongPress();

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void onTouchDown(MotionEvent event, int x, int y);

    void onTouchMove(MotionEvent event, int x, int y);

    void onTouchUp(MotionEvent event, int x, int y);

    void loadSound(String name);

    void playSound(String name, float volume, boolean loop, boolean keep);

    void preload(String path);

    void loadResource(String path, float scale, boolean loop, boolean paused);

    void startIntent(Intent intent);

    void sendIntent(Intent intent);

    void sendCommand(String target, int order, String value);

    void registerArray(String name, String[] values);

    void registerVariable(String name, String[] range, String type, String[] items, String notify, String order,
                          String[] extra1, String[] extra2);

    void onVideoStart(String id, int index, int duration, Map params);

    void onVideoProgress(String id, int index, int position, int duration, Map params);

    void onVideoPause(String id, int index, int position, int duration, Map params);

    void onVideoComplete(String id, int index, int position, int duration, Map params);
}
