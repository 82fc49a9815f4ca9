/*
 * Hosts an ad view built by AdPlayer inside a full-size FrameLayout, scales it to fit or fill the
 * container, and relays its events to a ZkViewSDK.ActionCallBack. loadAd creates the player and
 * content view, and eventListener receives load, touch, video and action events from it.
 * onLoadSuccess reads settings from the player's SdkStore, applies configuration, notifies the
 * callback and asks for a random cover image. A background HandlerThread lists and decodes image
 * files, while a main-looper handler runs the countdown, queued config updates, progress writes
 * and the final image assignment. release tears down the player, handlers and thread, after which
 * the methods that need adPlayer return early.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_sdk.SdkStore;
import com.zk.adengine.lk_view.AdContainer;
import com.zk.adengine.log.AdLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWrapperView extends FrameLayout {
    
    /**
     * MSG_PICK_IMAGE and MSG_GET_IMG are handled only by workHandler; MSG_RESET,
     * MSG_REFRESH_CONFIG and MSG_REPORT_PROGRESS are handled only by uiHandler.
     */
    private static final int MSG_GET_IMG = 1;
    private static final int MSG_PICK_IMAGE = 2;
    /**
     * MSG_RESET is the one-second countdown tick that the main-looper handler reschedules for
     * itself.
     */
    private static final int MSG_RESET = 101;
    private static final int MSG_REFRESH_CONFIG = 102;
    private static final int MSG_REPORT_PROGRESS = 103;
    /**
     * Minimum rise between forwarded type-1 progress values; with a gap of 1, a repeated or lower
     * value is dropped.
     */
    private static final int PROGRESS_GAP = 1;
    protected View contentView=null;
    public String cacheDir=null;
    protected Context context=null;
    protected Activity activity=null;
    protected String viewId=null;
    /**
     * Set only by applyConfig when the random-image key is supplied; once true, the random pick in
     * the worker is skipped.
     */
    private boolean imageLoaded;
    private int adIndex=0;
    private boolean paused=false;
    protected AdPlayer adPlayer;
    protected HashMap<ZkViewSDK.KEY, Object> initParams=null;
    protected Map dataMap=null;
    protected ZkViewSDK.ActionCallBack callback=null;
    private String cachedConfig;
    /**
     * Set in onLoadSuccess; until then, config updates from updateParams are parked in
     * pendingAction instead of being applied.
     */
    private boolean loadFinished=false;
    /**
     * File name of the cover image in use; parseIntSafe turns it into the image index reported in
     * action params.
     */
    private String currentImageName;
    /**
     * A value of 2 selects fill-and-crop scaling in updateContentScale; any other value selects
     * fit.
     */
    private int scaleMode=1;
    /**
     * Countdown length in seconds; -1 means never set, which keeps it out of the params maps.
     */
    private int countDownTime=-1;
    /**
     * Seconds left, decremented by each MSG_RESET tick and kept across pause so resume can
     * continue from it.
     */
    private int remainingCountDown=-1;
    /**
     * Defaults to false, so no countdown runs until KEY_COUNT_DOWN_ENABLE arrives with a value
     * above 0.
     */
    private boolean countDownEnabled=false;
    /**
     * Start of the PARAM_INTERVAL measurement; zero means the ad has not loaded yet, so no
     * interval is reported.
     */
    private long lastReportTime=0;
    /**
     * Only the newest config received before load is kept; it runs once in onLoadSuccess in place
     * of initParams.
     */
    private Runnable pendingAction;
    private ClickManager.ClickState clickState;
    /**
     * Last scale set by updateContentScale; dispatchAction multiplies the recorded touch
     * coordinates by it.
     */
    private float fitScale=1.0f;
    private String reportTag;
    /**
     * Set by resume and read by pause, so the pause report carries the time played since the last
     * resume.
     */
    private long playStartTime;
    /**
     * Set by loadAd and read in onLoadSuccess to report how long loading took.
     */
    private long loadStartTime;

    /**
     * Stores the arguments and starts the worker thread, so every instance owns a running
     * HandlerThread until release quits it.
     */
    public AdWrapperView(Activity activity, Context context,int scaleMode, String cacheDir, HashMap<ZkViewSDK.KEY, Object> initParams, int adIndex,
                         Map dataMap, ZkViewSDK.ActionCallBack callback) {
        super(context);
        this.context = context;
        this.activity=activity;
        this.adIndex=adIndex;
        this.scaleMode=scaleMode;
        this.initParams = initParams;
        this.dataMap=dataMap;
        this.callback=callback;
        // The suffix is appended only when missing, so a directory passed with or without it ends
        // up as the same path.
        if (!cacheDir.endsWith(decrypt_string.decrypt(new int[]{60642, 205}))) {
            this.cacheDir = cacheDir + decrypt_string.decrypt(new int[]{60642, 205});
        } else {
            this.cacheDir = cacheDir;
        }
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initWorkHandler();
        initUiHandler();
    }

    /**
     * Passes 0, 1 and 2 through and turns any other value into -1, so callbacks only ever see
     * these four values; for example 5 becomes -1.
     */
    private int mapActionType(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Does nothing until both the player and a measured content view exist.
     */
    private void updateContentScale() {
        if (contentView == null || adPlayer == null) {
            return;
        }

        float containerW = getMeasuredWidth();
        float containerH = getMeasuredHeight();
        float contentW = contentView.getMeasuredWidth();
        float contentH = contentView.getMeasuredHeight();
        // A zero content size would make the ratios infinite, so scaling waits for a later measure
        // pass.
        if (contentH == 0 || contentW == 0) {
            return;
        }

        float widthRatio = containerW / contentW;
        float heightRatio = containerH / contentH;
        // minRatio is the smaller ratio, so the whole content fits inside the container. Mode 2 takes
        // the larger ratio instead, which fills the container and crops the overflow. Example: a
        // 1080x1920 container with 540x1200 content gives ratios 2.0 and 1.6, so fit uses 1.6 and
        // fill uses 2.0.
        float minRatio = (heightRatio > widthRatio) ? widthRatio : heightRatio;
        float scale;
        if (scaleMode == 2) {
            float maxRatio = (heightRatio < widthRatio) ? widthRatio : heightRatio;
            scale = maxRatio;
        } else {
            scale = minRatio;
        }
        fitScale = scale;
        // The pivot is the top-left corner so scaling grows right and down, and the translation
        // below then centres the result.
        contentView.setPivotX(0f);
        contentView.setPivotY(0f);
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
        // With the example above in fit mode: (1080 - 540 * 1.6) / 2 = 108 horizontally and (1920
        // - 1200 * 1.6) / 2 = 0 vertically; in fill mode the content overflows and the negative
        // offset crops both sides evenly.
        int tx = (int) ((containerW - contentW * scale) / 2);
        int ty = (int) ((containerH - contentH * scale) / 2);
        contentView.setTranslationX(tx);
        contentView.setTranslationY(ty);
        forceLayout();
    }

    /**
     * Bridges player events to the callback; only onAction is moved to uiHandler, the other
     * methods run on the thread that calls them.
     */
    protected AdEventListener eventListener = new AdEventListener() {

        @Override
        public void onReady() {
            onLoadSuccess();
        }

        // Any event string is treated as a load failure, which also releases the whole view.
        @Override
        public void onEvent(String error) {
            onLoadFailed(error);
        }

        @Override
        public void onLoadStart() {

        }

        @Override
        public void onLoadFailed(String source) {
            // The view is released right after reporting, so the instance cannot be reloaded
            // afterward.
            notifyLoadFailed(source);
            release();
        }

        @Override
        public void onLoadSuccess() {
            // Order matters: store values are read first, then config is applied, then the
            // callback is told, then the cover image is requested.
            try {
                SdkStore store = null;
                String cid = null;
                String jsonParams = decrypt_string.decrypt(new int[]{13241});
                int type = 0;
                String dls = decrypt_string.decrypt(new int[]{13241});
                // The first PARAM_INTERVAL is measured from this moment.
                lastReportTime = System.currentTimeMillis();
                loadFinished = true;
                if (adPlayer != null) {
                    // a failing read keeps the values read so far and loading goes on
                    try {
                        store = adPlayer.getSdkStore();
                        cid = store.getString(decrypt_string.decrypt(new int[]{35251, 213, 218, 193, 192, 199, 236, 192, 208, 214, 221, 214, 236, 221, 210, 222, 214}));
                        cachedConfig = cid;
                        String typeText = adPlayer.getSdkStore().getString(decrypt_string.decrypt(new int[]{50980, 66, 77, 86, 87, 80, 123, 87, 71, 65, 74, 65, 123, 80, 93, 84, 65}));
                        if (!TextUtils.isEmpty(typeText)) {
                            // The text is parsed as a float and truncated, so "2.7" gives type 2.
                            type = (int) Float.parseFloat(typeText);
                        }
                        dls = adPlayer.getSdkStore().getString(decrypt_string.decrypt(new int[]{48926, 120, 119, 108, 109, 106, 65, 109, 125, 123, 112, 123, 65, 114, 113, 121}));
                        String videoParam = adPlayer.getSdkStore().getString(decrypt_string.decrypt(new int[]{3429, 22, 14, 12, 21, 58, 17, 12, 8, 0}));
                        if (!TextUtils.isEmpty(videoParam)) {
                            // The duration feeds setCountDownTime; startCountDown only starts
                            // ticking if the countdown has already been enabled.
                            int duration = (int) Float.parseFloat(videoParam);
                            setCountDownTime(duration);
                            startCountDown();
                        }
                        jsonParams = adPlayer.getSdkStore().getString(decrypt_string.decrypt(new int[]{47087, 131, 128, 142, 139, 176, 156, 154, 140, 140, 138, 156, 156, 176, 131, 128, 136}));
                        initClickState();
                    } catch (Throwable e) {
                    }
                }
                // A config update that arrived before load replaces initParams entirely;
                // initParams are then never applied here.
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                } else {
                    applyConfig(initParams);
                }
                if (callback != null) {
                    Map params = null;
                    // Store-supplied JSON wins; without it the callback gets a map holding only
                    // the countdown in milliseconds, or an empty map.
                    if (!TextUtils.isEmpty(jsonParams)) {
                        params = parseParams(jsonParams);
                    } else {
                        params = buildDefaultParams();
                    }
                    callback.onLoadSuccess(dataMap, cid, mapActionType(type), params);
                    // A non-empty value triggers a second callback through dispatchOtherAction
                    // after onLoadSuccess.
                    if (!TextUtils.isEmpty(dls)) {
                        dispatchOtherAction(cid, type, dls);
                    }
                }
                reportEvent(decrypt_string.decrypt(new int[]{44471, 193, 222, 210, 192, 232, 219, 216, 214, 211, 232, 196, 194, 212, 212, 210, 196, 196}), (System.currentTimeMillis() - loadStartTime), decrypt_string.decrypt(new int[]{16671}), decrypt_string.decrypt(new int[]{59325}), decrypt_string.decrypt(new int[]{9248}));
                // Runs after config is applied, so a random-image key in the config has already
                // set imageLoaded and the random pick is skipped.
                requestCoverImage();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTouchUp(MotionEvent motionEvent, int x, int y) {
            if (motionEvent != null) {
                upY=y;
                upX=x;
                upEvent=motionEvent;
                upTime=System.currentTimeMillis();
            }
        }

        @Override
        public void onTouchDown(MotionEvent motionEvent, int x, int y) {
            if (motionEvent != null) {
                downEvent=motionEvent;
                downX=x;
                downY=y;
                downTime=System.currentTimeMillis();
                upY=0;
                upX=0;
                upEvent=null;
                upTime=0;
            }
        }

        @Override
        public void onVideoPlayEnd(String id, int type, int currentTime, int progress, Map map) {
            if (callback != null) {
                callback.onVideoPlayEnd(dataMap, id, mapActionType(type), currentTime, progress, map);
            }
        }

        @Override
        public void onVideoProgress(String id, int type, int currentTime, int progress, Map map) {
            if (callback != null) {
                callback.onVideoProgress(dataMap, id, mapActionType(type), currentTime, progress, map);
            }
        }

        @Override
        public void onVideoStart(String id, int type, int progress, Map map) {
            if (callback != null) {
                callback.onVideoStart(dataMap, id, mapActionType(type), progress, map);
            }
        }

        @Override
        public void onVideoPause(String id, int type, int currentTime, int progress, Map map) {
            if (callback != null) {
                callback.onVideoPause(dataMap, id, mapActionType(type), currentTime, progress, map);
            }
        }

        @Override
        public void onAction(String id, int type, String params) {
            // Posting moves dispatchAction onto the main looper; after release uiHandler is null
            // and the action is dropped.
            if (uiHandler != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchAction(id, type, params);
                    }
                });
            }
        }
        @Override
        public void onViewAction(final View view, final Map params) {

        }

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        }
    };

    /**
     * Touch state written by eventListener and read by dispatchAction to build each
     * ZkViewSDK.Event.
     */
    private int upX, upY;
    private int downX, downY;
    private long downTime, upTime;
    private MotionEvent upEvent, downEvent;

    /**
     * Routes an action by the prefix of its id: the first two prefixes become doAdClick with kind
     * 0 or 1, the third becomes doAction, the fourth becomes onSceneExpose, and any unmatched id
     * goes to doOtherAction.
     */
    private void dispatchAction(String id, int type, String params) {
        try {
            if (callback == null) {
                return;
            }
            // viewLoc receives the content view's screen position and contentLoc receives this
            // wrapper's.
            int viewLoc[] = new int[2];
            int contentLoc[] = new int[2];
            contentView.getLocationOnScreen(viewLoc);
            getLocationOnScreen(contentLoc);
            ZkViewSDK.Event event = new ZkViewSDK.Event();
            event.downEvent = downEvent;
            event.upEvent = upEvent;
            // Coordinates from the player are scaled by fitScale and shifted by the content's
            // offset. Example: downX 100, fitScale 1.6, wrapper at x 0 and content at x 108 gives
            // 160 - (0 - 108) = 268.
            event.downX = (int) (downX * fitScale - (contentLoc[0] - viewLoc[0]));
            event.downY = (int) (downY * fitScale - (contentLoc[1] - viewLoc[1]));
            event.downTime = downTime;
            event.upX = (int) (upX * fitScale - (contentLoc[0] - viewLoc[0]));
            event.upY = (int) (upY * fitScale - (contentLoc[1] - viewLoc[1]));
            event.upTime = upTime;
            // parseParams returns null for empty or malformed JSON, so the callbacks may receive a
            // null map.
            Map map = parseParams(params);
            boolean actionConsumed = false;
            if (id.startsWith(decrypt_string.decrypt(new int[]{50698, 107, 110, 105, 102, 99, 105, 97, 85, 104, 126, 100, 85}))) {
                String target = decrypt_string.decrypt(new int[]{15728});
                String eid = id;
                // Only an id that splits into exactly two parts yields a separate event id and
                // target; otherwise the whole id and a default target are used.
                String[] parts = id.split(decrypt_string.decrypt(new int[]{36811, 241}));
                if (parts != null && parts.length == 2) {
                    eid = parts[0];
                    target = parts[1];
                }
                callback.doAdClick(dataMap, eid, event, 0, target, mapActionType(type), map);
                reportEvent(decrypt_string.decrypt(new int[]{17367, 182, 179, 182, 180, 163, 190, 184, 185}), -1, target, eid, decrypt_string.decrypt(new int[]{24068}));
                actionConsumed = true;
            } else if (id.startsWith(decrypt_string.decrypt(new int[]{24770, 163, 166, 161, 174, 171, 161, 169, 157, 172, 173, 182, 157, 160, 182, 172, 157}))) {
                String target = decrypt_string.decrypt(new int[]{15728});
                String eid = id;
                String[] parts = id.split(decrypt_string.decrypt(new int[]{36811, 241}));
                if (parts != null && parts.length == 2) {
                    eid = parts[0];
                    target = parts[1];
                }
                callback.doAdClick(dataMap, eid, event, 1, target, mapActionType(type), map);
                reportEvent(decrypt_string.decrypt(new int[]{17367, 182, 179, 182, 180, 163, 190, 184, 185}), -1, target, eid, decrypt_string.decrypt(new int[]{24068}));
                actionConsumed = true;
            } else if (id.startsWith(decrypt_string.decrypt(new int[]{44710, 211, 213, 195, 212, 199, 197, 210, 207, 201, 200, 249}))) {
                String target = decrypt_string.decrypt(new int[]{15728});
                String eid = id;
                String[] parts = id.split(decrypt_string.decrypt(new int[]{36811, 241}));
                if (parts != null && parts.length == 2) {
                    eid = parts[0];
                    target = parts[1];
                }
                // ClickManager runs only for two specific event ids whose click flags are both
                // set; the second id also needs extendedAllowed.
                if ((decrypt_string.decrypt(new int[]{12399, 26, 28, 10, 29, 14, 12, 27, 6, 0, 1, 48, 12, 0, 26, 1, 27, 11, 0, 24, 1}).equals(eid) && clickState != null && clickState.enabled && clickState.allowed) || (decrypt_string.decrypt(new int[]{28089, 204, 202, 220, 203, 216, 218, 205, 208, 214, 215, 230, 202, 210, 208, 201}).equals(eid) && clickState != null && clickState.enabled && clickState.allowed && clickState.extendedAllowed)) {
                    actionConsumed = true;
                    // Marking closeDelayed makes close() wait four seconds before releasing.
                    if (clickState.type == ClickManager.TYPE_DEFAULT) {
                        clickState.closeDelayed = true;
                    }
                    ClickManager.getInstance().handle(this, context, activity, clickState);
                }
                // doAction is called whether or not ClickManager handled the action.
                callback.doAction(dataMap, eid, event, target, mapActionType(type), map);
                reportEvent(decrypt_string.decrypt(new int[]{9003, 94, 88, 78, 89, 74, 72, 95, 66, 68, 69}), -1, target, eid, decrypt_string.decrypt(new int[]{55850}));
                actionConsumed = true;
            } else if (id.startsWith(decrypt_string.decrypt(new int[]{21222, 149, 133, 131, 136, 131, 185}))) {
                String[] parts = id.split(decrypt_string.decrypt(new int[]{36811, 241}));
                // A single part is used as both scene ids; with two or more parts only the first
                // two are used.
                if (parts != null && parts.length == 1) {
                    callback.onSceneExpose(dataMap, parts[0], parts[0], mapActionType(type), map);
                    actionConsumed = true;
                } else if (parts != null && parts.length >= 2) {
                    callback.onSceneExpose(dataMap, parts[0], parts[1], mapActionType(type), map);
                    actionConsumed = true;
                }
            }
            if (!actionConsumed) {
                callback.doOtherAction(dataMap, id, event, mapActionType(type), map);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to a constant for both ids when initParams is null, as after release.
     */
    private void reportEvent(String event, long time, String cid, String eid, String extra) {
        String aid = decrypt_string.decrypt(new int[]{15787});
        String uid = aid;
        if (initParams != null) {
            aid = (String) initParams.get(ZkViewSDK.KEY.KEY_AD_ID);
            uid = (String) initParams.get(ZkViewSDK.KEY.KEY_USER_ID);
        }
        AdLogger.getInstance().report(context, event, cacheDir, reportTag, aid, uid, adIndex, time, cid, eid, extra, dataMap);
    }

    /**
     * Removes the characters matched by the pattern and parses what remains; a null name, no
     * digits or an overflowing number all give 0.
     */
    private int parseIntSafe(String text) {
        try {
            Matcher m = Pattern.compile(decrypt_string.decrypt(new int[]{58138, 65, 68, 42, 55, 35, 71})).matcher(text);
            return Integer.parseInt(m.replaceAll(decrypt_string.decrypt(new int[]{58622})).trim());
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Only asks the worker to pick an image when the store has a random-image view and no image
     * was supplied by config.
     */
    private void requestCoverImage() {
        View imageView = adPlayer.getSdkStore().findView(ZkViewSDK.Constants.KEY_RANDOM_IMAGE);
        if (imageView != null && !imageLoaded) {
            Message msg = Message.obtain();
            HashMap params = new HashMap();
            params.put(decrypt_string.decrypt(new int[]{43636, 4, 21, 6, 21, 25, 43, 2, 29, 17, 3}), imageView);
            msg.obj = params;
            msg.what = MSG_PICK_IMAGE;
            if (workHandler != null) {
                workHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Synchronized with release, pause and resume; the player is created once and reused, but a
     * new content view is requested on each call.
     */
    public synchronized void loadAd(int bundle, int what) {
        try {
            loadStartTime=System.currentTimeMillis();
            reportEvent(decrypt_string.decrypt(new int[]{37257, 255, 224, 236, 254, 214, 250, 253, 232, 251, 253, 214, 229, 230, 232, 237}), -1, decrypt_string.decrypt(new int[]{1826}), decrypt_string.decrypt(new int[]{58965}), decrypt_string.decrypt(new int[]{56907}));
            // Takes the part of toString() from the first marker to eight characters past the
            // second; a missing marker throws and is reported through notifyLoadFailed.
            viewId = cacheDir + toString().substring(toString().indexOf(decrypt_string.decrypt(new int[]{42151, 220})), toString().indexOf(decrypt_string.decrypt(new int[]{62658, 185})) + 8);
            if (adPlayer == null) {
                adPlayer = new AdPlayer(context,1,bundle, what);
            }
            contentView = adPlayer.createView(cacheDir, eventListener);
            // Adding only a view without a parent avoids addView throwing for a child already
            // attached elsewhere.
            if (contentView != null && contentView.getParent() == null) {
                addView(contentView);
                invalidate();
            }
        } catch (Throwable e) {
            notifyLoadFailed(e.getMessage());
        }
    }

    /**
     * Callback first, then the report; exceptions without a message pass a null msg.
     */
    protected void notifyLoadFailed(String msg) {
        try {
            if (callback != null) {
                callback.onLoadFailed(dataMap, msg, null);
            }
            reportEvent(decrypt_string.decrypt(new int[]{22824, 94, 65, 77, 95, 119, 68, 71, 73, 76, 119, 77, 90, 90, 71, 90}), -1, decrypt_string.decrypt(new int[]{53001}), decrypt_string.decrypt(new int[]{21333}), msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The content is measured at the store's design size times its scale, keeping the parent's
     * measure modes, before updateContentScale fits it into this view.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (contentView != null) {
                int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
                int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
                // A zero-size spec leaves the content unmeasured, so no scale is applied on this
                // pass.
                if (parentWidth <= 0 || parentHeight <= 0) {
                    return;
                }
                float scale = adPlayer.getSdkStore().getScale();
                float scaleWidth = adPlayer.getSdkStore().getWidth() * scale;
                float scaleHeight = adPlayer.getSdkStore().getHeight() * scale;
                int wms = MeasureSpec.makeMeasureSpec((int) scaleWidth, MeasureSpec.getMode(widthMeasureSpec));
                int hms = MeasureSpec.makeMeasureSpec((int) scaleHeight, MeasureSpec.getMode(heightMeasureSpec));
                contentView.measure(wms, hms);
                // The content view is expected to be a ViewGroup; a failing cast is caught below
                // and reported as a load failure.
                ViewGroup vg = (ViewGroup) contentView;
                // Each child gets the same spec as the content view itself.
                for (int i = 0; i < vg.getChildCount(); i++) {
                    vg.getChildAt(i).measure(wms, hms);
                }
                updateContentScale();
            }
        } catch (Exception e) {
            notifyLoadFailed(e.getMessage());
        }
    }

    /**
     * A 5-second countdown gives 5000; an unset countdown of -1 gives an empty map.
     */
    private Map buildDefaultParams() {
        Map map = new HashMap();
        if (countDownTime >= 0) {
            map.put(ZkViewSDK.Constants.PARAM_COUNT_DOWN_MILLIS, countDownTime * 1000);
        }
        return map;
    }

    /**
     * Copies each string value except three special keys, which are replaced by values computed
     * here when present in the JSON.
     */
    private Map parseParams(String destParams) {
        try {
            if (TextUtils.isEmpty(destParams)) {
                return null;
            }
            Map map = new HashMap();
            JSONObject jsonObject = new JSONObject(destParams);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                if (!TextUtils.isEmpty(key) && !key.equals(ZkViewSDK.Constants.PARAM_IMAGE_INDEX) && !key.equals(ZkViewSDK.Constants.PARAM_IMAGE_NAME) && !key.equals(ZkViewSDK.Constants.PARAM_INTERVAL)) {
                    map.put(key, jsonObject.getString(key));
                }
            }
            if (jsonObject.has(ZkViewSDK.Constants.PARAM_IMAGE_INDEX)) {
                // A null or non-numeric image name yields index 0.
                map.put(ZkViewSDK.Constants.PARAM_IMAGE_INDEX, parseIntSafe(currentImageName));
            }
            if (jsonObject.has(ZkViewSDK.Constants.PARAM_IMAGE_NAME)) {
                map.put(ZkViewSDK.Constants.PARAM_IMAGE_NAME, currentImageName);
            }

            if (jsonObject.has(ZkViewSDK.Constants.PARAM_INTERVAL)) {
                // The timestamp is reset after each report, so consecutive actions measure the gap
                // between them; an action 3000 ms after load reports 3000.
                if (lastReportTime != 0) {
                    int diff = (int) (System.currentTimeMillis() - lastReportTime);
                    map.put(ZkViewSDK.Constants.PARAM_INTERVAL, diff);
                    lastReportTime = System.currentTimeMillis();
                }
            }
            if (jsonObject.has(ZkViewSDK.Constants.PARAM_COUNT_DOWN_MILLIS)) {
                if (countDownTime >= 0) {
                    map.put(ZkViewSDK.Constants.PARAM_COUNT_DOWN_MILLIS, countDownTime * 1000);
                }
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a fresh state on each load; a failing read leaves the fields filled so far in place.
     */
    private void initClickState() {
        try {
            clickState = new ClickManager.ClickState();
            clickState.path = cacheDir;
            clickState.type = adPlayer.getSdkStore().getType();
            clickState.kind = adPlayer.getSdkStore().getKind();
            clickState.scale = adPlayer.getSdkStore().getScale();
            String jsonParams = adPlayer.getSdkStore().getString(decrypt_string.decrypt(new int[]{54197, 214, 217, 218, 198, 208, 234, 212, 219, 220, 216, 234, 193, 220, 216, 208}));
            if (!TextUtils.isEmpty(jsonParams)) {
                clickState.configValue = (int) Float.parseFloat(jsonParams);
            }
            jsonParams = adPlayer.getSdkStore().getString(decrypt_string.decrypt(new int[]{26471, 15, 6, 17, 2, 56, 1, 11, 8, 6, 19, 56, 14, 4, 8, 9}));
            if (!TextUtils.isEmpty(jsonParams)) {
                // A flag counts as set when its float truncates to 1, so "1.9" is also true.
                clickState.enabled = (int) Float.parseFloat(jsonParams) == 1;
            }
            jsonParams = adPlayer.getSdkStore().getString(decrypt_string.decrypt(new int[]{51369, 218, 193, 198, 222, 246, 192, 202, 198, 199}));
            if (!TextUtils.isEmpty(jsonParams)) {
                clickState.allowed = (int) Float.parseFloat(jsonParams) == 1;
            }
            jsonParams = adPlayer.getSdkStore().getString(decrypt_string.decrypt(new int[]{34738, 193, 218, 221, 197, 237, 219, 209, 221, 220, 237, 211, 212, 198, 215, 192, 237, 193, 217, 219, 194}));
            if (!TextUtils.isEmpty(jsonParams)) {
                clickState.extendedAllowed = (int) Float.parseFloat(jsonParams) == 1;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Sends a second doAction with an empty Event and cid as the target.
     */
    private void dispatchOtherAction(String cid, int type, String dls) {
        try {
            if (callback == null) {
                return;
            }
            Map map = null;
            if (!TextUtils.isEmpty(dls)) {
                map = parseParams(dls);
            }
            callback.doAction(dataMap, decrypt_string.decrypt(new int[]{29866, 223, 217, 207, 216, 203, 201, 222, 195, 197, 196, 245, 197, 218, 207, 196, 203, 206, 217, 194, 197, 221}), new ZkViewSDK.Event(), cid, mapActionType(type), map);
        } catch (Throwable e) {
        }
    }

    /**
     * The handler runs on the main looper, so the countdown, config and progress writes all touch
     * the store from the main thread.
     */
    private void initUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == MSG_RESET) {
                            // Each tick writes the remaining seconds and reschedules itself until
                            // zero; starting from 3, the ticks at 1, 2 and 3 seconds write 2, 1
                            // and 0.
                            if (remainingCountDown > 0) {
                                remainingCountDown--;
                                if (adPlayer != null && adPlayer.getSdkStore() != null) {
                                    adPlayer.getSdkStore().put(ZkViewSDK.Constants.KEY_COUNT_DOWN, decrypt_string.decrypt(new int[]{16526}) + remainingCountDown);
                                }
                                if (uiHandler != null) {
                                    uiHandler.sendEmptyMessageDelayed(MSG_RESET, 1000);
                                }
                            }
                            return;
                        }
                        if (msg.what == MSG_REFRESH_CONFIG) {
                            final HashMap params = (HashMap) msg.obj;
                            // Before load, a later update overwrites pendingAction, so only the
                            // newest one is applied.
                            if (loadFinished) {
                                applyConfig(params);
                            } else {
                                pendingAction = new Runnable() {
                                    @Override
                                    public void run() {
                                        applyConfig(params);
                                    }
                                };
                            }
                            return;
                        }
                        if (msg.what == MSG_REPORT_PROGRESS) {
                            // The progress type and value are written to the store as strings.
                            ProgressInfo info = (ProgressInfo) msg.obj;
                            if (adPlayer != null && adPlayer.getSdkStore() != null) {
                                adPlayer.getSdkStore().put(decrypt_string.decrypt(new int[]{56412, 56, 51, 43, 50, 48, 51, 61, 56, 3, 47, 40, 61, 40, 57}), decrypt_string.decrypt(new int[]{16526}) + info.type);
                                adPlayer.getSdkStore().put(decrypt_string.decrypt(new int[]{2172, 24, 19, 11, 18, 16, 19, 29, 24, 35, 12, 14, 19, 27, 14, 25, 15, 15}), decrypt_string.decrypt(new int[]{16526}) + info.value);
                            }
                            return;
                        }
                    } catch (Throwable e) {
                    }
                }
            };
        }
    }

    private HandlerThread workThread;
    private Handler workHandler;
    private Handler uiHandler;

    /**
     * The worker thread does file listing and bitmap decoding away from the main thread; each
     * result goes back to uiHandler.
     */
    private void initWorkHandler() {
        workThread = new HandlerThread(decrypt_string.decrypt(new int[]{11685, 192, 203, 194, 204, 203, 192, 250, 210, 202, 215, 206}));
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // A config-supplied image wins over the random pick, even when this message
                    // was queued earlier.
                    if (msg.what == MSG_PICK_IMAGE) {
                        if (imageLoaded) {
                            return;
                        }
                        List<String> list = new ArrayList<>();
                        File file = new File(cacheDir + decrypt_string.decrypt(new int[]{13677, 66}) + decrypt_string.decrypt(new int[]{40951, 150, 147, 133, 146, 132}));
                        if (!file.exists()) {
                            return;
                        }
                        File[] files = file.listFiles();
                        if (files == null) {
                            return;
                        }
                        for (File name : files) {
                            if (!name.isDirectory()) {
                                list.add(name.getName());
                            }
                        }
                        // An empty folder makes nextInt throw, which the outer catch swallows, so
                        // no image is set.
                        int random = new Random().nextInt(list.size());
                        String randomImage = list.get(random);
                        currentImageName = randomImage;
                        // This local shadows the reportTag field, which stays unchanged.
                        String reportTag = cacheDir + decrypt_string.decrypt(new int[]{40951, 150, 147, 133, 146, 132}) + decrypt_string.decrypt(new int[]{13677, 66}) + currentImageName;
                        Message message = Message.obtain();
                        HashMap params = new HashMap();
                        params.put(decrypt_string.decrypt(new int[]{57670, 54, 39, 52, 39, 43, 25, 48, 47, 35, 49}), (((HashMap) msg.obj).get(decrypt_string.decrypt(new int[]{57670, 54, 39, 52, 39, 43, 25, 48, 47, 35, 49})))); // 图片对应的图片框
                        params.put(decrypt_string.decrypt(new int[]{26060, 188, 173, 190, 173, 161, 147, 188, 173, 184, 164}), reportTag); // 图片路径
                        params.put(decrypt_string.decrypt(new int[]{21307, 90, 95, 100, 73, 94, 72, 100, 82, 85, 95, 94, 67}), decrypt_string.decrypt(new int[]{49327}) + parseIntSafe(currentImageName));
                        message.obj = params;
                        message.what = MSG_GET_IMG;
                        // The decode request is sent only when the chosen file exists.
                        if (new File(reportTag).exists() && workHandler != null) {
                            workHandler.sendMessage(message);
                        }
                    } else if (msg.what == MSG_GET_IMG) {
                        // Decodes on this thread and posts the bitmap to uiHandler, since views
                        // are updated on the main thread.
                        HashMap params = (HashMap) msg.obj;
                        final View view = (View) params.get(decrypt_string.decrypt(new int[]{57670, 54, 39, 52, 39, 43, 25, 48, 47, 35, 49}));
                        final String path = (String) params.get(decrypt_string.decrypt(new int[]{26060, 188, 173, 190, 173, 161, 147, 188, 173, 184, 164}));
                        final String imageBtn = (String) params.get(decrypt_string.decrypt(new int[]{21307, 90, 95, 100, 73, 94, 72, 100, 82, 85, 95, 94, 67}));
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        try {
                            File file = new File(path);
                            if (!file.exists()) {
                                return;
                            }
                            // decodeFile returns null for an unreadable image, and that null is
                            // passed on to setViewImage.
                            final Bitmap image = BitmapFactory.decodeFile(path);
                            if (uiHandler != null) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (adPlayer == null) {
                                                return;
                                            }
                                            // The index is present only for random-image requests,
                                            // so other images leave the stored index untouched.
                                            if (!TextUtils.isEmpty(imageBtn)) {
                                                adPlayer.getSdkStore().put(decrypt_string.decrypt(new int[]{37184, 33, 36, 31, 50, 37, 51, 31, 41, 46, 36, 37, 56}), imageBtn);
                                            }
                                            adPlayer.getSdkStore().setViewImage(view, path, image);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Throwable e) {
                        }
                    }
                } catch (Throwable e) {
                }
            }
        };
    }

    /**
     * Applies each entry by its key type; a missing player, store or map does nothing, and a
     * failure stops the remaining entries.
     */
    public void applyConfig(HashMap<ZkViewSDK.KEY, Object> params) {
        try {
            if (adPlayer == null || adPlayer.getSdkStore() == null || params == null) {
                return;
            }
            if (params.size() > 0) {
                Iterator iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<ZkViewSDK.KEY, Object> entry = (Map.Entry<ZkViewSDK.KEY, Object>) iterator.next();
                    ZkViewSDK.KEY key = entry.getKey();
                    Object value = entry.getValue();
                    // A String value is a file path decoded on the worker; a Bitmap value is set
                    // directly on this thread.
                    if (key.keyType == ZkViewSDK.Constants.KEY_TYPE_IMAGE) {
                        View view = adPlayer.getSdkStore().findView(key.key);
                        if (view == null) {
                            continue;
                        }
                        // a failing image entry is skipped, the others are still applied
                        try {
                            if (value instanceof String) {
                                Message message = Message.obtain();
                                HashMap map = new HashMap();
                                String path = (String) value;
                                // For the random-image key the value is a file name inside the
                                // images folder, and imageLoaded stops the random pick from
                                // overriding it.
                                if (ZkViewSDK.Constants.KEY_RANDOM_IMAGE.equals(key.key)) {
                                    currentImageName = (String) value;
                                    imageLoaded = true;
                                    path = cacheDir + decrypt_string.decrypt(new int[]{16810, 203, 206, 216, 207, 217}) + decrypt_string.decrypt(new int[]{47217, 94}) + currentImageName;
                                    map.put(decrypt_string.decrypt(new int[]{14767, 206, 203, 240, 221, 202, 220, 240, 198, 193, 203, 202, 215}), decrypt_string.decrypt(new int[]{9591}) + parseIntSafe(currentImageName));
                                }
                                map.put(decrypt_string.decrypt(new int[]{19450, 138, 155, 136, 155, 151, 165, 140, 147, 159, 141}), view);
                                map.put(decrypt_string.decrypt(new int[]{21581, 61, 44, 63, 44, 32, 18, 61, 44, 57, 37}), path);
                                message.obj = map;
                                message.what = MSG_GET_IMG;
                                // A path to a missing file is ignored and the view keeps its
                                // current image.
                                if (new File(path).exists()) {
                                    if (workHandler != null) {
                                        workHandler.sendMessage(message);
                                    }
                                }
                            } else if (value instanceof Bitmap) {
                                if (this.adPlayer != null) {
                                    this.adPlayer.getSdkStore().setViewImage(view, null, (Bitmap) value);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else if (key.keyType == ZkViewSDK.Constants.KEY_TYPE_TEXT) {
                        if (value instanceof String) {
                            View view = adPlayer.getSdkStore().findView(key.key);
                            if (view == null) {
                                continue;
                            }
                            // Empty text is ignored, so the view keeps its current text.
                            if (!TextUtils.isEmpty((String) value)) {
                                adPlayer.getSdkStore().setViewText(view, (String) value);
                            }
                        }
                    } else if (key.keyType == ZkViewSDK.Constants.KEY_TYPE_VIEW) {
                        // Replaces whatever the AdContainer held with the supplied view.
                        if (value instanceof View) {
                            View view = adPlayer.getSdkStore().findView(key.key);
                            if (view instanceof AdContainer) {
                                View tag = (View) value;
                                if (tag != null) {
                                    if (((AdContainer) view).getChildCount() > 0) {
                                        ((AdContainer) view).removeAllViews();
                                    }
                                    ((AdContainer) view).addView(tag);
                                }
                            }
                        }
                    } else if (key.keyType == ZkViewSDK.Constants.KEY_TYPE_INT) {
                        // Integer values drive the countdown, the skip time or a plain store entry
                        // written as a string.
                        if (value instanceof Integer) {
                            if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_COUNT_DOWN)) {
                                setCountDownTime((int) value);
                                startCountDown();
                            } else if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_COUNT_DOWN_ENABLE)) {
                                countDownEnabled = ((int) value) > 0;
                                // A time set while disabled did not start the countdown, so
                                // enabling starts it now if a positive time is waiting and none is
                                // running.
                                if (countDownTime > 0 && remainingCountDown <= 0) {
                                    startCountDown();
                                }
                            } else if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_SKIP_TIME)) {
                                adPlayer.getSdkStore().setSkipTime((int) value);
                            } else {
                                if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_POSITIVE_VALUE)) {
                                    // Values of 0 or below are raised to 1; for example -3 becomes
                                    // 1.
                                    if ((int) value <= 0) {
                                        value = 1;
                                    }
                                }
                                adPlayer.getSdkStore().put(key.key, decrypt_string.decrypt(new int[]{9591}) + value);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries one progress update from reportProgress to the main-looper handler.
     */
    private class ProgressInfo {
        int type;
        int value;
    }

    private int lastProgress = 0;

    /**
     * Type 1 is throttled by PROGRESS_GAP: after 40, a second 40 is dropped and 41 is sent; other
     * types are always forwarded.
     */
    public void reportProgress(int type, int value) {
        if (uiHandler != null) {
            if (type == 1) {
                if (value - lastProgress < PROGRESS_GAP) {
                    return;
                }
                lastProgress = value;
            }
            ProgressInfo info = new ProgressInfo();
            info.type = type;
            info.value = value;
            Message msg = Message.obtain();
            msg.obj = info;
            msg.what = MSG_REPORT_PROGRESS;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Removing queued refreshes first means only the newest params are applied when several arrive
     * quickly.
     */
    public void updateParams(HashMap<ZkViewSDK.KEY, Object> params) {
        if (uiHandler != null) {
            Message msg = Message.obtain();
            msg.obj = params;
            msg.what = MSG_REFRESH_CONFIG;
            uiHandler.removeMessages(MSG_REFRESH_CONFIG);
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Returns null when no player or store exists, as before loadAd or after release.
     */
    public View findView(String var) {
        if (adPlayer != null && adPlayer.getSdkStore() != null) {
            return adPlayer.getSdkStore().findView(var);
        }
        return null;
    }

    /**
     * Pause first so the play time is reported, then release the player, clear references and stop
     * both handlers; a second call returns early because adPlayer is null.
     */
    public synchronized void release() {
        try {
            if (adPlayer == null) {
                return;
            }
            pause();
            reportEvent(decrypt_string.decrypt(new int[]{25948, 42, 53, 57, 43, 3,
                            56, 57, 47, 40, 46, 51, 37}), -1, decrypt_string.decrypt(new int[]{59393}), decrypt_string.decrypt(new int[]{29609}),
                    decrypt_string.decrypt(new int[]{33576}));
            adPlayer.release();
            removeAllViews();
            adPlayer = null;
            dataMap = null;
            initParams = null;
            callback = null;
            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
            }
            if (workThread != null) {
                // quit discards any messages still queued on the worker.
                workThread.quit();
                workThread = null;
            }
            if (pendingAction != null) {
                pendingAction = null;
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Null until loadAd has run.
     */
    public String getViewId() {
        return viewId;
    }

    /**
     * A repeated pause is ignored; ticks stop but remainingCountDown is kept so resume can
     * continue.
     */
    public synchronized void pause() {
        if (adPlayer == null) {
            return;
        }
        if (paused) {
            return;
        }
        reportEvent(decrypt_string.decrypt(new int[]{42202, 172, 179, 191, 173, 133, 178, 179, 190, 191}),
                System.currentTimeMillis() - playStartTime, decrypt_string.decrypt(new int[]{26561}), decrypt_string.decrypt(new int[]{1240}), decrypt_string.decrypt(new int[]{20703}));
        paused = true;
        adPlayer.pause();
        try {
            if (uiHandler != null) {
                uiHandler.removeMessages(MSG_RESET);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The delayed release uses a Handler on the calling thread's looper, so that thread needs a
     * Looper.
     */
    public synchronized void close() {
        if (clickState != null && clickState.closeDelayed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            }, 4000L);
        } else {
            release();
        }
    }

    public void setVideoMute(boolean isMute) {
        if (adPlayer == null) {
            return;
        }
        adPlayer.setVideoMute(isMute);
    }

    /**
     * There is no paused check, so each call reports again and resets playStartTime.
     */
    public synchronized void resume() {
        if (adPlayer == null) {
            return;
        }
        playStartTime = System.currentTimeMillis();
        reportEvent(decrypt_string.decrypt(new int[]{23887, 57, 38, 42, 56, 16, 61, 42, 60, 58, 34, 42}), -1, decrypt_string.decrypt(new int[]{57644}), decrypt_string.decrypt(new int[]{30710}), decrypt_string.decrypt(new int[]{27696}));
        paused = false;
        adPlayer.resume();
        try {
            // Resumes ticking from the remaining seconds rather than restarting the full
            // countdown.
            if (remainingCountDown > 0) {
                if (uiHandler != null) {
                    uiHandler.removeMessages(MSG_RESET);
                    uiHandler.sendEmptyMessageDelayed(MSG_RESET, 1000);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Only stores the seconds; startCountDown must be called to begin ticking.
     */
    public void setCountDownTime(int time) {
        countDownTime = time;
    }

    /**
     * Needs the countdown enabled, a positive time and a live handler; each call restarts from the
     * full time.
     */
    public void startCountDown() {
        try {
            if (!countDownEnabled) {
                return;
            }
            if (countDownTime <= 0 || uiHandler == null) {
                return;
            }
            remainingCountDown = countDownTime;
            if (adPlayer != null && adPlayer.getSdkStore() != null) {
                adPlayer.getSdkStore().put(ZkViewSDK.Constants.KEY_COUNT_DOWN,
                        decrypt_string.decrypt(new int[]{2105}) + remainingCountDown);
            }
            uiHandler.removeMessages(MSG_RESET);
            uiHandler.sendEmptyMessageDelayed(MSG_RESET, 1000);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The content sits at the origin at its measured size; the translation from updateContentScale
     * centres it visually.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null) {
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }

    /**
     * Returning false means this wrapper never consumes touches itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void removeAllViews() {
        contentView = null;
        try {
            super.removeAllViews();
        } catch (Throwable e) {
        }
    }
}
