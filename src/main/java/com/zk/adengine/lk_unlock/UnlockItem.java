/*
 * Models a swipe-to-unlock control built from an XML layout. parseElement reads this item's
 * attributes into expressions and named host variables, then builds one draggable active
 * UnlockSlider and a list of target sliders from nested tags. Touch callbacks move the active
 * slider and test its position against each target. They drive a shared state through 0 (reset), 1
 * (dragging), 2 (over a target) and 3 (unlocked), copied into host variables when a name is set.
 * Commands and expression listeners can force a reset or an unlock. parseElement must run before
 * any touch method, because those methods dereference activeChild and the expressions.
 */
package com.zk.adengine.lk_unlock;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.ActionHandler;
import com.zk.adengine.lk_sdk.interfaces.CommandReceiver;
import com.zk.adengine.lk_variable.Variable;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class UnlockItem implements Expression.ExpressionListener, CommandReceiver, ActionHandler {
    /**
     * The owning controller. It supplies variables and scale, receives tick and updateUnlocks
     * calls, and lists this item in unlockItems from the constructor onward.
     */
    protected AdScreenController host;
    /**
     * Target sliders, in document order. When there is exactly one, its thumb is copied to the
     * active slider at the end of parsing.
     */
    protected ArrayList<UnlockSlider> children;
    protected Expression xExpression;
    protected Expression yExpression;
    protected Expression widthExpression;
    protected Expression valueExpression;
    /**
     * The draggable slider. It stays null until parseElement meets its tag, and every touch method
     * depends on it.
     */
    protected UnlockSlider activeChild;
    /**
     * Floats parsed from an attribute and passed to every startSwipe call. The field stays null
     * when that attribute is absent.
     */
    protected float[] points;
    /**
     * Starts at -1 in the constructor, so the first setState call always differs and is stored.
     */
    protected int state;

    /**
     * Hands this item to the host. It runs when the variable named by the value expression
     * changes.
     */
    private void release() {
        this.host.updateUnlocks(this);
    }

    /**
     * Only an exact 1.0 resets to state 0; any other value unlocks to state 3. The field is
     * assigned through setState, so stateVariable is updated from here for state 0.
     */
    private void applyState(float value) {
        if (value == 1.0F) {
            setState(0);
            this.activeChild.setState(0);
            for (UnlockSlider slider : this.children)
                slider.setState(0);

            // Publishes the reset outcome into a host variable named by the item name plus a fixed
            // suffix.
            if (this.name != null)
                this.host.setVariableValue(this.name + decrypt_string.decrypt(new int[]{57732,170,242,237,247,237,230,237,232,237,240,253}), decrypt_string.decrypt(new int[]{41737,56}));

        } else {
            setState(3);
            this.activeChild.setState(3);
            for (UnlockSlider slider : this.children)
                slider.setState(3);

            if (this.name != null)
                this.host.setVariableValue(this.name + decrypt_string.decrypt(new int[]{57732,170,242,237,247,237,230,237,232,237,240,253}), decrypt_string.decrypt(new int[]{9670,246}));

        }
        setState(this.state);
    }

    /**
     * parseVariables runs first so that name is set before anything else. The x and y expressions
     * default to 0, width defaults to 1 and value defaults to 0. Only x and y pass true as the
     * last constructor argument.
     */
    private void parseNode(XmlPullParser xpp) {
        try {
            parseVariables(xpp);
            xExpression = new Expression(this.host, null, xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{55015,133,136,146,137,132,130,174,137,142,147,180,151,130,130,131})), 0.0F, null, true);
            yExpression = new Expression(this.host, null, xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{30609,243,254,228,255,242,244,208,242,242,244,253,240,229,248,254,255})), 0.0F, null, true);
            widthExpression = new Expression(this.host, null, xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{11342,56,39,61,39,44,39,34,39,58,55})), 1.0F, null, false);
            // The value expression is the only one given a name. onVariableChanged compares
            // incoming names against it through valueOr.
            valueExpression = new Expression(this.host, decrypt_string.decrypt(new int[]{32192,161,172,183,161,185,179}), xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{43029,116,121,98,116,108,102})), 0.0F, null, false);
            String pointString = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{46579,152,150,138,163,156,154,157,135}));
            // A missing attribute leaves points null, and that null is passed as-is to startSwipe.
            if (pointString == null)
                return;
            // Each piece after the split becomes one float, so three pieces give a points array of
            // length 3. A piece that does not parse throws into the catch below, leaving later
            // slots at 0.
            String[] components = pointString.split(decrypt_string.decrypt(new int[]{50280,68}));
            this.points = new float[components.length];
            int index = 0;
            for (String item : components) {
                this.points[index] = Float.parseFloat(item);
                index++;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * A main-looper handler, used only to delay the return swipe in onRelease by 100 ms.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected Variable xVariable;
    protected Variable yVariable;
    protected Variable distanceVariable;
    protected Variable stateVariable;
    /**
     * For each of four suffixes, finds the host variable name+suffix or creates and registers it.
     * Items sharing a name therefore share variables. Without a name all four stay null, which is
     * why every later use checks name first.
     */
    private void parseVariables(XmlPullParser xpp) {
        this.name = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{11435,197,202,198,206}));
        if (this.name != null) {
            this.xVariable = this.host.variables.findVariable(this.name + decrypt_string.decrypt(new int[]{10097,95,28,30,7,20,46,9}));
            if (this.xVariable == null) {
                this.xVariable = new Variable(this.host, this.name + decrypt_string.decrypt(new int[]{10097,95,28,30,7,20,46,9}));
                this.host.variables.addVariable(this.xVariable);
            }
            this.yVariable = this.host.variables.findVariable(this.name + decrypt_string.decrypt(new int[]{26572,226,161,163,186,169,147,181}));
            if (this.yVariable == null) {
                this.yVariable = new Variable(this.host, this.name +  decrypt_string.decrypt(new int[]{26572,226,161,163,186,169,147,181}));
                this.host.variables.addVariable(this.yVariable);
            }
            this.distanceVariable = this.host.variables.findVariable(this.name + decrypt_string.decrypt(new int[]{19116,130,193,195,218,201,243,200,197,223,216}));
            if (this.distanceVariable == null) {
                this.distanceVariable = new Variable(this.host, this.name + decrypt_string.decrypt(new int[]{19116,130,193,195,218,201,243,200,197,223,216}));
                this.host.variables.addVariable(this.distanceVariable);
            }
            this.stateVariable = this.host.variables.findVariable(this.name + decrypt_string.decrypt(new int[]{17867,229,184,191,170,191,174}));
            if (this.stateVariable == null) {
                this.stateVariable = new Variable(this.host, this.name + decrypt_string.decrypt(new int[]{17867,229,184,191,170,191,174}));
                this.host.variables.addVariable(this.stateVariable);
            }
        }
    }

    public String valueOr(Expression expression, String defaultValue) {
        if (expression != null)
            return expression.name;
        else
            return defaultValue;
    }

    protected boolean touched;
    protected UnlockSlider touchedChild;
    protected String name;
    /**
     * Reached from onTouchMove. After moving the active slider, each target is tested against the
     * slider's current position, not the raw touch point. Every containing target gets state 2,
     * and touchedChild ends as the last one that matched.
     */
    @Override
    public void onPress(float x, float y) {
        updateTouch(x, y, false);
        touched = false;
        touchedChild = null;
        for (UnlockSlider slider : this.children) {
            if (slider.containsPoint(this.activeChild.getCurrentX(), this.activeChild.getCurrentY())) {
                touched = true;
                touchedChild = slider;
                slider.setState(2);
            } else {
                slider.setState(1);
            }
        }

        // host.tick runs only on the transition into state 2, so staying over a target does not
        // repeat it.
        if (touched) {
            if (this.activeChild.getState() != 2) {
                this.activeChild.setState(2);
                setState(2);
                host.tick(50L);
            }
        } else if (this.activeChild.getState() != 1) {
            this.activeChild.setState(1);
            setState(1);
        }
    }

    /**
     * Drag offsets are divided by host.scale before they are published as text. For example, dragX
     * 30, dragY 40 and scale 2 give x 15, y 20 and a Euclidean distance of 25.
     */
    public void updateTouch(float x, float y, boolean touch) {
        this.activeChild.moveTo(x, y, touch);
        this.activeChild.syncElements();
        if (this.name != null) {
            this.xVariable.updateValue(decrypt_string.decrypt(new int[]{30426}) + this.activeChild.getDragX() / this.host.scale);
            this.yVariable.updateValue(decrypt_string.decrypt(new int[]{30426}) + this.activeChild.getDragY() / this.host.scale);
            this.distanceVariable.updateValue(decrypt_string.decrypt(new int[]{30426}) + Math.sqrt(this.activeChild.getDragX() * this.activeChild.getDragX() + this.activeChild.getDragY() * this.activeChild.getDragY()) / this.host.scale);
        }
    }

    /**
     * Stores the state only when it changes. Only states below 3 reach stateVariable; an unlock is
     * published through the separate variable written in applyState and applyCommand.
     */
    protected void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
            if (this.name != null && newState < 3)
                this.stateVariable.updateValue(decrypt_string.decrypt(new int[]{47351}) + newState);
        }
    }

    /**
     * Registers itself with the host at construction, before and regardless of whether parsing
     * later succeeds.
     */
    public UnlockItem(AdScreenController host) {
        this.host = host;
        this.children = new ArrayList<>();
        this.state = -1;
        this.host.unlockItems.add(this);
    }

    @Override
    public void onSignal(String signal) {
    }

    /**
     * A null name is the internal path used by applyCommand to force a reset or an unlock. Any
     * other name triggers release only when it equals the value expression's name. onNumberChanged
     * forwards here.
     */
    @Override
    public void onVariableChanged(String name, float floatValue) {
        if (name == null) {
            applyState(floatValue);
        } else if (valueOr(this.valueExpression, decrypt_string.decrypt(new int[]{35234,195,206,213,195,219,209})).equals(name)) {
            release();
        }
    }

    /**
     * After its own attributes, this walks events until the end tag named groupName. The active
     * tag creates the draggable slider, and a repeat replaces the earlier one. The child tag
     * appends a target. It returns false if a nested parse fails, if the document ends first, or
     * if an exception is thrown.
     */
    public boolean parseElement(XmlPullParser xpp, String groupName) {
        String childTag = decrypt_string.decrypt(new int[]{37289,236,199,205,249,198,192,199,221});
        String activeTag = decrypt_string.decrypt(new int[]{64100,55,16,5,22,16,52,11,13,10,16});
        parseNode(xpp);
        try {
            int event;
            for (event = xpp.next(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (xpp.getName().equals(activeTag)) {
                            this.activeChild = new UnlockSlider(this.host);
                            if (!this.activeChild.parseElement(xpp, activeTag))
                                return false;
                        }
                        else if (xpp.getName().equals(childTag)) {
                            UnlockSlider slider = new UnlockSlider(this.host);
                            if (!slider.parseElement(xpp, childTag))
                                return false;
                            this.children.add(slider);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (xpp.getName().equals(groupName)) {
                            if (this.children.size() == 1)
                                this.activeChild.thumb = this.children.get(0).thumb;
                            // Listeners are registered only when parsing completes, so a failed
                            // parse never receives expression callbacks.
                            this.widthExpression.addListener(this);
                            this.valueExpression.addListener(this);
                            return true;
                        }
                        break;

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isUnlocked() {
        return (this.state == 3);
    }

    /**
     * An unlocked item rejects every hit. Otherwise only the active slider's area counts.
     */
    @Override
    public boolean hitTest(float x, float y) {
        if (this.state == 3)
            return false;
        else
            return this.activeChild.containsPoint(x, y);
    }

    @Override
    public void onEnter() {}

    @Override
    public void onCommand(String input) {
        applyCommand(input);
    }
    /**
     * Reached from onTouchCancel. Sends the slider back toward the evaluated x and y expressions.
     */
    @Override
    public void onDrag(float x, float y) {
        this.activeChild.startSwipe(this.xExpression.evaluate(), this.yExpression.evaluate(), this, this.points);
    }

    public boolean isFullyShown() {
        // True only when the value expression evaluates to exactly 1.0.
        return (this.valueExpression.evaluate() == 1.0F);
    }
    /**
     * Clears host.debugMode every time, but leaves an unlocked item in state 3.
     */
    public void reset() {
        this.host.debugMode = false;
        if (this.state != 3) {
            this.activeChild.setState(0);
            for (UnlockSlider slider : this.children)
                slider.setState(0);
            setState(0);
        }
    }
    /**
     * touched comes from the last onPress. A release over a target launches that target's intent.
     */
    @Override
    public void onRelease(float x, float y) {
        if (touched) {
            touchedChild.launchIntent();
        } else {
            host.tick(50L);
        }
        // In state 2 the return swipe to (-1, 0) waits 100 ms on the main looper. In other states
        // the slider swipes back to the expression position at once.
        if (this.state == 2) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnlockItem.this.activeChild.startSwipe(-1.0F, 0.0F, UnlockItem.this, UnlockItem.this.points);
                }
            }, 100L);
        } else {
            this.activeChild.startSwipe(this.xExpression.evaluate(), this.yExpression.evaluate(), this, this.points);
        }
    }
    /**
     * Two command strings force reset (0) or unlock (3) on every slider and publish the outcome. A
     * third toggles through applyState: state 0 passes 0.0 and unlocks, and any other state,
     * including -1, passes 1.0 and resets. Any other input changes nothing.
     */
    @Override
    public void applyCommand(String input) {
        int newState;
        if (input.equals(decrypt_string.decrypt(new int[]{55314,102,96,103,119}))) {
            newState = 0;
            this.activeChild.setState(0);
            for (UnlockSlider slider : this.children) {
                slider.setState(0);
            }
            if (this.name != null) {
                this.host.setVariableValue(this.name + decrypt_string.decrypt(new int[]{28556,162,250,229,255,229,238,229,224,229,248,245}),  decrypt_string.decrypt(new int[]{19757,28}));
            }
        }
        else if (input.equals(decrypt_string.decrypt(new int[]{21544,78,73,68,91,77}))) {
            newState = 3;

            this.activeChild.setState(3);

            for (UnlockSlider slider : this.children) {
                slider.setState(3);
            }
            if (this.name != null) {
                this.host.setVariableValue(this.name + decrypt_string.decrypt(new int[]{28556,162,250,229,255,229,238,229,224,229,248,245}), decrypt_string.decrypt(new int[]{2247,247}));
            }
        } else {
            if (input.equals(decrypt_string.decrypt(new int[]{53478,146,137,129,129,138,131}))) {
                onVariableChanged(null, (this.state == 0) ? 0.0F : 1.0F);
            }
            return;
        }
        setState(newState);
    }
    @Override
    public void onExit() {}
    /** A double click reaches onExit only (reset is this item's own state reset, not a touch). */
    @Override
    public void onDoubleClick() {
        onExit();
    }
    /**
     * Touch events are routed as follows: down starts a drag, move runs the press hit test, up
     * releases, and cancel swipes back.
     */
    @Override
    public void onTouchDown(float x, float y) {
        beginDrag(x, y);
    }
    @Override
    public void onTouchMove(float x, float y) {
        onPress(x, y);
    }
    @Override
    public void onTouchUp(float x, float y) {
        onRelease(x, y);
    }
    @Override
    public void onTouchCancel(float x, float y) {
        onDrag(x, y);
    }
    @Override
    public void onClick() {
        onEnter();
    }
    @Override
    public void onNumberChanged(String name, float value) {
        onVariableChanged(name, value);
    }
    @Override
    public void onEvent(String event) {
        onSignal(event);
    }
    @Override
    public void applyFlag(String flag) {
        applyCommand(flag);
    }
    @Override
    public String getName() {
        return this.name;
    }
    /**
     * Puts every slider and the item into state 1, then records the touch point as the drag offset
     * before ticking the host.
     */
    @Override
    public void beginDrag(float x, float y) {
        this.activeChild.setState(1);
        for (UnlockSlider slider : this.children) {
            slider.setState(1);
        }
        setState(1);
        this.activeChild.setOffset(x, y);
        this.host.tick(50L);
    }
}
