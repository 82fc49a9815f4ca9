/*
 * Builds an Android Intent from a command element when it is parsed and sends it through
 * engineHost.sendIntent when executed, gated by a condition and an optional delay. parseXml starts
 * from a blank Intent and may replace it from a URI attribute. It then adds FLAG_ACTIVITY_NEW_TASK
 * and layers action, data, type, category, component, condition, delay and progress on top.
 * execute relies on parseXml having returned true, since it reads condition and progressExpr.
 */
package com.zk.adengine.lk_command;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;

import org.xmlpull.v1.XmlPullParser;

public class IntentCommand extends DelayedCommand {

    private Intent intent;
    public IntentCommand(AdScreenController context) {
        super(context);
    }

    /**
     * A URI in the first attribute is used directly, and a parse failure becomes an
     * IllegalArgumentException that makes parseXml return false. Otherwise the second attribute is
     * split at the last separator, and its failures are only logged.
     */
    private void parseIntentUri(XmlPullParser xpp) {
        String uriExpression = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{9631,241,254,242,250}));
        if(uriExpression != null) {
            try {
                this.intent = ((Intent)Intent.parseUri(uriExpression, 0).clone() );
            }catch (Throwable e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            String intentUriExpression = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{7905,146,132,141,132,130,149,168,143,149,132,143,149}));
            if(intentUriExpression != null) {
                String separator = decrypt_string.decrypt(new int[]{15101,222,180,147,137,152,147,137});
                try{
                    // the part before the last separator is the preferred intent, the rest is the fallback
                    int separatorIndex = intentUriExpression.lastIndexOf(separator);
                    // The preferred part ends one character before the separator. For example,
                    // with the separator at index 10, characters 0 through 8 are kept, and the
                    // fallback starts at index 10 including the separator. If lastIndexOf returns
                    // -1, substring throws, the error is logged, and the blank Intent stays.
                    Intent parsedIntent = Intent.parseUri(intentUriExpression.substring(0, separatorIndex - 1), 0);
                    // An empty result means no installed activity resolves the preferred intent,
                    // so the fallback part is parsed instead.
                    if (this.context.context.getPackageManager().queryIntentActivities(parsedIntent, 0).isEmpty()) {
                        parsedIntent = Intent.parseUri(intentUriExpression.substring(separatorIndex), 0);
                    }
                    this.intent = ((Intent)parsedIntent.clone());
                }catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void parseIntentExtras(XmlPullParser xpp) {
        String strValue = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{486,135,133,146,143,137,136}));
        if(strValue != null) {
            // These setters run after the URI is parsed, so they override values that came from
            // it. Intent.setType clears data set by setData, so when both attributes are present
            // only the type remains.
            this.intent.setAction(strValue);
        }

        strValue = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{53625,12,11,16}));
        if(strValue != null) {
            this.intent.setData(Uri.parse(strValue));
        }

        strValue = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{30967,131,142,135,146}));
        if(strValue != null) {
            this.intent.setType(strValue);
        }

        strValue = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{54223,172,174,187,170,168,160,189,182}));
        if(strValue != null) {
            this.intent.addCategory(strValue);
        }

        String packageName = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{19945,153,136,138,130,136,142,140}));
        String className = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{4164,39,40,37,55,55}));
        // A component is set only when both package and class are given. One of them alone is
        // ignored.
        if(packageName!=null && className!=null) {
            this.intent.setClassName(packageName, className);
        }

        strValue = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{13967,236,224,225,235,230,251,230,224,225}));
        // The condition and progress expressions are always created, even when their attributes
        // are absent, so execute can evaluate them.
        this.condition = new Expression(this.context, null, strValue, 1, null,false);

        strValue = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{10458,190,191,182,187,163}));
        if(strValue != null) {
            // A non-numeric delay throws here and makes parseXml return false.
            this.delay = Integer.parseInt(strValue);
        }

        strValue = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{50353,213,212,221,208,200,242,222,223,213,216,197,216,222,223}));
        this.progressExpr = new Expression(this.context, null, strValue, 1, null,false);
    }

    @Override
    public boolean parseXml(XmlPullParser xpp, String tagName) {
        try{
            this.intent = new Intent();
            parseIntentUri(xpp);

            // The flag is added after parseIntentUri because that call may replace this.intent,
            // and the flag must apply to the final Intent.
            this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parseIntentExtras(xpp);

            return true;
        }catch(Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private Runnable launchAction = new Runnable() {
        @Override
        public void run() {
            try{
                // Any exception from sendIntent is only printed, so a failed send does not stop
                // the other commands in the entry.
                context.engineHost.sendIntent(IntentCommand.this.intent);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void execute() {
        this.condition.evaluate(null, null);
        if (this.condition.getValue() == 0) {
            return;
        }
        // The same gating applies as in CallCommand: a post happens only for progress 1 with a
        // non-zero delay, on the calling thread's Looper.
        if (this.progressExpr.getValue() == 1 && this.delay != 0) {
            Handler handler = new Handler();
            handler.postDelayed(launchAction, this.delay);
        } else {
            launchAction.run();
        }
    }
}
