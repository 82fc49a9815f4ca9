package com.branolia.impl;

import android.util.Xml;

import com.branolia.impl.sdk.SdkCore;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses XML (a VAST reply) into a tree of ResponseNode: each element with its attributes, its
 * child elements and its trimmed text.
 */
public class XmlParser {

    public static ResponseNode parse(String xml, SdkCore sdk) {
        if (xml == null) throw new IllegalArgumentException("No XML specified");
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            ResponseNode root = null;
            ResponseNode current = null;
            Deque<ResponseNode> open = new ArrayDeque<>();
            StringBuilder text = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Map<String, String> attributes = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    ResponseNode node = new ResponseNode(parser.getName(), attributes, current);
                    if (current != null) {
                        current.children.add(node);
                        open.push(current);
                    }
                    if (root == null) root = node;
                    current = node;
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG && current != null) {
                    if (current.value == null) current.value = text.toString().trim();
                    text.setLength(0);
                    current = open.isEmpty() ? null : open.pop();
                }
            }
            return root;
        } catch (XmlPullParserException | IOException e) {
            if (sdk != null) sdk.getLogger().logErrorWithThrowable("XmlParser", "Unable to parse XML", e);
            return null;
        }
    }
}
