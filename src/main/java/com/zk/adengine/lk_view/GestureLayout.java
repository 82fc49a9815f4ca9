/*
 * Turns raw touches into engine callbacks and per-element touch, click, double-click and
 * long-press events for an ad screen, and hosts the element views. On ACTION_DOWN,
 * onInterceptTouchEvent hit-tests host.commands, updates clickables and their press times, and
 * sends either touch down or double click. onTouchEvent then writes scaled coordinates into host
 * variables, notifies host.engineHost and feeds a GestureDetector through the registered touch
 * listeners. On ACTION_UP, dispatchTouchEvent collects pending clicks first, then onUpTouch posts
 * touch-up and delayed click messages to a main-looper Handler that reads the same shared lists.
 */
package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.ActionHandler;
import com.zk.adengine.lk_sdk.interfaces.AnimatedView;
import com.zk.adengine.lk_unlock.UnlockItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 手势监听视图
 * 1.track child view interface.
 * 2.trigger click event.
 * 3.attach and detach child view.
 * 4.handle touch event, long press and fling event 5.handle screen clip.
 *
 * @see AdScreenController
 */
public class GestureLayout extends ViewGroup {
    /**
     * Region that drawing is clipped to when non-null; changed through setClipRect.
     */
    private Rect clipRect;
    /**
     * Views added through addChildView, in insertion order; getTrackedChild and getMyChildCount
     * read this list before the ViewGroup's own children.
     */
    private ArrayList<View> childViews;
    /**
     * Commands hit by the latest ACTION_DOWN; a command leaves it when a later down misses it.
     */
    private List<ActionHandler> clickables;
    /**
     * Uptime in ms of each clickable command's latest down hit, compared against 300 ms on the
     * next down and 100 ms on the up.
     */
    private HashMap<ActionHandler, Long> clickTimes;
    /**
     * Commands hit twice within 300 ms; cleared on each ACTION_DOWN and by message 1.
     */
    private List<ActionHandler> pressed;
    /**
     * Commands whose up came within 100 ms of their down; clicked by message 0 300 ms after the up
     * unless a new quick down removes them first.
     */
    private List<ActionHandler> pendingClicks;
    private AdScreenController host;
    /**
     * Runs on the main looper: what 0 fires pending clicks, 1 handles long press, 2 forwards a
     * touch-up point.
     */
    private Handler handler;
    private boolean longPressed;
    /**
     * Down position in view pixels; the baseline for the 10 dp move threshold in onMoveTouch.
     */
    private float downX;
    private float downY;
    /**
     * Id of the first finger of the gesture; events in which it is not at pointer index 0 are
     * consumed without dispatch.
     */
    private int pointerId;
    /**
     * Uptime of the first ACTION_DOWN seen; set only while still zero.
     */
    private long touchStartTime;
    /**
     * Point of the latest ACTION_UP, replayed to UnlockItem clickables when a fling is detected.
     */
    private float lastX;
    private float lastY;
    private boolean flinging;
    private GestureDetector gestureDetector;
    /**
     * Called after onTouchEvent's own handling, with a null view; initGestures registers the one
     * that feeds the GestureDetector.
     */
    private ArrayList<OnTouchListener> touchListeners;
    /**
     * Its current offset is applied as the view's translation in computeScroll.
     */
    private Scroller scroller;

