/*
 * Stand-in for the outside ZK view SDK wrapper (com.wrapper.ZkViewSDK): the keys, constants,
 * touch event and callback types the com.zk.adengine renderer (AdWrapperView / SplashAdView)
 * shares with its host. Only the members the renderer uses.
 */
package com.wrapper;

import android.view.MotionEvent;

import java.util.Map;

public class ZkViewSDK {

    /** Value keys a host passes in initParams / updateParams: the view key and its value type. */
    public enum KEY {
        KEY_AD_ID(Constants.KEY_TYPE_TEXT, "ad_id"),
        KEY_USER_ID(Constants.KEY_TYPE_TEXT, "user_id"),
        KEY_SKIP_TIME(Constants.KEY_TYPE_INT, Constants.KEY_SKIP_TIME);

        public final int keyType;
        public final String key;

        KEY(int keyType, String key) {
            this.keyType = keyType;
            this.key = key;
        }
    }

    public static final class Constants {
        public static final int KEY_TYPE_IMAGE = 1;
        public static final int KEY_TYPE_TEXT = 2;
        public static final int KEY_TYPE_VIEW = 3;
        public static final int KEY_TYPE_INT = 4;

        public static final String KEY_COUNT_DOWN = "count_down";
        public static final String KEY_COUNT_DOWN_ENABLE = "count_down_enable";
        public static final String KEY_POSITIVE_VALUE = "positive_value";
        public static final String KEY_RANDOM_IMAGE = "random_image";
        public static final String KEY_SKIP_TIME = "skip_time";

        public static final String PARAM_COUNT_DOWN_MILLIS = "count_down_millis";
        public static final String PARAM_IMAGE_INDEX = "image_index";
        public static final String PARAM_IMAGE_NAME = "image_name";
        public static final String PARAM_INTERVAL = "interval";
    }

    /** Keys of the preLoadInfo map. */
    public static final class InfoKey {
        public static final String DISPLAY_TIME = "display_time";
    }

    /** The touch that led to an action, in the wrapper's screen space. */
    public static class Event {
        public MotionEvent downEvent;
        public MotionEvent upEvent;
        public int downX;
        public int downY;
        public long downTime;
        public int upX;
        public int upY;
        public long upTime;
    }

    /** What the renderer reports to its host. */
    public interface ActionCallBack {
        void onLoadSuccess(Map dataMap, String cid, int type, Map params);

        void onLoadFailed(Map dataMap, String msg, Map params);

        void preLoadInfo(Map dataMap, Map info);

        void doAdClick(Map dataMap, String eid, Event event, int clickType, String target, int type, Map params);

        void doAction(Map dataMap, String eid, Event event, String target, int type, Map params);

        void doOtherAction(Map dataMap, String id, Event event, int type, Map params);

        void onSceneExpose(Map dataMap, String sceneId, String subId, int type, Map params);

        void onVideoStart(Map dataMap, String id, int type, int progress, Map params);

        void onVideoPause(Map dataMap, String id, int type, int currentTime, int progress, Map params);

        void onVideoProgress(Map dataMap, String id, int type, int currentTime, int progress, Map params);

        void onVideoPlayEnd(Map dataMap, String id, int type, int currentTime, int progress, Map params);
    }
}
