/*
 * Hosts one square media view, centred inside a FrameLayout, for a dynamic-layout template. The
 * attribute handler only records a media type string. On each show, the layout clears what it
 * built before and builds one of three media view kinds chosen by that string, registering the new
 * view with the engine's media controller. On hide it clears the views too, unless settings keep
 * them. The layout reads its owner's bounds and engine, so bind must run before the first show.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dl.media.FramedMediaView;
import com.qq.e.comm.plugin.dl.media.MediaBackdrop;
import com.qq.e.comm.plugin.dl.media.MediaView;
import com.qq.e.comm.plugin.dl.media.PlainMediaView;
import com.qq.e.comm.plugin.dl.media.StartingMediaView;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.ViewBinder;
import com.qq.e.dl.value.ParamValue;

class MediaContainer extends BaseComponent<MediaContainer.MediaLayout> {

    /**
     * Null until the matching attribute arrives; while it is null, or matches none of the three
     * known types, rebuild leaves the layout empty.
     */
    private String mediaType;

    public MediaContainer(DynamicContext context) {
        super(context);
    }

    @Override
    protected void onHide() {
        super.onHide();
        // When views are kept, the registered media view stays with the controller until the next
        // rebuild replaces it.
        if (!DlSettings.keepViewsOnHide()) {
            view.tearDown();
        }
    }

    @Override
    protected boolean applyAttribute(String key, ParamValue param) {
        // Routes every attribute through applyProperty, which hands keys it does not claim back to
        // the base class.
        return applyProperty(key, param);
    }

    protected boolean applyProperty(String key, ParamValue param) {
        if (key.equals(decrypt_string.decrypt(new int[]{19243, 95, 92, 66, 88, 95, 127, 82, 91, 78}))) {
            mediaType = param.toString();
            return true;
        }
        return super.applyAttribute(key, param);
    }

    @Override
    protected MediaLayout createView(DynamicContext context) {
        return new MediaLayout(context.getContext());
    }

    @Override
    public void onShow() {
        super.onShow();
        view.rebuild();
    }

    public static class MediaContainerFactory implements Component.ComponentFactory {

        @Override
        public Component create(DynamicContext context) {
            return new MediaContainer(context);
        }
    }

    static class MediaLayout extends FrameLayout implements ViewBinder<MediaContainer> {
        private MediaView mediaView;
        private MediaContainer owner;

        public MediaLayout(Context context) {
            this(context, null);
        }

        public MediaLayout(Context context, AttributeSet attr) {
            this(context, attr, 0);
        }

        public MediaLayout(Context context, AttributeSet attr, int style) {
            super(context, attr, style);
        }

        /**
         * Unregistering before dropping the reference keeps the controller from holding a detached
         * view; nulling it makes a second call skip the unregister.
         */
        private void tearDown() {
            removeAllViews();
            if (mediaView != null) {
                owner.getEngine().getMediaController().unregister(mediaView);
                mediaView = null;
            }
        }

        /**
         * Clearing first means repeated shows never stack views or leave an older media view
         * registered.
         */
        private void rebuild() {
            tearDown();

            // The side is the smaller bound, so 300x200 bounds give a 200x200 square centred by
            // gravity.
            int len = Math.min(owner.getBounds().getWidth(), owner.getBounds().getHeight());
            FrameLayout.LayoutParams mediaParam = new LayoutParams(len, len);
            mediaParam.gravity = Gravity.CENTER;
            String type = owner.mediaType;
            // The backdrop is added before the media view, and a FrameLayout draws later children
            // on top, so it sits underneath.
            if (decrypt_string.decrypt(new int[]{13780, 176, 187, 161, 182, 184, 177, 149, 166, 166, 187, 163}).equals(type)) {
                addView(new MediaBackdrop(getContext(), len), mediaParam);
                mediaView = new FramedMediaView(getContext(), len);
                owner.getEngine().getMediaController().register(mediaView);
            } else if (decrypt_string.decrypt(new int[]{60902, 213, 130}).equals(type)) {
                mediaView = new PlainMediaView(getContext(), len);
                owner.getEngine().getMediaController().register(mediaView);
            } else if (decrypt_string.decrypt(new int[]{39149, 137, 130, 152, 143, 129, 136, 161, 132, 131, 136}).equals(type)) {
                addView(new MediaBackdrop(getContext(), len), mediaParam);
                mediaView = new StartingMediaView(getContext(), len);
                owner.getEngine().getMediaController().register(mediaView);
                // Only this kind starts playback at once, and startAll acts on every view the
                // controller holds, not just this one.
                owner.getEngine().getMediaController().startAll();
            } else {
                // Returning here skips the final addView, so nothing is added after the teardown.
                return;
            }
            // Shares the backdrop's centred square params. The cast relies on every MediaView kind
            // built above being an Android View.
            addView((View) mediaView, mediaParam);
        }

        @Override
        public void bind(MediaContainer data) {
            owner = data;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // The framework can report visibility before bind has set the owner, so the call is
            // skipped until then.
            if (owner != null) {
                owner.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }
}
