/*
 * Wraps a countdown view as a dynamic-layout component whose template attributes set its colours,
 * size, text size, seconds and auto-play. They also bind an ad item that picks a countdown
 * strategy, and seek that countdown. The view is created hidden, with zero width and height and a
 * wrap-content size style; applyJson hides it again when either of two keys is applied. Some keys
 * are accepted without effect, and any others fall through to the base class. Seconds are held
 * back until auto-play is on, and the countdown strategy is fixed by the first usable ad item.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.floating.ui.countdown.CountdownBase;
import com.qq.e.comm.plugin.fs.floating.ui.countdown.LabelCountdown;
import com.qq.e.comm.plugin.fs.floating.ui.countdown.ProgressCountdown;
import com.qq.e.comm.plugin.fs.floating.ui.countdown.SecondsCountdown;
import com.qq.e.comm.plugin.fs.floating.ui.countdown.TextCountdown;
import com.qq.e.comm.plugin.popup.CountdownView;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.ViewBinder;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyParser;
import com.qq.e.dl.value.ValueConverter;

import org.json.JSONObject;

class StyledLayer extends BaseComponent<StyledLayer.StyledLayerView> {

    /**
     * Construction is reached only through StyledLayerFactory.
     */
    private StyledLayer(DynamicContext context) {
        super(context);
    }

    @Override
    public void applyJson(String key, JSONObject node) {
        super.applyJson(key, node);
        // Runs after the base class has applied the node. The view null check covers calls made
        // before the view exists.
        if ((key.equals(decrypt_string.decrypt(new int[]{20540, 95, 80, 83, 79, 89, 106, 85, 88, 89, 83, 125, 73, 72,
                83}))
                || key.equals(decrypt_string.decrypt(new int[]{48164, 71, 72, 75, 87, 65, 114, 77, 64, 65, 75})))
                && getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean applyAttribute(String key, ParamValue param) {
        return applyProperty(key, param);
    }

    protected boolean applyProperty(String key, ParamValue param) {
        if (key.equals(decrypt_string.decrypt(new int[]{20190, 168, 183, 186, 187, 177, 142, 178, 191, 167, 138, 183,
                179, 187}))) {
            // Does nothing until bindAdItem has created a countdown, and nothing once that
            // countdown reports it is finished.
            view.seekTo(param.getInt());
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{40037, 4, 1, 40, 10, 1, 0, 9}))) {
            // The parameter object must be an AdInfo2, or the cast throws.
            view.bindAdItem((AdInfo2) param.getObject());
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{49540, 181, 178}))) {
            view.setBackgroundColor(PropertyParser.getColor(param));
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{24404, 101, 109}))) {
            view.setTintColor(PropertyParser.getColor(param));
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{62729, 56, 49}))) {
            // The dimension is resolved against the layout style's view width and height, so a
            // relative value becomes a concrete size.
            view.setWidthValue(
                    param.getDimension().resolve(layoutStyle.getViewWidth(), layoutStyle.getViewHeight()));
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{23642, 104, 106}))) {
            view.setHeightValue(
                    param.getDimension().resolve(layoutStyle.getViewWidth(), layoutStyle.getViewHeight()));
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{691, 132, 129}))) {
            view.setTextSize(0, param.getDimension().getPixelValue());
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{41827, 84, 80}))) {
            view.setSeconds(param.getInt());
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{50361, 202, 204, 201, 201, 214, 203, 205, 237, 220, 193, 205,
                250, 214, 213, 214, 203}))) {
            // Any positive value enables auto-play; zero or a negative value disables it.
            view.setAutoPlay(param.getInt() > 0);
            return true;
        }
        // These keys are accepted without changing the view.
        if (key.equals(decrypt_string.decrypt(new int[]{34565, 54}))
                || key.equals(decrypt_string.decrypt(new int[]{37567, 142, 142}))
                || key.equals(decrypt_string.decrypt(new int[]{61184, 49, 50}))
                || key.equals(decrypt_string.decrypt(new int[]{51420, 229}))
                || key.equals(decrypt_string.decrypt(new int[]{58160, 1, 0}))) {
            return true;
        }
        // Keys not matched above go to the base class's own attribute handling.
        return super.applyAttribute(key, param);
    }

    @Override
    protected StyledLayerView createView(DynamicContext context) {
        StyledLayerView layerView = new StyledLayerView(context.getContext());
        // Starts hidden and zero-sized, so nothing shows until attributes or layout give it a size
        // and visibility.
        layerView.setVisibility(View.GONE);
        layerView.setWidthValue(0);
        layerView.setHeightValue(0);
        // -2 is the wrap-content size.
        ParamValue wrapContent = ValueConverter.toParamValue(-2);
        // The value goes into the size style rather than onto the view, so wrap content affects
        // how the component is laid out.
        sizeStyle.parseAttribute(decrypt_string.decrypt(new int[]{46460, 79}), wrapContent);
        return layerView;
    }

    static class StyledLayerView extends CountdownView implements ViewBinder<StyledLayer> {
        private StyledLayer layer;
        /**
         * -1 marks that no seconds have arrived yet. Because setAutoPlay replays only values above
         * 0, a stored 0 is never replayed either.
         */
        private int savedPosition = -1;
        private boolean autoPlay = false;
        private CountdownBase countdown;

        public StyledLayerView(Context context) {
            super(context);
        }

        @Override
        public void bind(StyledLayer data) {
            this.layer = data;
        }

        void bindAdItem(AdInfo2 item) {
            // A countdown is created at most once per view, so later items are ignored. A null
            // item, or an item with no ad type, leaves it unset.
            if (countdown != null || item == null) {
                return;
            }
            AdType adType = item.getAdType();
            if (adType == null) {
                return;
            }

            // Reward ads use the seconds variant only when the countdown config asks for seconds
            // mode, otherwise the label variant. Other ads use the text variant in text mode, then
            // the progress variant if fullscreen, otherwise none, which leaves seekTo inert.
            if (adType.isReward()) {
                if (item.getCountdownConfig() != null && item.getCountdownConfig().isSecondsMode()) {
                    countdown = new SecondsCountdown(this, item);
                } else {
                    countdown = new LabelCountdown(this, item);
                }
            } else if (item.isTextMode()) {
                countdown = new TextCountdown(this, item);
            } else if (adType.isFullscreen()) {
                countdown = new ProgressCountdown(this, item);
            }
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            // setSeconds(5) followed by setAutoPlay(true) pushes the stored 5 to the countdown
            // view when auto-play turns on.
            if (autoPlay && savedPosition > 0) {
                super.setSeconds(savedPosition);
            }
        }

        @Override
        public void setSeconds(int seconds) {
            // The value is always stored so setAutoPlay can replay it, but it reaches the
            // countdown view only while auto-play is on.
            savedPosition = seconds;
            if (autoPlay) {
                super.setSeconds(seconds);
            }
        }

        void seekTo(int pos) {
            if (countdown != null && !countdown.isFinished()) {
                countdown.update(pos);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // The same guard as the media layout: visibility reports before bind are dropped.
            if (layer != null) {
                layer.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }

    static class StyledLayerFactory implements Component.ComponentFactory {

        @Override
        public Component create(DynamicContext context) {
            return new StyledLayer(context);
        }
    }
}
