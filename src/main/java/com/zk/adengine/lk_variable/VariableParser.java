/*
 * Reads one variable-definition element and passes its settings to the engine host through
 * registerVariable. The value comes from a literal attribute or, if that is absent, from an
 * ExpressionTemplate that reports through onValue. Range and item attributes are split into
 * arrays, and each matching child element adds a name/notify pair. Registration happens once the
 * closing rootElement tag is reached.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_expression.ExpressionTemplate;
import com.zk.adengine.lk_sdk.AdScreenController;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class VariableParser implements ExpressionNode.ValueCallback2 {
    private AdScreenController sdk;
    /**
     * Set directly from the literal attribute or by the template callback; registerVariable
     * receives whatever this field holds when the closing tag is reached.
     */
    private String value;

    public VariableParser(AdScreenController sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onValue(String value) {
        this.value = value;
    }

    /**
     * Only one decrypted tag name adds anything, and it always adds to both lists together, so
     * their indexes stay paired; a missing attribute adds null.
     */
    private void readItem(XmlPullParser parser, ArrayList<String> items, ArrayList<String> notifies) {
        if (parser.getName().equals(decrypt_string.decrypt(new int[]{50023, 49, 6, 21, 14, 6, 5, 11, 2}))) {
            items.add(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{10335, 49, 62, 50, 58})));
            notifies.add(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{47118, 109, 97, 98, 123, 99, 96})));
        }
    }

    /**
     * Returns false without consuming any events when neither the literal nor the expression
     * attribute is present, leaving the caller's loop to walk the skipped children.
     */
    public boolean parse(XmlPullParser parser, String rootElement) {
        String valueStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{7810, 247, 240, 235}));
        if (valueStr != null) {
            this.value = valueStr;
        }
        else {
            String expression = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{7889, 164, 163, 184, 151, 190, 163, 188, 176, 165}));
            if (expression == null) {
                return false;
            }

            // 表达式的结果通过 onValue 回调写入 value
            new ExpressionTemplate(this.sdk, expression,
                    parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{114, 7, 0, 27, 34, 19, 0, 19, 1})), this);
        }
        String valueRangeStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{40012, 47, 35, 32, 57, 33, 34, 63}));
        String[] valueRange = null;
        if (valueRangeStr != null) {
            // String.split takes a regular expression, and trailing empty strings are dropped from
            // the result.
            valueRange = valueRangeStr.split(decrypt_string.decrypt(new int[]{61305, 85}));
        }
        String type = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{8590, 249, 230, 235, 252, 235}));
        String valueItemsStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{13063, 102, 117, 96, 116}));
        String[] valueItems = null;
        if (valueItemsStr != null) {
            valueItems = valueItemsStr.split(decrypt_string.decrypt(new int[]{61305, 85}));
        }
        String notify = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{11255, 152, 133, 147, 146, 133}));
        // Every other attribute may be null and is passed to registerVariable unchanged.
        String orderNumber = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{4316, 191, 179, 169, 178, 168, 146, 189, 177, 185}));

        ArrayList<String> itemList = new ArrayList<String>();
        ArrayList<String> notifyList = new ArrayList<String>();
        try {
            for (int type1 = parser.next(); type1 != XmlPullParser.END_DOCUMENT; type1 = parser.next()) {
                if (type1 == XmlPullParser.START_TAG) {
                    this.readItem(parser, itemList, notifyList);
                }
                if (type1 == XmlPullParser.END_TAG && parser.getName().equals(rootElement)) {
                    // The arrays are presized, so toArray fills them and returns the same arrays.
                    String[] it = new String[itemList.size()];
                    String[] nt = new String[notifyList.size()];
                    it = itemList.toArray(it);
                    nt = notifyList.toArray(nt);

                    this.sdk.engineHost.registerVariable(this.value, valueRange, type, valueItems, notify, orderNumber, it, nt);
                    return true;
                }
            }
        }
        catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }

        return false;
    }
}
