/*
 * Represents a rectangular, touchable command area whose bounds come from four expressions and
 * whose child entries run on named gestures. parseXml reads the name, the four position
 * expressions and alphaExpr, registering this object as their listener, then parses child tags.
 * Entry tags become CommandEntry children, and two other tags become the unlockIn and unlockOut
 * layers. Touch-up and reset dismiss unlockOut and show unlockIn, and cancel does the reverse. The
 * disabled flag, changed by flag commands or by alphaExpr, is reported through isAnimating and
 * isUnlocked.
 */
package com.zk.adengine.lk_command;

import android.graphics.RectF;

import com.common.decrypt_string;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.ActionHandler;
import com.zk.adengine.lk_sdk.interfaces.CommandReceiver;
import com.zk.adengine.lk_unlock.UnlockLayer;
import com.zk.adengine.lk_view.ElementGroup;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ViewCommand implements Expression.ExpressionListener, ActionHandler, CommandReceiver {
    protected AdScreenController context;
    protected String name;
    protected ArrayList<CommandEntry> children;
    /**
     * Hit-test rectangle read by containsPoint and hitTest.
     */
    protected RectF bounds;
    protected Expression leftExpr;
    protected Expression topExpr;
    protected Expression widthExpr;
    protected Expression heightExpr;
    protected Expression alphaExpr;
    /**
     * When true, isAnimating and therefore isUnlocked return true whatever the parent's scale.
     */
    protected boolean disabled;

    protected UnlockLayer unlockOut;
    protected UnlockLayer unlockIn;

    protected ElementGroup parentView;

    public ViewCommand(AdScreenController sc) {
        context = sc;
        bounds = new RectF();
        children = new ArrayList<CommandEntry>();
    }

    /**
     * Called for each start tag inside the command element; unrecognised tags are ignored here,
     * and anything nested in them is met by parseXml's loop as ordinary events.
     */
    private void parseChild(XmlPullParser parser) {
        String tagName = parser.getName();
        String entryTag = decrypt_string.decrypt(new int[]{50194, 70, 96, 123, 117, 117, 119, 96});
        if (entryTag.equals(tagName)) {
            CommandEntry ce = new CommandEntry(context);
            // Only entries that parse successfully are kept; a failed entry is dropped without
            // ending the command's own parse.
            if (ce.parse(parser, entryTag)) {
                children.add(ce);
            }
        } else {
            String tagNameIn = parser.getName();
            String unlockInTag = decrypt_string.decrypt(new int[]{19732, 90, 123, 102, 121, 117, 120});
            if (tagNameIn.equals(unlockInTag)) {
                unlockIn = new UnlockLayer(context);
                // parentView here is whatever setHost set before parseXml, or null if it was not
                // called.
                unlockIn.setParentGroup(parentView);
                // A layer that fails to parse is discarded by nulling the field, so later show and
                // dismiss calls skip it.
                if (!unlockIn.parseUntil(parser, unlockInTag)) {
                    unlockIn = null;
                }
            } else {
                String tagNameOut = parser.getName();
                String unlockOutTag = decrypt_string.decrypt(new int[]{34448, 192, 226, 245, 227, 227, 245, 244});
                if (tagNameOut.equals(unlockOutTag)) {
                    unlockOut = new UnlockLayer(context);
                    unlockOut.setParentGroup(parentView);
                    if (!unlockOut.parseUntil(parser, unlockOutTag)) {
                        unlockOut = null;
                    }
                }
            }
        }
    }

    /**
     * Returns the expression's name field, not its value, and falls back to defaultVal when the
     * expression is null.
     */
    public String resolveString(Expression expr, String defaultVal) {
        if (expr != null) {
            return expr.name;
        }
        return defaultVal;
    }

    public void updateBounds() {
        // Recomputes only when all four expressions exist; otherwise the previous bounds stay.
        // Example: left 10, top 20, width 100 and height 50 with the parent translated by (5, 0)
        // give (15, 20, 115, 70).
        if (leftExpr != null && topExpr != null && widthExpr != null && heightExpr != null) {
            float left = leftExpr.getValue();
            float top = topExpr.getValue();
            float right = left + widthExpr.getValue();
            float bottom = top + heightExpr.getValue();
            bounds.set(left, top, right, bottom);
            if (parentView != null) {
                bounds.offset(parentView.getTranslateX(), parentView.getTranslateY());
            }
        }
    }

    /**
     * Touch down and move are ignored; only touch-up and cancel run entries.
     */
    @Override
    public void onTouchDown(float x, float y) {
    }

    public void setHost(ElementGroup view) {
        parentView = view;
    }

    @Override
    public void onEvent(String event) {
    }

    @Override
    public void setProperty(String name, float value) {
        // A change reported under the name that resolveString returns for alphaExpr toggles
        // disabled; any other change refreshes the bounds.
        String alphaName = resolveString(alphaExpr,
                decrypt_string.decrypt(new int[]{44454, 208, 207, 213, 207, 196, 207, 202, 207, 210, 223}));
        if (name != null && name.equals(alphaName)) {
            // A value of 0 or below, or NaN, disables the command; anything above 0 enables it.
            disabled = !(value > 0.0f);
        } else {
            updateBounds();
        }
    }

    public boolean parseXml(XmlPullParser parser, String close_tag) {
        try {
            String nameAttr = decrypt_string.decrypt(new int[]{28937, 103, 104, 100, 108});
            name = parser.getAttributeValue(null, nameAttr);
            AdScreenController sc = context;
            String leftAttr = decrypt_string.decrypt(new int[]{47362, 122});
            String leftStr = parser.getAttributeValue(null, leftAttr);
            // Each position expression gets this object as its listener, which lets later changes
            // reach onNumberChanged, then setProperty, then updateBounds.
            leftExpr = new Expression(sc, null, leftStr, 0.0f, this, true);
            sc = context;
            String topAttr = decrypt_string.decrypt(new int[]{44756, 173});
            String topStr = parser.getAttributeValue(null, topAttr);
            topExpr = new Expression(sc, null, topStr, 0.0f, this, true);
            sc = context;
            String widthAttr = decrypt_string.decrypt(new int[]{31897, 238});
            String widthStr = parser.getAttributeValue(null, widthAttr);
            widthExpr = new Expression(sc, null, widthStr, 0.0f, this, true);
            sc = context;
            String heightAttr = decrypt_string.decrypt(new int[]{18094, 198});
            String heightStr = parser.getAttributeValue(null, heightAttr);
            heightExpr = new Expression(sc, null, heightStr, 0.0f, this, true);
            String alphaName = decrypt_string.decrypt(new int[]{46921, 63, 32, 58, 32, 43, 32, 37, 32, 61, 48});
            String alphaAttr = decrypt_string.decrypt(new int[]{39876, 178, 173, 183, 173, 166, 173, 168, 173, 176, 189});
            String alphaStr = parser.getAttributeValue(null, alphaAttr);
            // Unlike the four position expressions, this one is created with a name, a default of
            // 1.0f and false as its last argument.
            alphaExpr = new Expression(sc, alphaName, alphaStr, 1.0f, this, false);

            float left = leftExpr.getValue();
            float top = topExpr.getValue();
            float right = left + widthExpr.getValue();
            float bottom = top + heightExpr.getValue();
            // These initial bounds leave out the parent translation that updateBounds adds.
            bounds.set(left, top, right, bottom);

            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                } else if (eventType == XmlPullParser.START_TAG) {
                    parseChild(parser);
                } else if (eventType == XmlPullParser.END_TAG) {
                    String tagName = parser.getName();
                    // On the matching close tag the layers are put in their starting state, with
                    // unlockIn shown and unlockOut dismissed, and the command registers with
                    // parentView; only then does parseXml return true.
                    if (tagName.equals(close_tag)) {
                        if (unlockIn != null) {
                            unlockIn.show();
                        }
                        if (unlockOut != null) {
                            unlockOut.dismiss(true);
                        }

                        if (parentView != null) {
                            parentView.addCommand(this);
                        }
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public boolean isUnlocked() {
        // Unlock state is the same test as isAnimating.
        return isAnimating();
    }

    @Override
    public boolean hitTest(float x, float y) {
        return containsPoint(x, y);
    }

    @Override
    public void onClick() {
        play();
    }

    @Override
    public void onDoubleClick() {
        reset();
    }

    @Override
    public void onNumberChanged(String name, float value) {
        setProperty(name, value);
    }

    @Override
    public boolean isAnimating() {
        // True while disabled or while the parent group's scale is anything but exactly 1; with no
        // parent and not disabled it is false.
        if (disabled) {
            return true;
        } else {
            if (parentView != null) {
                return parentView.getScale() != 1.0f;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return bounds.contains(x, y);
    }

    @Override
    public void reset() {
        // reset, play, onTouchUp and onTouchCancel each run, in list order, only the children
        // whose name equals their own action string; children with a null name are skipped.
        for (CommandEntry ce : children) {
            if (ce.name != null) {
                String resetAction = decrypt_string.decrypt(new int[]{61976, 123, 116, 113, 123, 115});
                if (ce.name.equals(resetAction)) {
                    ce.run();
                }
            }
        }

        // reset leaves the layers in the same state parseXml left them in.
        if (unlockOut != null) {
            unlockOut.dismiss(true);
        }

        if (unlockIn != null) {
            unlockIn.show();
        }
    }

    @Override
    public void onTouchMove(float x, float y) {

    }

    @Override
    public void onCommand(String command) {
        // Commands go through applyFlag, so only the three flag strings have any effect.
        applyFlag(command);
    }

    @Override
    public void onTouchUp(float x, float y) {
        for (CommandEntry ce : children) {
            if (ce.name != null) {
                String endAction = decrypt_string.decrypt(new int[]{32099, 22, 19});
                if (ce.name.equals(endAction)) {
                    ce.run();
                }
            }
        }

        if (unlockOut != null) {
            unlockOut.dismiss(true);
        }

        if (unlockIn != null) {
            unlockIn.show();
        }
    }

    @Override
    public void applyFlag(String flag) {
        String enableFlag = decrypt_string.decrypt(new int[]{41464, 140, 138, 141, 157});
        String disableFlag = decrypt_string.decrypt(new int[]{30667, 173, 170, 167, 184, 174});
        // The three flags set, clear or toggle disabled, and any other string is ignored; a null
        // flag throws NullPointerException on equals.
        if (flag.equals(enableFlag)) {
            disabled = false;
        } else if (flag.equals(disableFlag)) {
            disabled = true;
        } else {
            String invertFlag = decrypt_string.decrypt(new int[]{13231, 219, 192, 200, 200, 195, 202});
            if (flag.equals(invertFlag)) {
                disabled = !disabled;
            }
        }
    }

    @Override
    public void applyCommand(String command) {
        applyFlag(command);
    }

    @Override
    public void play() {
        for (CommandEntry ce : children) {
            if (ce.name != null) {
                String playAction = decrypt_string.decrypt(new int[]{32973, 169, 162, 184, 175, 161, 168});
                if (ce.name.equals(playAction)) {
                    ce.run();
                }
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onTouchCancel(float x, float y) {
        for (CommandEntry ce : children) {
            if (ce.name != null) {
                String cancelAction = decrypt_string.decrypt(new int[]{49627, 191, 180, 172, 181});
                if (ce.name.equals(cancelAction)) {
                    ce.run();
                }
            }
        }

        // Cancel reverses touch-up: unlockOut is shown and unlockIn dismissed.
        if (unlockOut != null) {
            unlockOut.show();
        }

        if (unlockIn != null) {
            unlockIn.dismiss(true);
        }
    }

}
