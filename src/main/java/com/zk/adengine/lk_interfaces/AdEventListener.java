package com.zk.adengine.lk_interfaces;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * What a loaded scene reports to the view that shows it. The scene controller reports onReady and
 * onEvent (an error text), the player the rest; a view writes the ones it handles (no default
 * passes a call on to another name).
 */
public interface AdEventListener {
    default void onReady() {}

    default void onEvent(String error) {}

    default void onLoadStart() {}

    default void onLoadFailed(String source) {}

    default void onLoadSuccess() {}

    default void onTouchUp(MotionEvent motionEvent, int x, int y) {}

    default void onTouchDown(MotionEvent motionEvent, int x, int y) {}

    default void onVideoPlayEnd(String id, int type, int currentTime, int progress, Map map) {}

    default void onVideoProgress(String id, int type, int currentTime, int progress, Map map) {}

    default void onVideoStart(String id, int type, int progress, Map map) {}

    default void onVideoPause(String id, int type, int currentTime, int progress, Map map) {}

    /** A scene action. */
    void onAction(String id, int type, String params);

    default void onExtendedMessage(String type, int width, String content) {}

    default void onViewAction(View view, Map params) {}

    default void onViewMessage(View view, Map params) {}

    default void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {}

    default void onLoadUrlMessageComplete(String url) {}

    default void onExpanded() {}

    default void onCollapsed() {}

    default void onElementDown(String name, int x, int y, int index, Map data) {}

    default void onElementClick(String name, int x, int y, Map data) {}

    default void onElementMove(String name, int x, int y, int index, Map data) {}

    default void onElementUp(String name, int x, int y, int index, Map data) {}

    default void onTap(MotionEvent e, int x, int y) {}

    default void onLongPress(MotionEvent e, int x, int y) {}

    default void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {}
}
