/*
 * Swaps the source of a ContainerElement according to a timeline of (source, time) entries read
 * from XML. parseAnimation reads child start tags until its closing end tag, storing each entry in
 * document order and keeping the largest time as the duration. applyTime then picks the first
 * stored entry whose time is at or after the given time. It pushes that entry's source to the view
 * only when it differs from the source applied last.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;

import com.zk.adengine.lk_view.ContainerElement;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SourceAnimation extends Animation2 {
    private ContainerElement sourceView;
    private ArrayList<SourceEntry> entries;
    /**
     * Last source handed to sourceView, used to skip repeated setSource calls; the constructor
     * sets it so the first equals call in applyTime has a receiver.
     */
    private String currentSource;
    /**
     * Largest entry time seen while parsing, returned as the duration; it stays 0 until an entry
     * is parsed.
     */
    private long maxTime;

    public SourceAnimation(ContainerElement sv) {
        sourceView = sv;
        entries = new ArrayList<SourceEntry>();
        currentSource = decrypt_string.decrypt(new int[]{32189});
    }

    private void addEntry(String imgName, long time) {
        SourceEntry en = new SourceEntry(imgName, time);
        entries.add(en);
    }

    @Override
    public long getDuration() {
        return maxTime;
    }

    @Override
    public void applyTime(long time) {
        int cnt = entries.size();
        int i = 0;
        int prev = 0;
        // Stops at the first entry whose time is at or after time, while prev trails as the index
        // of the last entry passed. Example: entries at 0, 100 and 200 with time 150 pass indexes
        // 0 and 1 and break at i = 2, so the source for 200 is shown; with time 250 nothing breaks
        // and i falls back to 2.
        for (i = 0; i < cnt; i++) {
            SourceEntry en = entries.get(i);
            if (time <= en.time) {
                break;
            }
            prev = i;
        }

        // no entry at or after the time: fall back to the last one passed
        if (i >= cnt) {
            i = prev;
        }
        // With no parsed entries, i and prev are both 0 and get(0) throws
        // IndexOutOfBoundsException, so at least one entry is required before applyTime.
        SourceEntry en = entries.get(i);
        // Only a change of source reaches the view, so repeated frames within the same entry cost
        // nothing.
        if (!currentSource.equals(en.source)) {
            currentSource = en.source;
            sourceView.setSource(en.source);
        }
    }

    @Override
    public boolean parseAnimation(XmlPullParser parser) {
        try {
            while (true) {
                // Advances from the animation's start tag; returns true only on the matching end
                // tag, and false on end of document or a parser or IO exception.
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                } else if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    String entryTag = decrypt_string.decrypt(new int[]{17570, 241, 205, 215, 208, 193, 199});
                    if (tagName.equals(entryTag)) {
                        String sourceAttr = decrypt_string.decrypt(new int[]{10012, 111, 110, 127});
                        String imgName = parser.getAttributeValue(null, sourceAttr);
                        String timeAttr = decrypt_string.decrypt(new int[]{59878, 146, 143, 139, 131});
                        String timeStr = parser.getAttributeValue(null, timeAttr);
                        // A missing or non-numeric time makes parseLong throw
                        // NumberFormatException, which neither catch clause handles, so it
                        // propagates to the caller.
                        long atime = Long.parseLong(timeStr);
                        if (atime > maxTime) {
                            maxTime = atime;
                        }
                        addEntry(imgName, atime);
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String tagName = parser.getName();
                    String endTag = decrypt_string.decrypt(new int[]{2362, 105, 85, 79, 72, 89, 95, 73, 123, 84, 83,
                            87, 91, 78, 83, 85, 84});
                    if (tagName.equals(endTag)) {
                        return true;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    private static class SourceEntry {
        String source;
        long time;

        public SourceEntry(String data, long tm) {
            source = data;
            time = tm;
        }
    }
}
