/*
 * Walks the children of a variables container element and hands each of two decrypted tag names to
 * a new VariableParser or ValueArrayParser. Each of these consumes events up to its own closing
 * tag. The method returns true at the container's closing rootElement tag, and false if the
 * document ends first or an exception is thrown.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreenController;

import org.xmlpull.v1.XmlPullParser;

public class VariablesParser {
    private AdScreenController sdk;

    public VariablesParser(AdScreenController sdk) {
        this.sdk = sdk;
    }

    public boolean parse(XmlPullParser parser, String rootElement) {
        String arrayName = decrypt_string.decrypt(new int[]{51312, 35, 21, 30, 3, 31, 2, 50, 25, 30, 20, 21, 2});
        String variableName = decrypt_string.decrypt(new int[]{54437, 230, 202, 203, 209, 192, 203, 209, 245, 215, 202, 211, 204, 193, 192, 215, 231, 204, 203, 193, 192, 215});
        int type;

        try {
            for (type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    if (parser.getName().equals(variableName)) {
                        // The child parsers' return values are ignored, so a failed child is
                        // skipped and the loop goes on from wherever that parser stopped reading.
                        new VariableParser(this.sdk).parse(parser, variableName);
                    }
                    else if (parser.getName().equals(arrayName)) {
                        new ValueArrayParser(this.sdk).parse(parser, arrayName);
                    }
                }

                if (type == XmlPullParser.END_TAG && parser.getName().equals(rootElement)) {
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
