package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * A size-less view put into an ad's view to learn when that view is shown: it tells its callback
 * when it is attached and detached, when its window's visibility changes, and (with show checking
 * on) once, when the watched view is first shown (it and its parents visible on an attached
 * window); it checks every 100 ms while attached.
 */
public class EmptyView extends View {
    public interface Callback {
        void onVisibilityChanged(boolean visible);

        void onAttach();

        void onShow(View view);

        void onDetach();
    }

    private final View watched;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdModel adModel;
    private int adType;
    private Callback callback;
    private boolean needCheckingShow;
    private boolean shown;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkShow();
        }
    };

    public EmptyView(Context context, View watched, int adType) {
        super(context);
        this.watched = watched;
        this.adType = adType;
        setLayoutParams(new android.view.ViewGroup.LayoutParams(0, 0));
    }

    public void setMaterialMeta(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setNeedCheckingShow(boolean needCheckingShow) {
        this.needCheckingShow = needCheckingShow;
        if (needCheckingShow && getWindowToken() != null) {
            checkShow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttach();
        }
        checkShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(check);
        if (callback != null) {
            callback.onDetach();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (callback != null) {
            callback.onVisibilityChanged(visibility == VISIBLE);
        }
    }

    private void checkShow() {
        handler.removeCallbacks(check);
        if (!needCheckingShow || shown || getWindowToken() == null) {
            return;
        }
        View view = watched != null ? watched : this;
        if (view.isShown()) {
            shown = true;
            if (callback != null) {
                callback.onShow(view);
            }
        } else {
            handler.postDelayed(check, 100);
        }
    }
}
