/*
 * Reads the child elements of one array element from an XmlPullParser and stores each child's
 * value attribute at the slot given by its index attribute. When the closing rootElement tag is
 * reached, it registers the collected strings with the engine host under the array element's name
 * attribute. The parser must already be on the array's start tag, because the name is read before
 * any events are consumed.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreenController;

import org.xmlpull.v1.XmlPullParser;

public class ValueArrayParser {
    private AdScreenController sdk;
    private String[] values;

    public ValueArrayParser(AdScreenController sdk) {
        this.sdk = sdk;
        // Only four slots: an index of 4 or more, a negative index or a non-numeric index throws,
        // and parse then returns false. Slots that no child sets stay null.
        this.values = new String[4];
    }

    public boolean parse(XmlPullParser parser, String rootElement) {
        String name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{15725, 25, 20, 29, 8}));

        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String value;
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{41930, 156, 171, 184, 163, 171, 168, 166, 175}))) {
                        value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{56678, 15, 8, 2, 3, 30}));
                        int index = Integer.parseInt(value);
                        value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{1820, 114, 125, 113, 121}));
                        values[index] = value;
                    }
                }

                if (type == XmlPullParser.END_TAG && parser.getName().equals(rootElement)) {
                    // The array is registered only here, so input that ends before the closing
                    // root tag registers nothing.
                    sdk.engineHost.registerArray(name, values);
                    return true;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
