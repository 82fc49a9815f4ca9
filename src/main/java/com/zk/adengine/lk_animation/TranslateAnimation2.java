/*
 * Moves a target view by an extra x/y translation taken from timed key frames parsed from XML.
 * parse collects the frames in document order and records the largest time as the duration. On
 * each update, a frame that matches currentTime exactly is applied directly; otherwise the pair is
 * interpolated linearly from the previous frame. lastX and lastY remember the last pair sent, so
 * setExtraTranslation runs only when something changed.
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

public class TranslateAnimation2 extends Animation2 {

	/**
	 * Key frames in document order; the interpolation in update assumes ascending times.
	 */
	private ArrayList<TranslateKeyFrame> keyFrames;

	private long duration;

	private static class TranslateKeyFrame {
		Expression xValue;
		Expression yValue;
		long time;

		public TranslateKeyFrame(Expression xValue, Expression yValue,
				long time) {
			this.xValue = xValue;
			this.yValue = yValue;
			this.time = time;
		}
	}

	private AnimatedView target;

	public TranslateAnimation2(AnimatedView target) {
		this.target = target;
		this.keyFrames = new ArrayList<TranslateKeyFrame>();
		// Setting -1 for both makes the first computed offset count as new.
		this.lastX = -1;
		this.lastY = -1;
	}

	private void addKeyFrame(Expression xValue, Expression yValue, long time) {
		TranslateKeyFrame value = new TranslateKeyFrame(xValue, yValue, time);
		keyFrames.add(value);
	}

	@Override
	public long getDuration() {
		return duration;
	}

	/**
	 * The scan ends at the first frame not earlier than currentTime; past the final frame the loop
	 * finishes without moving the target.
	 */
	@Override
	public void update(long currentTime) {
		int count = keyFrames.size();
		TranslateKeyFrame prev = null;
		for (int i = 0; i < count; ++i) {
			TranslateKeyFrame m = keyFrames.get(i);
			// Only the last frame earlier than currentTime remains as prev for interpolation.
			if (currentTime > m.time) {
				prev = m;
				continue;
			} else if (currentTime == m.time) {
				// Both offsets are written together as soon as either one differs from the cached
				// pair.
				if (!Float.valueOf(m.xValue.getValue()).equals(lastX) || !Float.valueOf(m.yValue.getValue()).equals(lastY)) {
					this.target.setExtraTranslation(m.xValue.getValue(), m.yValue.getValue());
					lastX = m.xValue.getValue();
					lastY = m.yValue.getValue();
				}
				return;
			} else {
				// linear interpolation between the previous key frame and this one
				long prevTime = prev == null ? 0 : prev.time;
				// Before the first frame the offset starts from (0, 0) at time 0.
				float prevX = prev == null ? 0 : prev.xValue.getValue();
				float prevY = prev == null ? 0 : prev.yValue.getValue();
				// For example, prev at 1000 with (0, 40), this frame at 1500 with (100, 40) and
				// currentTime 1250 give ratio 0.5 and (50, 40); y is unchanged but x differs, so
				// both are set.
				float ratio = (float) (currentTime - prevTime) / (m.time - prevTime);
				float x = prevX + (m.xValue.getValue() - prevX) * ratio;
				float y = prevY + (m.yValue.getValue() - prevY) * ratio;
				if (!Float.valueOf(x).equals(lastX) || !Float.valueOf(y).equals(lastY)) {
					this.target.setExtraTranslation(x, y);
					lastX = x;
					lastY = y;
				}
				return;
			}
		}
	}
	
	/**
	 * This cache persists between update calls and is compared with Float.equals, bit for bit.
	 */
	private float lastX;
	private float lastY;

	@Override
	public boolean parse(XmlPullParser xmlParser) {
		try {
			int eventType;
			do {
				eventType = xmlParser.next();
				if (eventType == XmlPullParser.START_TAG) {
					String name = xmlParser.getName();
					if (name.equals(decrypt_string.decrypt(new int[]{
                    		10370, 210, 237, 241, 235, 246, 235, 237, 236}))) {
                    	
                        // The engine util from the target is passed to both expressions built for
                        // this frame.
                        AdScreenController util = this.target.getEngineUtil();
                        String xStr = xmlParser.getAttributeValue(null,
                        		decrypt_string.decrypt(new int[]{
                                		57907, 75}));
                        Expression xValue = new Expression(util, null, xStr, 0, null, true);
                        util = this.target.getEngineUtil();
                        String yStr = xmlParser.getAttributeValue(null,
                        		decrypt_string.decrypt(new int[]{
                                		59758, 23}));
                        Expression yValue = new Expression(util, null, yStr, 0, null, true);
                        // A missing or non-numeric time attribute makes Long.parseLong throw
                        // NumberFormatException, which is not caught here.
                        long time = Long.parseLong(xmlParser.getAttributeValue(null,
                        		decrypt_string.decrypt(new int[]{
                                		19756, 88, 69, 65, 73})));
                        // duration tracks the largest frame time seen.
                        if (time > duration) {
                            duration = time;
                        }
                        addKeyFrame(xValue, yValue, time);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String name = xmlParser.getName();
					if (name
							.equals(decrypt_string.decrypt(new int[]{
	                        		21208, 136, 183, 171, 177, 172, 177, 183, 182, 153, 182, 177, 181, 185, 172, 177, 183, 182}))) {
						// Parsing succeeds only when this closing tag is reached.
						return true;
					}
				}
			} while (eventType != XmlPullParser.END_DOCUMENT);
		} catch (XmlPullParserException e) {
			// Errors are printed and reported as false instead of being thrown.
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The end of the document without the closing tag also yields false.
		return false;
	}
}
