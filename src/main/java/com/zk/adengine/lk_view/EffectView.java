/*
 * Spawns sprite particles where a finger drags across the root layout. The constructor registers a
 * TouchHandler on the root layout. Once a move gets more than 40 px from the touch-down point, the
 * first such move adds this view to the root layout, and later moves call emitAt. emitAt adds
 * particles under the items lock and starts an UpdateThread. That thread calls updater.update
 * every 50 ms and repaints, and when the list is empty it removes the view and stops.
 * parseAttributes builds the size, count and behaviour expressions, and it reads hit rectangles
 * only when enabledExpression equals 1.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapHandle;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.ActionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 粒子效果
 *
 */
public class EffectView extends View implements ActionHandler,
        Expression.ExpressionListener {

    public Expression jitterExpression;
    public Expression enabledExpression;
    public Expression sizeExpression;
    public int zOrder;
    public Expression fadeExpression;
    protected AdScreenController context;
    /**
     * Holds the touch-down position, and touchY does the same. Each move is measured from here,
     * not from the previous move, so once past the threshold every later move qualifies.
     */
    private float touchX;
    private float touchY;
    /**
     * Besides being a synchronized list, it is the lock that emitAt, addParticles, onDraw and
     * UpdateThread hold around their compound steps.
     */
    private List<Particle> items;
    /**
     * Rectangles already multiplied by context.scale. When the list is empty, isInHitRect returns
     * false.
     */
    private List<Rect> hitRects;
    private Expression countExpression;
    private Expression itemWidth;
    private Expression itemHeight;
    private BitmapHandle sprite;
    /**
     * Volatile because the touch thread sets it and the UpdateThread loop reads and clears it.
     */
    private volatile boolean animating;
    private ParticleUpdater updater;
    /**
     * True while this view is a child of the root layout added by handleMove. UpdateThread clears
     * it when it removes the view.
     */
    private boolean attached;

    public EffectView(AdScreenController access) {
        super(access.context);
        this.animating = false;
        this.attached = false;
        this.context = access;
        zOrder = AdScreenController.screenWidth;
        setup();
    }

    private void setup() {
        items = Collections.synchronizedList(new ArrayList<Particle>());
        hitRects = new ArrayList<Rect>();
        this.updater = new ParticleUpdater();
        this.context.rootLayout.addTouchListener(new TouchHandler());
        // Draws this view through a software layer instead of hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Skips ahead to the first rootName start tag and hands the rest to parseRects. Returns true
     * when parseRects finishes or when the end tag of name appears first. Returns false at the end
     * of the document or on an exception.
     */
    private boolean findSection(XmlPullParser xpp, String name) {
        String rootName = decrypt_string.decrypt(new int[]{60200, 120, 73, 92, 64, 108, 73, 92, 73});
        try {
            while (xpp.next() != XmlPullParser.END_DOCUMENT) {
                switch (xpp.getEventType()) {
                    case XmlPullParser.START_TAG:
                        if (xpp.getName().equals(rootName)) {
                            if (parseRects(xpp, rootName)) {
                                return true;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xpp.getName().equals(name)) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads every rectName element up to the end tag of name. Its rectsName attribute must split
     * into exactly four numbers: left, top, right and bottom. Each number is multiplied by
     * context.scale and truncated, so 10, 20, 110, 220 at scale 1.5 gives Rect(15, 30, 165, 330).
     * Any other count is ignored. A non-number stops parsing through the Throwable catch, which
     * returns false.
     */
    private boolean parseRects(XmlPullParser xpp, String name) {
        String rectName = decrypt_string.decrypt(new int[]{47232, 210, 225, 238, 231, 229});
        String rectsName = decrypt_string.decrypt(new int[]{45573, 119, 96, 102, 113});
        try {
            while (xpp.next() != XmlPullParser.END_DOCUMENT) {
                switch (xpp.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String current = xpp.getName();
                        if (current.equals(rectName)) {
                            String rectList = xpp.getAttributeValue(null, rectsName);
                            if (!TextUtils.isEmpty(rectList)) {
                                String split = decrypt_string.decrypt(new int[]{53985, 205});
                                String[] rects = rectList.split(split);
                                if (rects.length == 4) {
                                    Rect rect = new Rect();
                                    rect.left = (int) (Float.parseFloat(rects[0]) * this.context.scale);
                                    rect.top = (int) (Float.parseFloat(rects[1]) * this.context.scale);
                                    rect.right = (int) (Float.parseFloat(rects[2]) * this.context.scale);
                                    rect.bottom = (int) (Float.parseFloat(rects[3]) * this.context.scale);
                                    hitRects.add(rect);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xpp.getName().equals(name)) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private void emitAt(float x, float y) {
        // Adding and the check run under the items lock. The update thread is started only when
        // none is running, because a running thread keeps looping while particles remain.
        synchronized (items) {
            addParticles(x, y);
            if (!animating) {
                this.animating = true;
                new UpdateThread().start();
            }
        }
    }

    private void addParticles(float x, float y) {
        synchronized (items) {
            // countExpression is evaluated on every pass; for example, a value of 6 adds six
            // particles. A zero or negative count adds none.
            for (int i = 0; i < (int) countExpression.getValue(); i++) {
                Particle item = new Particle();
                item.x = x;
                item.y = y;
                item.width = itemWidth.getValue();
                item.height = itemHeight.getValue();
                // The touch point is the top-left corner. For example, touch (100, 200) with a
                // size of 60×60 gives Rect(100, 200, 160, 260).
                item.rect = new Rect((int) x, (int) y, (int) (item.width + x),
                        (int) (item.height + y));
                item.paint = updater.createPaint();
                items.add(item);
            }
        }

    }

    /**
     * The edges count as inside, because the comparisons are inclusive.
     */
    private boolean isInHitRect(float x, float y) {
        if (hitRects.size() > 0) {
            for (Rect r : hitRects) {
                if ((x >= r.left) && (x <= r.right)) {
                    if ((y >= r.top) && (y <= r.bottom)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isUnlocked() {
        return isTouchable();
    }

    /**
     * These ActionHandler callbacks forward to onPress, onDrag, onRelease, onDragEnd, onReset and
     * onCancel, which are all empty here. The effect is driven by TouchHandler instead.
     */
    @Override
    public void onTouchDown(float x, float y) {
        onPress(x, y);
    }

    @Override
    public void onTouchMove(float x, float y) {
        onDrag(x, y);
    }

    @Override
    public void onTouchUp(float x, float y) {
        onRelease(x, y);
    }

    @Override
    public void onTouchCancel(float x, float y) {
        onDragEnd(x, y);
    }

    @Override
    public void onClick() {
        onReset();
    }

    @Override
    public void onDoubleClick() {
        onCancel();
    }

    /**
     * Goes to setFloatProperty, which is empty in this class, so a change in an expression changes
     * nothing here.
     */
    @Override
    public void onNumberChanged(String name, float value) {
        setFloatProperty(name, value);
    }

    @Override
    public boolean isTouchable() {
        return false;
    }

    @Override
    public void onRelease(float x, float y) {

    }

    @Override
    public boolean hitTest(float x, float y) {
        return true;
    }

    @Override
    public void onDragEnd(float offsetX, float offsetY) {
    }

    @Override
    public void onDrag(float offsetX, float offsetY) {
    }

    /**
     * Creates the expressions from attributes that may be absent, passing a fixed number with each
     * one: 60, 60, 6, 2.5, 16, 3 and 0. The method returns true whether or not the image or the
     * hit rectangles load.
     */
    public boolean parseAttributes(XmlPullParser xpp, String name) {
        String w = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{60999, 48}));
        String h = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{25064, 128}));
        String count = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{52907, 200, 196, 222, 197, 223}));
        String size = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{29032, 5, 7, 30, 13, 55, 26, 9, 12, 1, 29, 27}));
        String fade = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{28946, 97, 98, 119, 119, 121, 77, 97, 119, 113}));
        String jitter = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{33538, 112, 103, 102, 119, 97, 103, 93, 113, 107, 120, 103}));
        String enabled = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{63197, 174, 184, 169, 130, 173, 188, 169, 181}));
        String image = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{62640, 195, 194, 211}));
        itemWidth = new Expression(context,decrypt_string.decrypt(new int[]{57660, 75}), w, 60, this,true);
        itemHeight = new Expression(context,decrypt_string.decrypt(new int[]{36533, 221}), h, 60, this,true);
        countExpression = new Expression(context,decrypt_string.decrypt(new int[]{28733, 94, 82, 72, 83, 73}), count,6.0F,this, false);
        fadeExpression = new Expression(context,decrypt_string.decrypt(new int[]{595, 32, 35, 54, 54, 56, 12, 32, 54, 48}), fade,2.5F, this, true);
        sizeExpression = new Expression(context,decrypt_string.decrypt(new int[]{10902, 251, 249, 224, 243, 201, 228, 247, 242, 255, 227, 229}), size,16, this, true);
        jitterExpression = new Expression(context,decrypt_string.decrypt(new int[]{64271, 125, 106, 107, 122, 108, 106, 80, 124, 102, 117, 106}), jitter, 3, this, true);
        enabledExpression = new Expression(context,decrypt_string.decrypt(new int[]{19468, 127, 105, 120, 83, 124, 109, 120, 100}), enabled,0, this, false);
        if (!TextUtils.isEmpty(image)) {
            // A leading '@' makes the rest of the string a key into context.variables; for
            // example, "@bg" looks up "bg".
            if (image.charAt(0) == '@') {
                image = context.variables.getValue(image.substring(1));
            }
            sprite = this.context.loadImage(image, this, 3);
        }
        // Hit rectangles are read only under the same condition that handleMove later uses to
        // restrict emission to them.
        if (this.enabledExpression.getValue() == 1) {
            findSection(xpp, name);
        }
        return true;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the list empty, a running UpdateThread finds no particles after its next update,
        // removes the view if attached, and stops.
        items.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Holding the lock keeps UpdateThread from changing the list while it is drawn.
        synchronized (items) {
            // With no sprite, or a recycled one, nothing is drawn.
            Bitmap bitmap = sprite != null ? sprite.getBitmap() : null;
            if (bitmap != null && !bitmap.isRecycled()) {
                for (int i = 0; i < items.size(); i++) {
                    Particle item = items.get(i);
                    // The null source rect scales the whole sprite into each particle's rect,
                    // using that particle's paint.
                    canvas.drawBitmap(bitmap, null, item.rect, item.paint);
                }
            }
        }
    }

    private class TouchHandler implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // ACTION_DOWN records the origin, and ACTION_MOVE falls through to the default break
            // after handleMove. Every event returns true.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchX = e.getX();
                    touchY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMove(e);
                default:
                    break;
            }

            return true;
        }

        private void handleMove(MotionEvent e) {
            float currentTouchX = e.getX();
            float currentTouchY = e.getY();
            float dx = currentTouchX - touchX;
            float dy = currentTouchY - touchY;
            // Either axis past 40 px counts. For example, down at (100, 100) and a move to (130,
            // 145) gives dy 45, which passes.
            if (Math.abs(dx) > 40 || Math.abs(dy) > 40) {
                // The first qualifying move only attaches the view and emits nothing. If the root
                // already has an EffectView child, this one is not added and attached stays false,
                // so the same check runs again on each later move.
                if (attached == false) {
                    boolean added = false;
                    int count = context.rootLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v = context.rootLayout.getChildAt(i);
                        if (v instanceof EffectView) {
                            added = true;
                        }
                    }
                    if (!added) {
                        context.rootLayout.addChildView(EffectView.this);
                        attached = true;
                    }
                } else if (enabledExpression == null
                        || enabledExpression.getValue() != 1.0f
                        || isInHitRect(currentTouchX, currentTouchY)) {
                    emitAt(currentTouchX, currentTouchY);
                }
            }
        }
    }

    @Override
    public void onPress(float x, float y) {
    }

    @Override
    public void setFloatProperty(String name, float value) {
    }

    private class UpdateThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (animating) {
                synchronized (items) {
                    // Runs the update with the lock held, then checks the list size. An empty list
                    // ends animating, detaches the view and leaves the loop.
                    updater.update(items, EffectView.this);
                    if (items.size() == 0) {
                        animating = false;
                        if (attached) {
                            context.rootLayout.removeChildView(EffectView.this);
                            attached = false;
                        }
                        // One last repaint clears the final frame of particles.
                        postInvalidate();
                        break;
                    }
                }
                postInvalidate();
                try {
                    // A 50 ms pause gives about 20 updates per second. An interruption only
                    // shortens the wait.
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                }

            }
        }
    }
}
