/*
 * Interpolates a float between keyframes read from XML and writes it, as a prefixed string, into
 * the Variable given to the constructor. parseAnimation turns each keyframe tag into an Expression
 * built against the controller plus a time, keeping the largest time as the duration. applyTime
 * finds the keyframe that brackets the given time and blends linearly from the one before it.
 * lastValue suppresses writes when the result has not changed.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_variable.Variable;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ValueAnimation extends Animation2 {
	private Variable logger;
	private AdScreenController context;
	private ArrayList<KeyframeEntry> keyframes;
	private long duration;
	/**
	 * Last value written; starting at Float.MAX_VALUE makes the first computed value count as a
	 * change.
	 */
	private float lastValue;

	public ValueAnimation(AdScreenController aContext, Variable controll) {
		context = aContext;
		logger = controll;
		keyframes = new ArrayList<KeyframeEntry>();
		lastValue = Float.MAX_VALUE;
		init();
	}

	private void addKeyframe(Expression expr, long time) {
		KeyframeEntry keyframe = new KeyframeEntry(expr, time);
		keyframes.add(keyframe);
	}
	
	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public void applyTime(long time) {
		int cnt = keyframes.size();
		int i = 0;
		// lastv and lastTime start at 0, so before the first keyframe the value ramps up from 0 at
		// time 0.
		float lastv = 0.0f;
		long lastTime = 0;
		// Keyframes are scanned in document order. Example: 10 at time 100 and 30 at time 300 with
		// time 200 passes the first (lastv 10, lastTime 100) and gives p = 100 / 200 = 0.5 and
		// value 20. When time is past every keyframe the loop ends without writing, so the
		// variable keeps its last value.
		for (i = 0; i < cnt; i++) {
			KeyframeEntry key = keyframes.get(i);
			if (time > key.time) {
				lastv = key.expression.getValue();
				lastTime = key.time;
			} else {
				String prefix = decrypt_string.decrypt(new int[]{62216});
				// An exact hit writes the keyframe's own value, with no interpolation.
				if (time == key.time) {
					if (!Float.valueOf(key.expression.getValue()).equals(lastValue)) {
						logger.updateValue(prefix+key.expression.getValue());
						lastValue = key.expression.getValue();
					}
				} else {
					// The cast makes this a float division, so p is a fraction rather than the
					// truncated quotient of two longs.
					float p = (float)(time - lastTime) / (key.time - lastTime);
					float value = lastv + (key.expression.getValue() - lastv) * p;
					if (!Float.valueOf(value).equals(lastValue)) {
						logger.updateValue(prefix+value);
						lastValue = value;
					}
				}
				return;
			}
		}
	}

	@Override
	public boolean parseAnimation(XmlPullParser parser) {
		try {
			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					String keyframeTag = decrypt_string.decrypt(new int[]{45201, 208, 255, 248, 215, 227, 240, 252, 244});
					if (tagName.equals(keyframeTag)) {
						AdScreenController sc = context;
						String valueAttr = decrypt_string.decrypt(new int[]{27854, 184, 175, 162, 187, 171});
						String exprStr = parser.getAttributeValue(null, valueAttr);
						// The Expression itself is stored, with default 0.0f and no listener, and
						// applyTime reads it through getValue each time it needs the keyframe's
						// value.
						Expression expr = new Expression(sc, null, exprStr, 0.0f, null, false);
						String timeAttr = decrypt_string.decrypt(new int[]{60018, 6, 27, 31, 23});
						String timeStr = parser.getAttributeValue(null, timeAttr);
						// A missing or non-numeric time throws NumberFormatException, which is not
						// caught here.
						long atime = Long.parseLong(timeStr);
						if (atime > duration) {
							duration = atime;
						}
						addKeyframe(expr, atime);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String tagName = parser.getName();
					String endTag = decrypt_string.decrypt(new int[]{13484, 250, 205, 222, 197, 205, 206, 192, 201, 237,
							194, 197, 193, 205, 216, 197, 195, 194});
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

	private static class KeyframeEntry {
		Expression expression;
		long time;

		public KeyframeEntry(Expression expr, long tm) {
			expression = expr;
			time = tm;
		}
	}
}
