/*
 * Scales a target view along x and y from timed key frames parsed from XML, each frame carrying
 * two expressions and a time. parse reads the frames, keeps the largest time as the duration, and
 * stops at the closing tag. update locates currentTime among the frames and passes either the
 * exact frame's pair or a linearly interpolated pair to setExtraScale. lastX and lastY are shared
 * between calls and suppress writes when neither component changed.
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

public class ScaleAnimation extends Animation2 {

    /**
     * Frames in parse order; update expects their times to ascend.
     */
    private ArrayList<ScaleKeyFrame> keyFrames;

    private long duration;

    private static class ScaleKeyFrame {
        Expression xValue;
        Expression yValue;
        long time;

        public ScaleKeyFrame(Expression xValue, Expression yValue, long time) {
            this.xValue = xValue;
            this.yValue = yValue;
            this.time = time;
        }
    }

    private AnimatedView target;

    public ScaleAnimation(AnimatedView target) {
        this.target = target;
        this.keyFrames = new ArrayList<ScaleKeyFrame>();
        // These -1 sentinels make the first computed pair differ from the cache, so the first
        // update normally writes.
        this.lastX = -1;
        this.lastY = -1;
    }

    private void addKeyFrame(Expression xValue, Expression yValue, long time) {
        ScaleKeyFrame value = new ScaleKeyFrame(xValue, yValue, time);
        keyFrames.add(value);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Scans frames in list order. Earlier frames only update prev, the first frame at or after
     * currentTime decides the write, and times beyond the last frame leave the scale untouched.
     */
    @Override
    public void update(long currentTime) {
        int count = keyFrames.size();
        ScaleKeyFrame prev = null;
        for (int i = 0; i < count; ++i) {
            ScaleKeyFrame m = keyFrames.get(i);
            if (currentTime > m.time) {
                prev = m;
                continue;
            } else if (currentTime == m.time) {
            	// A change in either component writes both, and both are cached together.
            	if (!Float.valueOf(m.xValue.getValue()).equals(lastX) || !Float.valueOf(m.yValue.getValue()).equals(lastY)) {
            		this.target.setExtraScale(m.xValue.getValue(), m.yValue.getValue());
                    lastX = m.xValue.getValue();
                    lastY = m.yValue.getValue();
                }
                return;
            } else {
            	// linear interpolation between the previous key frame and this one
            	long prevTime = prev == null ? 0 : prev.time;
	        	// With no earlier frame both axes grow from scale 0 at time 0.
	        	float prevX = prev == null ? 0 : prev.xValue.getValue();
	        	float prevY = prev == null ? 0 : prev.yValue.getValue();
	        	// For example, prev at 200 with (1, 1), this frame at 600 with (2, 0.5) and
	        	// currentTime 300 give ratio 0.25, so x is 1.25 and y is 0.875.
	        	float ratio = (float) (currentTime - prevTime) / (m.time - prevTime);
	        	float x = prevX + (m.xValue.getValue() - prevX) * ratio;
	        	float y = prevY + (m.yValue.getValue() - prevY) * ratio;
	        	if (!Float.valueOf(x).equals(lastX) || !Float.valueOf(y).equals(lastY)) {
	        		this.target.setExtraScale(x, y);
	        		lastX = x;
	        		lastY = y;
	            }
                return;
            }
        }
    }

    /**
     * These hold the pair last sent to the target, compared by Float.equals, which treats NaN as
     * equal to itself.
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
        					62749, 78, 116, 103, 120}))) {
        				
        				// Each frame's x and y expressions get the engine util from the target at
        				// parse time, so the target must already be able to supply it.
        				AdScreenController util = this.target.getEngineUtil();
                        String xStr = xmlParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
        						13054, 137}));
                        Expression xValue = new Expression(util, null, xStr, 0, null, true);
                        util = this.target.getEngineUtil();
                        String yStr = xmlParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
        						781, 101}));
                        Expression yValue = new Expression(util, null, yStr, 0, null, true);
                        // The time attribute must be present and numeric, or Long.parseLong throws
                        // NumberFormatException, which escapes parse.
                        long time = Long.parseLong(xmlParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
        						7054, 250, 231, 227, 235})));
                        // duration only ever rises, to the largest frame time.
                        if (time > duration) {
                            duration = time;
                        }
                        addKeyFrame(xValue, yValue, time);
        			}
        		}
                else if (eventType == XmlPullParser.END_TAG) {
                    String name = xmlParser.getName();
                    if (name
                            .equals(decrypt_string.decrypt(new int[]{
        							12403, 32, 26, 9, 22, 50, 29, 26, 30, 18, 7, 26, 28, 29}))) {
                        // Success is reported only on this closing tag.
                        return true;
                    }
                }
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (XmlPullParserException e) {
            // Parser and I/O errors are printed and turned into a false result.
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
