/*
 * Reads a name, an optional key and three expressions from a command element's attributes. On
 * execute it either updates and flags a view or sets a sound volume through the
 * AdScreenController. The end expression picks the branch. parseXml must have returned true before
 * execute is called, because execute dereferences the end and flag expressions and, on one branch,
 * the start expression.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;

import org.xmlpull.v1.XmlPullParser;

public class AnimationCommand extends DelayedCommand {

    private String key;
    private Expression startExpression;
    private Expression endExpression;
    private Expression flagExpression;
    private String name;

    public AnimationCommand(AdScreenController context) {
        super(context);
    }

    @Override
    public void execute() {
        // Only a value of exactly -1 selects the view branch. Any other value is treated as a
        // volume, so 0.5 is passed unchanged to both setSoundVolume and notifyAudio.
        if (this.endExpression.getValue() == -1F) {

            if (this.key != null) {
                // With a key, the view path is basePath followed by key. The value falls back to a
                // constant string when valueExpr is absent. The first flag passed to setViewFlags
                // is forced true.
                context.updateView(this.name, (context.basePath + this.key),
                        this.groupName, this.order,
                        (this.valueExpr != null) ? this.valueExpr.getValue() : decrypt_string.decrypt(new int[]{2461}),
                        this.keyName);
                context.setViewFlags(this.name, true, (this.flagExpression.getValue() == 1));

            } else {
                // Without a key, the first flag comes from the start expression: 1 gives true and
                // any other value, such as 0 or 2, gives false.
                boolean touchable = (this.startExpression.getValue() == 1);
                context.setViewFlags(this.name, touchable, (this.flagExpression.getValue() == 1));
            }
        } else {
            float value = this.endExpression.getValue();
            context.setSoundVolume(this.name, value);
            context.notifyAudio(this.name, value);
        }
    }

    @Override
    public boolean parseXml(XmlPullParser pullParser, String str) {
        String nameAttr = decrypt_string.decrypt(new int[]{60947,125,114,126,118});
        try {
            this.name = pullParser.getAttributeValue(null, nameAttr);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        String keyAttr = decrypt_string.decrypt(new int[]{56154,41,40,57});
        try {
            this.key = pullParser.getAttributeValue(null, keyAttr);
            this.startExpression = new Expression(this.context, decrypt_string.decrypt(new int[]{3861,101,121,116,108}), pullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{21118,14,18,31,7})), -1, null,false);
            this.endExpression = new Expression(this.context, decrypt_string.decrypt(new int[]{3551,172,176,170,177,187}), pullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{14612,103,123,97,122,112})), -1, null,false);
            this.flagExpression = new Expression(this.context, decrypt_string.decrypt(new int[]{12086,68,83,69,83,66}),
                    pullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{42847,45,58,44,58,43})), 1, null,false);
            // Base attributes are read last, so if any expression fails to build they are skipped
            // and parseXml returns false.
            parseBaseAttributes(pullParser);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
