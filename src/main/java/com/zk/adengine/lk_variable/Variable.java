/*
 * Holds one named string value that is configured from XML and kept current by expression
 * callbacks. parse reads the start tag's attributes and binds the variable to an Expression or an
 * ExpressionNode. It then collects child animations and commands until the closing tag. Every
 * callback (onValue, onValueChanged, onNumberChanged) ends in updateValue, which stores the value,
 * notifies listeners and runs the commands when the numeric change passes the threshold in the
 * configured direction.
 */
package com.zk.adengine.lk_variable;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.ValueAnimation;
import com.zk.adengine.lk_command.CommandEntry;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.AdScreenController;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class Variable implements Expression.ExpressionListener, ExpressionNode.ValueCallback2 {
    private AdScreenController sdk;

    private String name;
    private String value;
    public String group;
    /**
     * Filled through addListener, which skips entries already present by equals.
     */
    private ArrayList<VariableListener> listeners;

    /**
     * Each animation is also handed to the controller's animator when it is parsed.
     */
    private ArrayList<Animation2> animations;
    /**
     * Stays null until parse finds a threshold attribute or parseChild adds the first command;
     * while it is null, updateValue runs no commands.
     */
    private ArrayList<CommandEntry> actions;
    /**
     * Defaults to 0. The absolute difference is then always at least 0, so any numeric change
     * qualifies.
     */
    private float threshold; // 触发变化阈值
    // 用于控制方向
    // 0，双向
    // 1，数值增大时触发
    // 2，数值减小时触发
    private float direction = 0;

    public Variable(AdScreenController sdk, String name) {
        this.sdk = sdk;
        this.name = name;
        this.listeners = new ArrayList<VariableListener>();
        this.animations = new ArrayList<Animation2>();

        if (name != null) {
            name.equals(decrypt_string.decrypt(new int[]{4598, 134, 153, 159, 152, 130, 169, 149, 153, 131, 152, 130}));
        }
    }

    /**
     * Called for each start tag inside the variable. Only two decrypted tag names produce an
     * entry. Entries that fail their own parse, and all other tags, are dropped without an error.
     */
    private void parseChild(XmlPullParser parser) {
        Object entry;
        ArrayList items;
        if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                55331, 117, 66, 81, 74, 66, 65, 79, 70, 98, 77, 74, 78, 66, 87, 74, 76, 77
        }))) {
            entry = new ValueAnimation(this.sdk, this);
            if (((ValueAnimation) entry).parseAnimation(parser)) {
                this.sdk.animator.addAnimation((ValueAnimation) entry);
                items = this.animations;
            }
            else {
                return;
            }
        }
        else if (parser.getName().equals(decrypt_string.decrypt(new int[]{15878, 82, 116, 111, 97, 97, 99, 116}))) {
            entry = new CommandEntry(this.sdk);
            if (((CommandEntry) entry).parse(parser, decrypt_string.decrypt(new int[]{15878, 82, 116, 111, 97, 97, 99, 116}))) {
                // Created lazily because parse creates the list only when a threshold attribute
                // parses.
                if (this.actions == null) {
                    this.actions = new ArrayList();
                }

                items = this.actions;
            }
            else {
                return;
            }
        }
        else {
            return;
        }

        items.add(entry);
    }

    public String getName() {
        return this.name;
    }

    public void addListener(VariableListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * An equal non-null value returns at once. A null current value always goes through, so the
     * first assignment notifies listeners but never runs commands, since oldValue is empty.
     * Listeners are called before any command, and a non-numeric string throws
     * NumberFormatException after they have already been notified.
     */
    public void updateValue(String value) {
        if (this.value != null && this.value.equals(value)) {
            return;
        }

        String oldValue = this.value;
        this.value = value;

        for (int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onVariableChanged(this.name, value);
        }

        try {
            if (this.actions != null) {
                float valueF;
                float oldValueF;
                // Example with threshold 5: old "10" and new "13" differ by 3, so the method
                // returns; new "16" differs by 6 and goes on to the direction check.
                if (!TextUtils.isEmpty(oldValue) && !TextUtils.isEmpty(value) && Math.abs(Float.parseFloat(oldValue) - Float.parseFloat(value)) >= this.threshold) {
                    valueF = Float.parseFloat(value);
                    oldValueF = Float.parseFloat(oldValue);
                    boolean valid = false;
                    // With direction 1, 10 to 16 passes while 10 to 4 does not; direction 2 is the
                    // reverse. Any direction other than 0, 1 or 2 leaves valid false, so no
                    // command runs.
                    if (this.direction == 1.0F && valueF - oldValueF >= this.threshold) {
                        valid = true;
                    }
                    else if (this.direction == 2.0F && oldValueF - valueF >= this.threshold) {
                        valid = true;
                    }
                    else if (this.direction == 0.0F) {
                        valid = true;
                    }

                    if (valid) {
                        Iterator<CommandEntry> actionIt = this.actions.iterator();
                        while (actionIt.hasNext()) {
                            // Commands run in the order they were parsed.
                            actionIt.next().run();
                        }
                    }
                }
                else {
                    return;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNumberChanged(String name, float value) {
        onValueChanged(name, value);
    }

    @Override
    public void onValueChanged(String key, float value) {
        // The float is appended to a decrypted prefix, so the stored string is that prefix
        // followed by Float.toString(value); 3 becomes the prefix plus "3.0".
        updateValue(decrypt_string.decrypt(new int[]{59788}) + value);
    }

    @Override
    public void onValue(String value) {
        updateValue(value);
    }

    /**
     * Must be called while the parser is on the variable's start tag. Returns true at the first
     * closing tag with the decrypted name, and false if the document ends or any exception is
     * thrown.
     */
    public boolean parse(XmlPullParser parser) {
        this.group = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                19007, 75, 70, 79, 90
        }));
        String thresholdStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                45626, 78, 82, 72, 95, 73, 82, 85, 86, 94
        }));
        if (thresholdStr != null) {
            try {
                this.threshold = Float.parseFloat(thresholdStr);
                // Reached only if the threshold parses. A bad threshold leaves threshold at 0 and
                // actions null, while a bad direction leaves direction at 0 but actions already
                // created.
                this.actions = new ArrayList();
                String directionStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                        62588, 8, 20, 14, 25, 15, 20, 19, 16, 24, 8, 5, 12, 25
                }));
                if (directionStr != null) {
                    this.direction = Float.parseFloat(directionStr);
                }
            }
            catch (Throwable e) {
            }
        }

        String expressionStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                61039, 10, 23, 31, 29, 10, 28, 28, 6, 0, 1
        }));
        if (expressionStr != null) {
            // A global variable publishes its Expression root to the controller and listens only
            // if setVariable accepts it. Any other variable gets an ExpressionNode that reports
            // back through onValue.
            if (this.isGlobal()) {
                Expression expression = new Expression(this.sdk, this.name, expressionStr, 0.0F, null, false);
                if (this.name != null && this.sdk.setVariable(this.name, expression.root)) {
                    expression.addListener(this);
                }
            }
            else {
                new ExpressionNode(this.sdk, expressionStr, this);
            }
        }

        parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                39553, 241, 228, 243, 242, 232, 242, 245
        }));
        if (expressionStr != null
                && expressionStr.indexOf(decrypt_string.decrypt(new int[]{62013, 79, 92, 83, 89})) == -1
                && expressionStr.indexOf(decrypt_string.decrypt(new int[]{36657, 66, 82, 67, 84, 84, 95, 110, 70, 88, 85, 69, 89})) == -1) {
            expressionStr.indexOf(decrypt_string.decrypt(new int[]{65126, 21, 5, 20, 3, 3, 8, 57, 14, 3, 15, 1, 14, 18}));
        }

        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                switch (type) {
                    case XmlPullParser.START_TAG: {
                        this.parseChild(parser);
                    }
                    break;
                    case XmlPullParser.END_TAG: {
                        String tag = parser.getName();
                        if (tag.equals(decrypt_string.decrypt(new int[]{13835, 93, 106, 121}))) {
                            return true;
                        }
                    }
                    break;
                }
            }
            return false;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isGlobal() {
        // A null group counts as global.
        return this.group == null || this.group.equals(decrypt_string.decrypt(new int[]{17547, 229, 254, 230, 233, 238, 249}));
    }
}