    /**
     * init this class.
     *
     * @param control host view controller
     */
    public GestureLayout(AdScreenController control) {
        //init with a context.
        //init need parameters and data structure.
        super(control.context);
        this.touchStartTime = 0L;
        this.lastX = 0F;
        this.lastY = 0F;
        //init data structure.
        this.host = control;
        this.childViews = new ArrayList<>();
        // CopyOnWriteArrayList iterators never throw ConcurrentModificationException, so the
        // handler and touch loops can run while these lists are changed.
        this.clickables = new CopyOnWriteArrayList<>();
        this.clickTimes = new HashMap<>();
        this.pressed = new CopyOnWriteArrayList<>();
        this.pendingClicks = new CopyOnWriteArrayList<>();
        this.touchListeners = new ArrayList<>();

        //init touchEvent handleHandler.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //0 is click.
                //1 is longPress.
                //2 is touch up.
                if (msg.what == 0) {
                    try {
                        // Each pending click gets onClick; the first Throwable ends the loop, so
                        // later handlers in the list are skipped.
                        if (!pendingClicks.isEmpty()) {
                            //pendingClicks是 待点击的command集合
                            for (ActionHandler clickable : pendingClicks) {
                                clickable.onClick();
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    // longpress handle.
                } else if (msg.what == 1) {
                    // Clearing both lists stops a double press or a delayed click from following
                    // the long press.
                    if (pressed != null) pressed.clear();
                    if (pendingClicks != null) pendingClicks.clear();
                    if (host != null && host.engineHost != null) {
                        host.engineHost.onLongPress();
                    }
                    // touch up: forwarded to clickables unless both pressed and pending clicks exist.
                } else {
                    try {
                        // Each clickable gets a move and then an up at the same point unless both
                        // a double press and a pending click exist; e.g. pressed empty with two
                        // pending clicks still forwards.
                        if (msg.what == 2 && (pressed.isEmpty() || pendingClicks.isEmpty())) {
                            for (ActionHandler clickable : clickables) {
                                // The TouchPoint built in onUpTouch for this message.
                                TouchPoint p = (TouchPoint) msg.obj;
                                clickable.onTouchMove(p.x, p.y);
                                clickable.onTouchUp(p.x, p.y);
                            }
                        }
                    } catch (Throwable ignored) {
                        // do nothing.
                    }
                }
            }
        };

        //init scroller.
        BounceInterpolator interpolator = new BounceInterpolator();
        this.scroller = new Scroller(this.host.context, interpolator);
        if (host == null) {
            return;
        }
        // The GestureDetector is built on host.mainThread; from any other thread its creation is
        // posted to host.mainHandler, so gestureDetector stays null until that runs.
        Thread cur = Thread.currentThread();
        if (cur == host.mainThread) {
            initGestures();
        } else {
            Runnable initTask = new Runnable() {
                @Override
                public void run() {
                    initGestures();
                }
            };
            host.mainHandler.post(initTask);
        }

    }

    /**
     * 初始化手势监听
     */
    private void initGestures() {
        // The listener's return values are unused, since the touch listener below ignores what
        // onTouchEvent returns.
        this.gestureDetector = new GestureDetector(this.getContext(),
                new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // The flag is set only when an engine host exists to receive the long
                        // press.
                        if (host != null && host.engineHost != null) {
                            host.engineHost.onLongPress();
                            longPressed = true;
                        }
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        try {
                            if (host != null && host.engineHost != null) {
                                host.engineHost.onFling(e1, e2, velocityX,
                                        velocityY);
                                flinging = true;
                            }
                            // onTouchEvent runs onUpTouch before the listeners, so lastX and lastY
                            // already hold this gesture's up point when the fling fires.
                            for (ActionHandler clickable : clickables) {
                                if (clickable instanceof UnlockItem) {
                                    clickable.onTouchMove(lastX, lastY);
                                    clickable.onTouchUp(lastX, lastY);
                                }
                            }
                        } catch (Throwable ignored) {
                            // do nothing.
                        }
                        return true;
                    }
                });

