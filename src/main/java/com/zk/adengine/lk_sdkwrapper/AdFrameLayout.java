/*
 * A full-size FrameLayout that hosts a view produced by an AdPlayer and can optionally add itself
 * to a given parent. The constructor derives the ad path and calls reload(), which goes through
 * attachView(): that method creates the player if needed, loads the view with this class's
 * listener, and adds the views. release() and destroy() close the player. The listener ignores
 * most events and uses one extended-message type to run a one-shot runnable registered through
 * setAnimEndRunable().
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdEventListener;

import java.util.Map;

public class AdFrameLayout extends FrameLayout {

    protected Context context = null;
    protected View adView = null;
    protected AdPlayer sdk;
    protected String adPath = null;
    private Runnable animEndRunnable;
    private View parentView;

    public AdFrameLayout(Context context, View parentView, String adPath) {
        super(context);
        this.context = context;
        try {
            // The suffix appended depends on how the given path ends. A null adPath throws here;
            // the exception is only printed and no view is loaded.
            if (adPath.endsWith(decrypt_string.decrypt(new int[]{15406,1})))
                this.adPath = adPath + decrypt_string.decrypt(new int[]{61899,168,167,164,184,174,228});
            else
                this.adPath = adPath + decrypt_string.decrypt(new int[]{17015,88,20,27,24,4,18,88});
            this.parentView = parentView;
            this.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            reload();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void reload() {
        attachView();
    }

    /**
     * Shares this object's lock with release(), so loading and closing the player do not
     * interleave.
     */
    public synchronized void attachView() {

        try {

            // The player is created once and reused on every later reload.
            if (sdk == null) {
                sdk = new AdPlayer(context, 1, 0, 0);
            }
            adView = sdk.loadView(adPath, listener);
            // The view is added only if it has no parent yet, so a view that is already attached
            // is not added a second time.
            if (adView != null && adView.getParent() == null) {
                this.addView(adView);
                invalidate();
            }

            // parentView must be a ViewGroup. The cast and addView run on every attach, and any
            // exception is only printed.
            if(parentView != null){
                ((ViewGroup)parentView).addView(this);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public synchronized void release() {

        // Releasing before any attach does nothing.
        if(sdk == null)
            return;

        sdk.close();
    }

    public void destroy() {
        release();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The ad view is always placed at the top-left corner at its measured size.
        if (adView != null)
            adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // measure the ad view and its children with this container's size
        try {
            if (adView != null) {
                adView.measure(widthMeasureSpec, heightMeasureSpec);
                // This cast requires the ad view to be a ViewGroup. Otherwise the exception is
                // printed after the ad view itself has already been measured.
                ViewGroup vg = (ViewGroup) adView;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    vg.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected AdEventListener listener = new AdEventListener() {

        @Override
        public void onLoadUrlMessageComplete(String url) {

        }

        @Override
        public void onViewMessage(View view, Map m) {

        }

        @Override
        public void onAction(String id, int type, String params) {
            // The action id is forwarded as the message type, so an action with the matching id
            // also triggers the runnable.
            onExtendedMessage(id, type, params);
        }

        @Override
        public void onExtendedMessage(String type, int width, String content) {
            if(type != null && type.equals(decrypt_string.decrypt(new int[]{19625,200,199,192,196,246,204,199,205})) ) {
                // Clearing the runnable after it runs means it fires at most once per call to
                // setAnimEndRunable().
                if (animEndRunnable != null) {
                    animEndRunnable.run();
                    animEndRunnable = null;
                }
            }
        }

        @Override
        public void onExpanded() {

        }

        @Override
        public void onCollapsed() {

        }

        @Override
        public void onElementDown(String name, int x, int y, int index, Map data) {

        }

        @Override
        public void onElementClick(String name, int x, int y, Map data) {

        }

        @Override
        public void onElementMove(String name, int x, int y, int index, Map data) {

        }

        @Override
        public void onElementUp(String name, int x, int y, int index, Map data) {

        }

        @Override
        public void onTap(MotionEvent e, int x, int y) {

        }

        @Override
        public void onLongPress(MotionEvent e, int x, int y) {

        }

        @Override
        public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        }
    };

    public void setAnimEndRunable(Runnable runnable) {
        animEndRunnable = runnable;
    }
}
