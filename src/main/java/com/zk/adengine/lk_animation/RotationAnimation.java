/*
 * Animates a target view's extra rotation about one of three axes from timed key frames parsed
 * from XML. parse picks the axis from start-tag names, builds an expression from one attribute of
 * each start tag, and tracks the largest time as the duration. update then sends either an exact
 * key-frame value or a linear interpolation between neighbouring frames to the setter for the
 * chosen axis. lastValue carries across update calls so repeated values are not written again.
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

public class RotationAnimation extends Animation2 {

	private ArrayList<RotationKeyFrame> keyFrames;

	private long duration;

	private static class RotationKeyFrame {
		Expression value;
		long time;

		public RotationKeyFrame(Expression value, long time) {
			this.value = value;
			this.time = time;
		}
	}

	private AnimatedView target;

	public RotationAnimation(AnimatedView target) {
		this.target = target;
		this.keyFrames = new ArrayList<RotationKeyFrame>();
		// Because this starts at 0, a first computed rotation of 0 counts as unchanged and is not
		// written.
		lastValue = 0;
	}

	private void addKeyFrame(Expression value, long time) {
		RotationKeyFrame kf = new RotationKeyFrame(value, time);
		keyFrames.add(kf);
	}

	@Override
	public long getDuration() {
		return duration;
	}

	/**
	 * Frames earlier than currentTime become prev. An exact match is written as is, and the first
	 * later frame ends the scan with an interpolated value. When currentTime is past the last
	 * frame, nothing is written.
	 */
	@Override
	public void update(long currentTime) {
		int count = keyFrames.size();
		RotationKeyFrame prev = null;
		for (int i = 0; i < count; ++i) {
			RotationKeyFrame kf = keyFrames.get(i);
			if (currentTime > kf.time) {
				prev = kf;
				continue;
			} else if (currentTime == kf.time) {
				// Float.equals compares bit patterns, so NaN matches NaN, while 0.0 and -0.0 count
				// as different.
				if (!Float.valueOf(kf.value.getValue()).equals(lastValue)) {
					// axis is read here at update time, so whichever axis the last matching tag
					// set during parse applies to every frame.
					if (axis == ROTATION) {
						this.target.setExtraRotation(kf.value.getValue());
					} else if (axis == ROTATION_X) {
						this.target.setExtraRotationX(kf.value.getValue());
					} else if (axis == ROTATION_Y) {
						this.target.setExtraRotationY(kf.value.getValue());
					}
					lastValue = kf.value.getValue();
				}
				return;
			} else {
				// linear interpolation between the previous key frame and this one
				long prevTime = prev == null ? 0 : prev.time;
				// Before the first frame the rotation grows from 0 at time 0.
				float prevValue = prev == null ? 0 : prev.value.getValue();
				// For example, prev at 0 with 0, this frame at 500 with 90 and currentTime 100
				// give ratio 0.2 and value 18.
				float ratio = (float) (currentTime - prevTime) / (kf.time - prevTime);
				float value = prevValue + (kf.value.getValue() - prevValue)
						* ratio;
				if (!Float.valueOf(value).equals(lastValue)) {
					if (axis == ROTATION) {
						this.target.setExtraRotation(value);
					} else if (axis == ROTATION_X) {
						this.target.setExtraRotationX(value);
					} else if (axis == ROTATION_Y) {
						this.target.setExtraRotationY(value);
					}
					lastValue = value;
				}
				return;
			}
		}
	}

	private float lastValue;
	/**
	 * Defaults to 0, which is ROTATION, when parse meets none of the three axis tags.
	 */
	private int axis;
	private static final int ROTATION = 0;
	private static final int ROTATION_X = 1;
	private static final int ROTATION_Y = 2;

	@Override
	public boolean parse(XmlPullParser xmlParser) {
		try {
			int eventType;
			do {
				eventType = xmlParser.next();
				if (eventType == XmlPullParser.START_TAG) {
					// the tag name selects the rotation axis; every start tag adds a key frame
					String name = xmlParser.getName();
					// A name that matches none of the three leaves axis as it was, yet the frame
					// below is still added.
					if (name
							.equals(decrypt_string.decrypt(new int[]{
	                        		26149, 119, 74, 81, 68, 81, 76, 74, 75}))) {
						axis = ROTATION;
					} else if (name.equals(decrypt_string.decrypt(new int[]{
			                   		32706, 144, 173, 182, 163, 182, 171, 173, 172, 154}))) {
						axis = ROTATION_X;
					} else if (name.equals(decrypt_string.decrypt(new int[]{
			                   		26275, 241, 204, 215, 194, 215, 202, 204, 205, 250}))) {
						axis = ROTATION_Y;
					}
					AdScreenController util = this.target.getEngineUtil();
					String strValue = xmlParser
							.getAttributeValue(null,decrypt_string.decrypt(new int[]{
	                        		42650, 251, 244, 253, 246, 255}));
					Expression value = new Expression(util, null, strValue, 0.0f, null, false);
					// A missing or non-numeric time attribute throws NumberFormatException, which
					// is not caught here.
					long time = Long.parseLong(xmlParser.getAttributeValue(null,decrypt_string.decrypt(new int[]{
                    		58605, 153, 132, 128, 136})));
					// duration ends as the maximum frame time, whatever order the frames came in.
					if (time > duration) {
						duration = time;
					}
					addKeyFrame(value, time);
				} else if (eventType == XmlPullParser.END_TAG) {
					String name = xmlParser.getName();
					if (name
							.equals(decrypt_string.decrypt(new int[]{
	                        		14587, 169, 148, 143, 154, 143, 146, 148, 149, 186, 149, 146, 150, 154, 143, 146, 148, 149}))) {
						// Returning on this closing tag leaves the parser positioned just after it
						// for the caller.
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
		// The document ended without the closing tag, so parsing is reported as failed.
		return false;
	}
}