        //add touchListener to self.
        // 做滑动事件的侦测
        this.addTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });
    }

    /**
     * collect the elements under the touch-up point that were pressed within the last 100ms.
     *
     * @param me touch_up event.
     */
    private void collectClickables(MotionEvent me) {
        try {
            // Cleared first so only hits from this up remain pending.
            this.pendingClicks.clear();
            long touchUp = SystemClock.uptimeMillis();
            float x = me.getX();
            float y = me.getY();
            List<ActionHandler> actionHandlers = host.commands;
            // A command becomes a pending click if it is not unlocked, is hit at the up point, was
            // not pressed twice, and is still clickable with its last down at most 100 ms ago;
            // e.g. down at 1000 and up at 1080 gives 80 and qualifies, while an up at 1150 gives
            // 150 and does not.
            for (ActionHandler ah : actionHandlers) {
                if (!ah.isUnlocked()) {
                    //在内部
                    if (ah.hitTest(x, y)) {
                        if (!this.pressed.contains(ah)) {
                            //有被点中的command
                            if (this.clickables.contains(ah)) {
                                Long apm = this.clickTimes.get(ah);
                                long off = touchUp - apm;
                                //如果最近按过
                                if (off <= 100) {
                                    this.pendingClicks.add(ah);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * get tracked child view at index, falling back to the laid out children.
     *
     * @param index indexOfChild.
     * @return tracked child view.
     */
    public View getTrackedChild(final int index) {
        // Indexes past the tracked list fall through to the ViewGroup child at that index.
        if (this.childViews != null && index < this.childViews.size()) {
            return this.childViews.get(index);
        }
        return super.getChildAt(index);
    }

    /**
     * add onTouchListener.
     *
     * @param otl onTouchListener.
     */
    public void addTouchListener(final OnTouchListener otl) {
        this.touchListeners.add(otl);
    }

    /**
     * add childView element.
     *
     * @param view childView.
     */
    public void addChildView(final View view) {
        //Add view to current context.
        this.childViews.add(view);
        // Tracking is updated at once, but the view joins the hierarchy only on host.mainThread,
        // posted through host.mainHandler when called elsewhere.
        Thread cur = Thread.currentThread();
        if (cur == host.mainThread) {
            addView(view);
        } else {
            Runnable addViewTask = new Runnable() {
                @Override
                public void run() {
                    addView(view);
                }
            };
            host.mainHandler.post(addViewTask);
        }
    }

    /**
     * add clickable child, and add it to tracked content only when it is textView or adElementView
     *
     * @param aninmatedView animated textView or adElementView to be track.
     */
    public void addClickableChild(final AnimatedView aninmatedView) {
        // Elements of an ElementGroup are visited recursively, so nested groups are flattened; any
        // other type is ignored.
        if (aninmatedView instanceof AdElementView || aninmatedView instanceof TextView) {
            this.addChildView((View) aninmatedView);
        } else if (aninmatedView instanceof ElementGroup) {
            List<AnimatedView> views = ((ElementGroup) aninmatedView).getElements();
            for (AnimatedView childView : views) {
                this.addClickableChild(childView);
            }
        }
    }

    /** Adds an element of an unlock section: the same as addClickableChild. */
    public void addElement(AnimatedView view) {
        addClickableChild(view);
    }

    /**
     * remove child view.
     *
     * @param view target.
     */
    public void removeChildView(final View view) {
        try {
            // Tracking ends at once; removal from the hierarchy may run later on the main thread.
            this.childViews.remove(view);
            Thread cur = Thread.currentThread();
            if (cur == host.mainThread) {
                removeView(view);
            } else {
                Runnable removeTask = new Runnable() {
                    @Override
                    public void run() {
                        removeView(view);
                    }
                };
                host.mainHandler.post(removeTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, postInvalidate causes another draw and so another
        // computeScroll, repeating until the offset stops changing.
        if (this.scroller.computeScrollOffset()) {
            this.setTranslationY(scroller.getCurrY());
            this.setTranslationX(scroller.getCurrX());
            this.postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent me) {
        //dispatch touch event.
        if (host.debugMode) {
            //touch dispatching is skipped in this mode.
            return false;
        }
        //send to the only pointer only.
        // ACTION_DOWN 第一个手指按下
        // ACTION_UP 最后一手指抬起
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a plain ACTION_DOWN sets the tracked pointer.
            this.pointerId = me.getPointerId(0);
        } else if (me.getAction() == MotionEvent.ACTION_UP) {
            // Runs before super dispatch, so pendingClicks is filled by the time onUpTouch checks
            // it.
            collectClickables(me);
        }
        // If the first finger is not at index 0 (e.g. it lifted while a second stayed, giving -1),
        // the event is consumed and dispatched nowhere.
        if (me.findPointerIndex(this.pointerId) != 0) {
            // 第二个手指按下
            return true;
        }
        // getAction() keeps the pointer index bits, so this matches only the pointer at index 0
        // lifting, which is then dispatched as a plain up.
        if (me.getAction() == MotionEvent.ACTION_POINTER_UP) {
            me.setAction(MotionEvent.ACTION_UP);
        }
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void draw(Canvas canvas) {
        //clipRect.
        if (clipRect != null) {
            // Clipping before super.draw limits this view and its children to the rect.
            canvas.clipRect(clipRect);
        }
        super.draw(canvas);
    }

    /**
     * get clipRect.
     *
     * @return clipRect.
     */
    public Rect getClipRect() {
        return this.clipRect;
    }

    /**
     * getCurClickable command list.
     *
     * @return clickable command list.
     */
    public List<ActionHandler> getCurClickable() {
        // Returns the internal list itself, so changes made by callers alter click tracking.
        return this.clickables;
    }

    /**
     * count tracked childViews.
     *
     * @return number of childViews.
     */
    public int getMyChildCount() {
        if (this.childViews != null) {
            return this.childViews.size();
        }
        return super.getChildCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent me) {
        // Each stored value is this prefix joined with the number.
        String prefix = decrypt_string.decrypt(new int[]{56450});
        try {
            //内部处理touchStart
            if (me.getAction() == MotionEvent.ACTION_DOWN) {
                float x = me.getX();
                float y = me.getY();
                // The down point divided by host.scale is written to four host variables.
                host.setVariableValue(decrypt_string.decrypt(new int[]{5832, 188, 167, 189, 171, 160, 151, 176}), prefix + (x / this.host.scale));
                host.setVariableValue(decrypt_string.decrypt(new int[]{13987, 215, 204, 214, 192, 203, 252, 218}), prefix + (y / this.host.scale));
                this.host.setVariableValue(decrypt_string.decrypt(new int[]{7341, 217, 194, 216, 206, 197, 242, 207, 200, 202, 196, 195, 242, 213}), prefix + (x / this.host.scale));
                host.setVariableValue(decrypt_string.decrypt(new int[]{21615, 27, 0, 26, 12, 7, 48, 13, 10, 8, 6, 1, 48, 22}), prefix + (y / this.host.scale));
                /*
                 *reset clickable states.
                 */
                this.pressed.clear();
                //ACTION_DOWN
                long touchTime = SystemClock.uptimeMillis();
                if (this.touchStartTime == 0L) {
                    this.touchStartTime = touchTime;
                }
                /*
                 *track clickable elements.
                 *an element hit again within 300ms counts as pressed twice.
                 */

                for (ActionHandler ah : this.host.commands) {
                    // Example: a down at 5000 hitting command A, whose previous down was at 4800,
                    // gives 200 ≤ 300, so A is pressed twice and its pending single click is
                    // dropped; a command that is missed leaves clickables and clickTimes.
                    if (!ah.isUnlocked() && ah.hitTest(x, y)) {
                        if (this.clickables.contains(ah)) {
                            final long time = this.clickTimes.get(ah);
                            if ((touchTime - time) <= 300) {
                                pressed.add(ah);
                                pendingClicks.remove(ah);
                            }
                        }
                        // The time is stored after the comparison, so the next down compares
                        // against this one.
                        this.clickTimes.put(ah, touchTime);
                        if (!this.clickables.contains(ah)) {
                            this.clickables.add(ah);
                        }
                        // not hit.
                    } else {
                        this.clickables.remove(ah);
                        this.clickTimes.remove(ah);
                    }
                }
                /*
                 *trigger pressement.
                 *如果没有按钮被连按, send touch down, else send double press.
                 */
                if (this.pressed.isEmpty()) {
                    // With no double press, each command hit by this down gets a touch down.
                    for (ActionHandler ah : clickables) {
                        ah.onTouchDown(x, y);
                    }

                } else {

                    // Each double-pressed command loses its pending click before onDoubleClick, so
                    // only the double click fires.
                    for (ActionHandler dc : this.pressed) {
                        //去掉最后一次点击
                        pendingClicks.remove(dc);

                        dc.onDoubleClick();
                    }
                }
            }

        } catch (Throwable ignored) {
            // do nothing.
        }
        // Never intercepts; this method only observes the down.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is placed at the top-left with its measured size; the bounds passed in are
        // not used.
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            //layout as {0,0,w,h}
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        try {
            //touched point.
            float x = me.getX();
            float y = me.getY();
            //dispatch touch event.
            //根据动作进行触摸事件分发
            switch (me.getAction()) {
                //手指按下事件.
                case MotionEvent.ACTION_DOWN:
                    onDownTouch(me, x, y);
                    break;
                //手指移动事件,在手指滑动的过程中会一直触发这个事件,直到手指抬起.
                case MotionEvent.ACTION_MOVE:
                    onMoveTouch(me, x, y);
                    break;
                //手指离开屏幕时候触发这个事件.
                case MotionEvent.ACTION_UP:
                    onUpTouch(me, x, y);
                    break;
                //正常事件不会触发这个事件.一些父容器在拦截事件之后,会触发这个事件,导致当前控件不能再收到其他事件.
                case MotionEvent.ACTION_CANCEL:
                    onCancelTouch(me, x, y);
                    break;
            }
            //send to registered touch listeners.
            for (OnTouchListener l : touchListeners) {
                // Listeners run for every action, including ones the switch does not handle.
                l.onTouch(null, me);
            }
        } catch (Throwable ignored) {
            //do nothing.
        }
        // Always consumes the event, even if handling above failed.
        return true;
    }

    /**
     * 手指按下
     */
    private void onDownTouch(MotionEvent me, float x, float y) {

        // Kept in view pixels to measure movement in onMoveTouch.
        downX = x;
        downY = y;
        String prefix = decrypt_string.decrypt(new int[]{14457});
        host.setVariableValue(decrypt_string.decrypt(new int[]{56559, 155, 128, 154, 140, 135, 176, 151}), prefix + (downX / host.scale));
        host.setVariableValue(decrypt_string.decrypt(new int[]{45373, 73, 82, 72, 94, 85, 98, 68}), prefix + (downY / host.scale));

        // The engine host gets integer pixel coordinates, not the scaled values.
        if (this.host.engineHost != null) {
            this.host.engineHost.onTouchDown(me, (int) x, (int) y);
        }
        // Pressure is written only while host.muteAll is set.
        if (this.host.muteAll) {
            this.host.setVariableValue(decrypt_string.decrypt(new int[]{17903, 155, 128, 154, 140, 135, 176, 159, 157, 138, 156, 156, 154, 157, 138}), prefix + me.getPressure());
        }
    }

    /**
     * 手指移动
     */
    private void onMoveTouch(MotionEvent me, float x, float y) {
        //move event dispatch.
        String prefix = decrypt_string.decrypt(new int[]{58506});
        host.setVariableValue(decrypt_string.decrypt(new int[]{180, 192, 219, 193, 215, 220, 235, 204}), prefix + (x / this.host.scale));
        host.setVariableValue(decrypt_string.decrypt(new int[]{19838, 10, 17, 11, 29, 22, 33, 7}), prefix + (y / this.host.scale));
        if (this.host.engineHost != null) {
            this.host.engineHost.onTouchMove(me,
                    (int) x, (int) y);
        }
        if (this.host.muteAll) {
            this.host.setVariableValue(decrypt_string.decrypt(new int[]{1115, 47, 52, 46, 56, 51, 4, 43, 41, 62, 40, 40, 46, 41, 62}), prefix + me.getPressure());
        }

        //when nothing was pressed twice, forward the move to clickables.
        if (this.pressed.isEmpty()) {

            // Moves reach clickables only when no double press is active.
            for (ActionHandler dc : this.clickables) {
                dc.onTouchMove(x, y);
            }

        }
        //判断移动距离
        try {
            //drop the pending long press message once moved farther than 10dp.
            float diffX = x - this.downX;
            float diffY = y - this.downY;
            // Example: with density 2 the threshold is 20 px; a move of (12,16) is exactly 20 and
            // keeps message 1, while (15,20) is 25 and removes it.
            double dist = Math.sqrt(diffX * diffX + diffY * diffY);
            DisplayMetrics disp = this.host.context.getResources()
                    .getDisplayMetrics();
            float mmDist = disp.density * 10;
            if (dist > (mmDist)) {
                this.handler.removeMessages(1);
            }
        } catch (Throwable ignored) {
            // do nothing.
        }
    }


    /**
     * Carries an up point from onUpTouch to the handler's message 2.
     */
    private class TouchPoint {
        private float x;
        private float y;

        public TouchPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * 手指抬起
     */
    private void onUpTouch(MotionEvent me, float x, float y) {
        String prefix = decrypt_string.decrypt(new int[]{54396});
        // The up point divided by host.scale is stored in host variables.
        host.setVariableValue(decrypt_string.decrypt(new int[]{6337, 181, 174, 180, 162, 169, 158, 185}), prefix + (x / host.scale));
        host.setVariableValue(decrypt_string.decrypt(new int[]{55851, 95, 68, 94, 72, 67, 116, 82}), prefix + (y / host.scale));
        //touch up event dispatch.
        if (this.host.engineHost != null) {
            this.host.engineHost
                    .onTouchUp(me, (int) x, (int) y);
        }
        if (this.host.muteAll) {
            this.host.setVariableValue(decrypt_string.decrypt(new int[]{35299, 151, 140, 150, 128, 139, 188, 147, 145, 134, 144, 144, 150, 145, 134}), prefix + me.getPressure());
        }

        //process touch_up event.
        if (this.handler != null) {
            //when touch up, post the touch up point to the clickable elements.
            this.handler.removeMessages(1);
            // Earlier queued touch-ups are dropped, so the handler forwards only the latest up
            // point.
            this.handler.removeMessages(2);
            Message ms = Message.obtain();
            ms.what = 2;
            ms.obj = new TouchPoint(x, y);
            // Forwarding is asynchronous, after this event's handling returns.
            this.handler.sendMessage(ms);
        }
        // Saved for the fling replay in initGestures.
        this.lastX = x;
        this.lastY = y;
        if (!this.pendingClicks.isEmpty()) {
            //handle click event.
            if (this.handler != null) {
                // The 300 ms delay lets a second down in that window remove the command from
                // pendingClicks; e.g. an up at 2000 fires the click at 2300 unless a quick down
                // cancels it.
                this.handler.sendEmptyMessageDelayed(0, 300);
            }
        }
    }

    /**
     * 手指取消
     */
    private void onCancelTouch(MotionEvent me, float x, float y) {
        String prefix = decrypt_string.decrypt(new int[]{41840});
        host.setVariableValue(decrypt_string.decrypt(new int[]{8447, 139, 144, 138, 156, 151, 160, 135}), prefix + (x / host.scale));
        host.setVariableValue(decrypt_string.decrypt(new int[]{9358, 250, 225, 251, 237, 230, 209, 247}), prefix + (y / host.scale));
        if (this.host.muteAll) {
            this.host.setVariableValue(decrypt_string.decrypt(new int[]{5998, 26, 1, 27, 13, 6, 49, 30, 28, 11, 29, 29, 27, 28, 11}), prefix + me.getPressure());
        }

        //cancel event dispatch.
        if (this.pressed.isEmpty() || this.pendingClicks.isEmpty()) {
            //when touch canceled, forward the move and the cancel to clickables.
            for (ActionHandler ah : clickables) {
                // Each clickable gets a move to the cancel point and then a cancel, unless both a
                // double press and a pending click exist.
                ah.onTouchMove(x, y);
                ah.onTouchCancel(x, y);
            }
        }
    }

    /**
     * set clip region used when drawing.
     *
     * @param clipRect clip region.
     */
    public void setClipRect(Rect clipRect) {
        this.clipRect = clipRect;
        // Redraws so the new clip takes effect.
        this.invalidate();
    }
}
