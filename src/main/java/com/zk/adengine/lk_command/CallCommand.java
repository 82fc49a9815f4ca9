/*
 * Stores the result of an expression as a named controller variable, either at once or after a
 * delay in milliseconds. parseXml fills the name, expression, condition, delay and progress
 * fields. execute gates on the condition and then runs callAction directly or posts it through a
 * Handler. callAction reads the same fields when it runs, so it uses whatever they hold at that
 * moment.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;

import org.xmlpull.v1.XmlPullParser;

public class CallCommand extends DelayedCommand {

    private String name;
    private String expressionText;
    private Expression expression;

    public CallCommand(AdScreenController context) {
        super(context);
    }

    /**
     * The expression is evaluated inside the runnable, so a delayed call stores the value current
     * when it fires, not when execute ran. The stored text is a constant prefix followed by the
     * value.
     */
    private Runnable callAction = new Runnable() {
        @Override
        public void run() {
            CallCommand.this.expression.evaluate(null, null);
            String value = decrypt_string.decrypt(new int[]{38049}) + CallCommand.this.expression.getValue();
            context.setVariableValue(CallCommand.this.name, value);
        }
    };
    @Override
    public void execute() {
        // The condition is re-evaluated on every execute, and a value of 0 skips the call
        // entirely.
        this.condition.evaluate(null, null);
        if (this.condition.getValue() == 0) {
            return;
        }
        // The call is posted only when progress is 1 and delay is non-zero. For example, progress
        // 1 with delay 500 runs 500 ms later, while progress 0 runs immediately whatever the
        // delay. new Handler() binds to the calling thread's Looper, so execute must run on a
        // thread that has one.
        if (this.progressExpr.getValue() == 1 && this.delay != 0) {
            Handler handler = new Handler();
            handler.postDelayed(callAction, this.delay);
        } else {
            callAction.run();
        }
    }

    @Override
    public boolean parseXml(XmlPullParser xpp, String tagName) {

        String attrName = decrypt_string.decrypt(new int[]{62290,60,51,63,55});
        try{
            this.name = xpp.getAttributeValue(null, attrName);
        }catch(Exception e) {
            e.printStackTrace();
            return false;
        }

        String expression = decrypt_string.decrypt(new int[]{40958,155,134,142,140,155,141,141,151,145,144});
        try{
            this.expressionText = xpp.getAttributeValue(null, expression);
            this.expression = new Expression(this.context, null, this.expressionText, 0, null,false);
        }catch(Exception e) {
            e.printStackTrace();
            return false;
        }

        expression = decrypt_string.decrypt(new int[]{51489,66,78,79,69,72,85,72,78,79});
        try{
            String conditionExpression = xpp.getAttributeValue(null, expression);
            this.condition = new Expression(this.context, null, conditionExpression, 1, null,false);
        }catch(Exception e) {
            e.printStackTrace();
            return false;
        }

        expression = decrypt_string.decrypt(new int[]{47488,228,229,236,225,249});
        try{
            String delayExpression = xpp.getAttributeValue(null, expression);
            if(delayExpression != null) {
                // Integer.parseInt throws on non-numeric text, which makes parseXml return false,
                // and CommandEntry then drops the command. An absent attribute leaves delay at its
                // inherited value.
                this.delay = Integer.parseInt(delayExpression);
            }
        }catch(Exception e) {
            e.printStackTrace();
            return false;
        }

        expression = decrypt_string.decrypt(new int[]{43865,61,60,53,56,32,26,54,55,61,48,45,48,54,55});
        try{
            String progressExpression = xpp.getAttributeValue(null, expression);
            this.progressExpr = new Expression(this.context, null, progressExpression, 1, null,false);
        }catch(Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
