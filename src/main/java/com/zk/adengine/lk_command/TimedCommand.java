/*
 * Sends a message to a named target, gated by a condition and optionally delayed on the main
 * thread. The target is compared against two fixed strings. Both make the controller tick by 50,
 * and the first also refreshes engineHost. Any other target is forwarded to engineHost.sendCommand
 * with the inherited order and the value expression's text.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;

import org.xmlpull.v1.XmlPullParser;

/**
 * 延时发送消息指令类
 */
public class TimedCommand extends DelayedCommand {
    private String target;

    public TimedCommand(AdScreenController context) {
        super(context);
    }

    /**
     * The target is checked when the runnable fires, so a delayed post acts on the value parseXml
     * stored.
     */
    private Runnable delayedAction2 = new Runnable() {
        @Override
        public void run() {
            if(target.equals(decrypt_string.decrypt(new int[]{33325,88,67,65,66,78,70}))){
                context.tick(50);
                context.engineHost.refresh();
            }else if(target.equals(decrypt_string.decrypt(new int[]{50307,245,234,225,241,226,247,230}))){
                context.tick(50);
            }else{
                String strValue = null;
                // Without a value expression, sendCommand receives null as its value.
                if(valueExpr != null){
                    strValue = valueExpr.getValue();
                }
                context.engineHost.sendCommand(target, order, strValue);
            }
        }
    };

    @Override
    public boolean parseXml(XmlPullParser xpp, String tagName) {
        String attrName = decrypt_string.decrypt(new int[]{11094,53,57,59,59,55,56,50});
        try{
            this.target = xpp.getAttributeValue(null, attrName);
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        attrName = decrypt_string.decrypt(new int[]{44975,204,192,193,203,198,219,198,192,193});
        try{
            String conditionExpression = xpp.getAttributeValue(null, attrName);
            this.condition = new Expression(this.context, null, conditionExpression, 1, null,false);
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        attrName = decrypt_string.decrypt(new int[]{24810,142,143,134,139,147});
        try{
            String delaydExpression = xpp.getAttributeValue(null, attrName);
            if(delaydExpression != null){
                // A non-numeric delay throws and makes parseXml return false. An absent delay
                // keeps the inherited value.
                this.delay = Integer.parseInt(delaydExpression);
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        attrName = decrypt_string.decrypt(new int[]{50299,31,30,23,26,2,56,20,21,31,18,15,18,20,21});
        try{
            String progressExpression = xpp.getAttributeValue(null, attrName);
            this.progressExpr = new Expression(this.context, null, progressExpression, 1, null,false);
            // Base attributes are read last, inside the same try block, so their failure also
            // returns false.
            parseBaseAttributes(xpp);
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void execute() {
        this.condition.evaluate(null, null);
        if (this.condition.getValue() == 0) {
            return;
        }
        if (this.progressExpr.getValue() == 1 && this.delay != 0) {
            // Unlike CallCommand and IntentCommand, the Handler uses the main Looper. execute may
            // therefore be called from any thread, and the delayed action always runs on the main
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(delayedAction2, this.delay);
        } else {
            delayedAction2.run();
        }
    }
}
