package com.zk.adengine.lk_interfaces;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/** What a loaded scene reports to the view that shows it. */
public interface AdEventListener {
    void onLoadStart();

    void onLoadFailed(String source);

    void onLoadSuccess();

    void onTouchUp(MotionEvent motionEvent, int x, int y);

    void onTouchDown(MotionEvent motionEvent, int x, int y);

    void onVideoPlayEnd(String id, int type, int currentTime, int progress, Map map);

    void onVideoProgress(String id, int type, int currentTime, int progress, Map map);

    void onVideoStart(String id, int type, int progress, Map map);

    void onVideoPause(String id, int type, int currentTime, int progress, Map map);

    void onAction(String id, int type, String params);

    void onViewAction(View view, Map params);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
