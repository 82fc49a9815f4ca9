/*
 * Holds one command parsed from XML attributes: a target of the form name.action, a value, a
 * condition, a progress expression and a delay. When the condition is non-zero, execute runs
 * delayedAction, either at once or through an Android Handler after the delay. delayedAction looks
 * the target up in the controller's namedViews and passes the value on as a flag, event or
 * command, or as a float property named by the action. parseXml must succeed before execute, since
 * execute dereferences condition and progressExpr.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import com.common.decrypt_string;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.CommandReceiver;
import com.zk.adengine.lk_view.AdElementView;

import org.xmlpull.v1.XmlPullParser;

public class DelayedCommand {
    protected AdScreenController context;
    /**
     * Stays -1 unless parseBaseAttributes finds an order attribute.
     */
    protected int order = -1;
    protected ExpressionNode valueExpr;
    protected String keyName;
    protected String groupName;

    protected String targetName;
    protected String action;
    protected String value;
    protected Expression condition;
    protected Expression progressExpr;
    /**
     * Delay in milliseconds; 0 when the attribute is absent.
     */
    protected int delay;

    public DelayedCommand(AdScreenController sc) {
        context = sc;
    }

    /**
     * The target is looked up when the action runs, not when it is parsed, and a name with no
     * registered receiver is skipped without error.
     */
    private Runnable delayedAction = new Runnable() {
        @Override
        public void run() {
            CommandReceiver reciever = context.namedViews.get(targetName);
            if (reciever != null) {
                String flagAction = decrypt_string.decrypt(new int[]{41233, 103, 120, 98, 120, 115, 120, 125, 120,
                        101, 104});
                String eventAction = decrypt_string.decrypt(new int[]{26926, 79, 64, 71, 67, 79, 90, 71, 65, 64});
                String commandAction = decrypt_string.decrypt(new int[]{64144, 243, 252, 249, 243, 251, 241, 242,
                        252, 245});
                // Three action names route the value to applyFlag, onEvent and onCommand; any
                // other action is treated as the name of a numeric property.
                if (action.equals(flagAction)) {
                    reciever.applyFlag(value);
                } else if (action.equals(eventAction)) {
                    reciever.onEvent(value);
                } else if (action.equals(commandAction)) {
                    reciever.onCommand(value);
                } else {
                    try {
                        // The value must parse as a float and the receiver must be an
                        // AdElementView; a NumberFormatException or ClassCastException is printed
                        // and nothing is set.
                        float val = Float.parseFloat(value);
                        ((AdElementView) reciever).setFloatProperty(action, val);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public void execute() {
        condition.update((String) null, (String) null);
        if (condition.getValue() != 0.0f) {
            // Deferral happens only when progressExpr is exactly 1 and the delay is nonzero;
            // otherwise the action runs now. Example: delay 500 with progress 1 posts it 500 ms
            // later, while progress 0.5 runs it immediately.
            if (progressExpr.getValue() != 1.0f || delay == 0) {
                delayedAction.run();
            } else {
                // The no-argument Handler binds to the calling thread's Looper, so this path needs
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(delayedAction, delay);
            }
        }
    }

    /**
     * Reads the optional order, value, key and group attributes. Any failure, such as a
     * non-integer order, is swallowed, and fields assigned before it keep their values.
     */
    protected void parseBaseAttributes(XmlPullParser parser) {
        try {
            String orderAttr = decrypt_string.decrypt(new int[]{19986, 97, 113, 119, 124, 119, 102, 107, 98, 119});
            String attrValue = parser.getAttributeValue(null, orderAttr);
            if (attrValue != null) {
                int val = Integer.parseInt(attrValue);
                order = val;
            }
            String valueAttr = decrypt_string.decrypt(new int[]{33545, 108, 113, 125, 108, 103, 109});
            attrValue = parser.getAttributeValue(null, valueAttr);
            if (attrValue != null) {
                valueExpr = new ExpressionNode(context, attrValue, null);
            }
            String keyAttr = decrypt_string.decrypt(new int[]{54155, 249, 238, 251, 228, 249, 255});
            keyName = parser.getAttributeValue(null, keyAttr);
            String groupAttr = decrypt_string.decrypt(new int[]{37536, 211, 195, 197, 206, 197});
            groupName = parser.getAttributeValue(null, groupAttr);
        } catch (Throwable ex) {
            // ignore
        }
    }

    public boolean parseXml(XmlPullParser parser, String close_tag) {
        try {
            String targetAttr = decrypt_string.decrypt(new int[]{25999, 251, 238, 253, 232, 234, 251});
            String target = parser.getAttributeValue(null, targetAttr);
            // Splits at the first dot, so "a.b" gives targetName "a" and action "b". A target
            // without a dot makes substring(0, -1) throw, and a missing target makes indexOf
            // throw; both return false.
            int cpos = target.indexOf('.');
            targetName = target.substring(0, cpos);
            action = target.substring(cpos + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            String valueAttr = decrypt_string.decrypt(new int[]{28646, 144, 135, 138, 147, 131});
            value = parser.getAttributeValue(null, valueAttr);
            AdScreenController sc = context;
            String conditionAttr = decrypt_string.decrypt(new int[]{43936, 195, 207, 206, 196, 201, 212, 201, 207, 206});
            String condStr = parser.getAttributeValue(null, conditionAttr);
            condition = new Expression(sc, null, condStr, 1.0f, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            String delayAttr = decrypt_string.decrypt(new int[]{36757, 241, 240, 249, 244, 236});
            String val = parser.getAttributeValue(null, delayAttr);
            // An absent delay keeps 0; a non-integer delay makes parseXml return false.
            if (val != null) {
                delay = Integer.parseInt(val);
            }
            AdScreenController sc = context;
            String progressAttr = decrypt_string.decrypt(new int[]{23475, 215, 214, 223, 210, 202, 240, 220, 221, 215,
                    218, 199, 218, 220, 221});
            String progStr = parser.getAttributeValue(null, progressAttr);
            progressExpr = new Expression(sc, null, progStr, 1.0f, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
