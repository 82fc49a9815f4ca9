/*
 * Puts a video player view into the dynamic layout and applies label, color, border, mute,
 * duration and display-mode attributes to it. Playback signals are forwarded to the FSCallback
 * registered for the ad. The first of the start, resume, first or last signals posts one
 * auto-triggered action event per instance. The last signal also fires the finish event, and
 * progress goes to the percent event. createView must run before setProperty handles any player
 * attribute, because those cases use the player field it fills.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.video.VideoPlayerView;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.OwnerAware;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.measure.MeasureHelper;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyParser;

class VideoComponent extends BaseComponent<VideoComponent.PlayerView> {

    static class Factory implements Component.Factory {
        @Override
        public Component create(DynamicContext context) {
            return new VideoComponent(context);
        }

    }

    private final static String TAG = "e0";

    private com.qq.e.comm.plugin.adinfo.AdInfo2 adData;
    private FSCallback callback;
    /**
     * Makes sure the action event is posted at most once. It is never reset.
     */
    private boolean exposed = false;
    /**
     * Set in createView. Every player-attribute case in setProperty reads it.
     */
    private PlayerView player;

    private VideoComponent(DynamicContext context) {
        super(context);
    }

    @Override
    protected boolean applyAttribute(String property, ParamValue value) {
        return setProperty(property, value);
    }

    /**
     * Uses the same hash-then-equals matching as the other components. Unmatched names go to
     * super.applyAttribute.
     */
    protected boolean setProperty(String property, ParamValue value) {
        int index;
        switch (property.hashCode()) {
            case -1856306106:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{40524, 60, 45, 43, 41, 15, 45, 62, 40, 4, 41, 37, 43, 36, 56})) ? 9 : -1;
                break;
            case -1476942025:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{54437, 199, 196, 198, 206, 231, 194, 230, 202, 201, 202, 215})) ? 5 : -1;
                break;
            case -1169023802:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{59134, 159, 154, 179, 145, 154, 155, 146})) ? 0 : -1;
                break;
            case -299431109:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{1853, 77, 92, 90, 88, 126, 92, 79, 89, 110, 85, 82, 74, 116, 83, 89, 88, 69, 116, 83, 73, 88, 79, 75, 92, 81})) ? 10 : -1;
                break;
            case 1573:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{28018, 67, 68})) ? 4 : -1;
                break;
            case 1754:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{29638, 241, 247})) ? 2 : -1;
                break;
            case 1755:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{10469, 210, 215})) ? 1 : -1;
                break;
            case 1756:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{48938, 29, 25})) ? 3 : -1;
                break;
            case 32530252:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{40920, 170, 183, 175, 139, 168, 185, 187, 189})) ? 7 : -1;
                break;
            case 531160335:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{9408, 162, 161, 163, 171, 148, 165, 184, 180, 131, 175, 172, 175, 178})) ? 6 : -1;
                break;
            case 1834668881:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{44235, 167, 162, 165, 174, 133, 190, 166, 155, 170, 172, 174, 136, 170, 185, 175})) ? 8 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                adData = (com.qq.e.comm.plugin.adinfo.AdInfo2) value.getObject();
                // The callback is looked up by the ad's registry key. If adData is null, callback
                // keeps its previous value, and while it is null the notify methods and
                // updateProgress do nothing.
                if (adData != null) {
                    callback = ComponentRegistry.getInstance(adData.getRegistryKey(), FSCallback.class);
                }
                break;
            case 1:
                // Any numeric value is narrowed to float for the text size.
                player.setLabelTextSize((float) value.getNumber().doubleValue());
                break;
            case 2:
                player.setLabelText(value.toString());
                break;
            case 3:
                player.setLabelTextColor(PropertyParser.getColor(value));
                break;
            case 4:
                player.setProgressColor(PropertyParser.getColor(value));
                break;
            case 5:
                player.setProgressBackgroundColor(PropertyParser.getColor(value));
                break;
            case 6:
                player.setBorderColor(PropertyParser.getColor(value));
                break;
            case 7:
                player.setMuted(value.getBoolean());
                break;
            case 8:
                // Duration is passed as an int taken from the value.
                player.setDuration(value.getInt());
                break;
            case 9:
                player.setBorderWidth(value.getNumber().doubleValue());
                break;
            case 10:
                player.setDisplayMode(value.getInt());
                break;
            default:
                return super.applyAttribute(property, value);
        }
        return true;
    }

    @Override
    protected PlayerView createView(DynamicContext context) {
        PlayerView view = new PlayerView(context.getContext());
        player = view;
        view.setListener(new VideoPlayerView.Listener() {
            @Override
            public void first() {
                Logger2.debugMessage(TAG, com.common.decrypt_string.decrypt(new int[]{33172, 242, 253, 230, 231, 224, 180, 124564, 119769, 72161, 118546}));
                // Calling notifyStart from several signals is harmless, because only the first
                // call while a callback exists posts.
                notifyStart();
            }

            @Override
            public void last() {
                Logger2.debugMessage(TAG, com.common.decrypt_string.decrypt(new int[]{20167, 171, 166, 180, 179, 231, 76231, 72393, 65735, 120498, 65601}));
                // notifyStart runs before notifyFinish, so an action event is still posted when no
                // start signal came first.
                notifyStart();
                notifyFinish();
            }

            @Override
            public void onStarted() {
                Logger2.debugMessage(TAG, com.common.decrypt_string.decrypt(new int[]{65218, 172, 167, 186, 182, 146, 163, 165, 167}));
                notifyStart();
            }

            @Override
            public void onResumed() {
                Logger2.debugMessage(TAG, com.common.decrypt_string.decrypt(new int[]{54546, 98, 96, 119, 66, 115, 117, 119}));
                notifyStart();
            }

            @Override
            public void onProgress(float progress) {
                updateProgress(progress);
            }

        });
        return view;
    }

    private void notifyStart() {
        if (!exposed && callback != null) {
            // exposed is set before posting, so even a re-entrant signal cannot post a second
            // time.
            exposed = true;
            callback.actionEvent().post(buildConfig());
        }
    }


    private ActionEvent buildConfig() {
        // Fixed action type 4 and trigger type 5, with -1 for both click coordinates, flagged as
        // automatic. It also carries the ad object and this component's viewId.
        ActionEvent config = new ActionEvent(adData);
        config.actionType = 4;
        config.triggerType = 5;
        config.viewId = viewId;
        config.clickX = -1;
        config.clickY = -1;
        config.auto = true;
        return config;
    }

    private void notifyFinish() {
        if (callback != null) {
            // Unlike the action event, finish fires on every last signal.
            callback.finishEvent().fire();
        }
    }

    private void updateProgress(float progress) {
        if (callback != null) {
            // Every progress update is posted as it is, with no filtering or throttling.
            callback.percentEvent().post(progress);
        }
    }

    /**
     * Player view owned by a VideoComponent. It hands visibility changes and measure specs to that
     * owner.
     */
    static class PlayerView extends VideoPlayerView implements OwnerAware<VideoComponent> {

        private VideoComponent presenter;

        public PlayerView(Context context) {
            super(context);
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // presenter stays null until setOwner runs, so visibility changes before that are
            // ignored.
            if (presenter != null) {
                presenter.dispatchVisibilityChanged(changedView, visibility);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // The player's refresh runs after every layout pass.
            refresh();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // presenter is used without a null check here. setOwner must run before the first
            // measure pass.
            MeasureHelper<PlayerView> sizer = presenter.getMeasureHelper();
            Pair<Integer, Integer> size = sizer.getMeasureSpec(widthMeasureSpec, heightMeasureSpec);
            // The view is measured with the helper's specs. When an adjusted spec exists, it is
            // measured again, and that second pass decides the final size.
            super.onMeasure(size.first, size.second);
            Pair<Integer, Integer> frameSize = sizer.getAdjustedMeasureSpec(widthMeasureSpec, heightMeasureSpec);
            if (frameSize != null) {
                super.onMeasure(frameSize.first, frameSize.second);
            }
        }

        @Override
        public void setOwner(VideoComponent presenter) {
            // Delegates to setPresenter, so both routes set the same field.
            setPresenter(presenter);
        }

        public void setPresenter(VideoComponent presenter) {
            this.presenter = presenter;
        }
    }

}
