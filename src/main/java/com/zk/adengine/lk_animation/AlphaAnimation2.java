/*
 * Drives a target view's extra alpha from timed key frames read from XML. parse fills the
 * key-frame list and keeps the largest key-frame time as the duration. update is then called with
 * a time and either writes the alpha of an exactly matching frame or interpolates between the two
 * frames around that time. lastAlpha persists between calls so the target is only written when the
 * value changes.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.AnimatedView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlphaAnimation2 extends Animation2 {

	/**
	 * Holds frames in the order parse met them; update scans in this order, so frame times are
	 * expected to ascend.
	 */
	private ArrayList<AlphaKeyFrame> keyFrames;

    /**
     * Holds the largest key-frame time parse has seen; it stays 0 with no frames or no positive
     * times.
     */
    private long duration;

    private static class AlphaKeyFrame {
        Expression value;
        long time;

        public AlphaKeyFrame(Expression value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    private AnimatedView target;

    public AlphaAnimation2(AnimatedView target) {
        this.target = target;
        this.keyFrames = new ArrayList<AlphaKeyFrame>();
        // Starting at -1 makes the first computed alpha count as a change, so the first update
        // writes unless it yields exactly -1.
        lastAlpha = -1;
    }

    private void addKeyFrame(Expression value, long time) {
        AlphaKeyFrame kf = new AlphaKeyFrame(value, time);
        keyFrames.add(kf);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Returns at the first frame whose time is not earlier than currentTime; if currentTime is
     * past every frame the loop ends without a write and the target keeps its last alpha.
     */
    @Override
    public void update(long currentTime) {
        int count = keyFrames.size();
        AlphaKeyFrame prev = null;
        for (int i = 0; i < count; ++i) {
            AlphaKeyFrame kf = keyFrames.get(i);
            if (currentTime > kf.time) {
                prev = kf;
                continue;
            } else if (currentTime == kf.time) {
            	if(!Float.valueOf(kf.value.getValue()).equals(lastAlpha)){
            		target.setExtraAlpha(kf.value.getValue());
            		lastAlpha = kf.value.getValue();
            	}
                return;
            } else {
            	// linear interpolation between the previous key frame and this one
            	long prevTime = prev == null ? 0 : prev.time;
            	// With no earlier frame the fade starts from alpha 0 at time 0.
            	float prevAlpha = prev == null ? 0 : prev.value.getValue();
            	// Casting before dividing keeps the fraction: prev at 100 with 0.2, this frame at
            	// 300 with 1.0 and currentTime 200 give ratio 0.5 and alpha 0.2 + 0.8 * 0.5 = 0.6.
            	float ratio = (float) (currentTime - prevTime) / (kf.time - prevTime);
            	float alpha = prevAlpha + (kf.value.getValue() - prevAlpha) * ratio;
            	if(!Float.valueOf(alpha).equals(lastAlpha)){
            		target.setExtraAlpha(alpha);
            		lastAlpha = alpha;
                }
                return;
            }
        }
    }
    
    private float lastAlpha;

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
        	int eventType;
            do {
                eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                	String name = parser.getName();
                	if (name.equals(decrypt_string.decrypt(new int[]{
                    		61111, 246, 219, 199, 223, 214}))) {
                    	
                        AdScreenController util = this.target.getEngineUtil();
                        String strValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                        		42307, 34}));
                        Expression value = new Expression(util, null, strValue, 0.0f, null, false);
                        // A missing or non-numeric time attribute makes Long.parseLong throw
                        // NumberFormatException, which neither catch handles, so it leaves parse.
                        long time = Long.parseLong(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                        		5304, 204, 209, 213, 221})));
                        if (time > duration) {
                            duration = time;
                        }
                        addKeyFrame(value, time);
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if (name.equals(decrypt_string.decrypt(new int[]{
                    		20925, 252, 209, 205, 213, 220, 252, 211, 212, 208, 220, 201, 212, 210, 211}))) {
                        // Only this closing tag ends parsing with success.
                        return true;
                    }
                }
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Reaching the end of the document before the closing tag counts as failure.
        return false;
    }
}
