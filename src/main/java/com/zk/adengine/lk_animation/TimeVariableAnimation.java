/*
 * On every applyTime call, ignores the given time and stores the current wall-clock milliseconds
 * modulo one hour, prefixed and as a string, in the controller's VariableStore. Its duration is
 * the controller's frame interval, and it parses no XML.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;

import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_variable.VariableStore;

import org.xmlpull.v1.XmlPullParser;

public class TimeVariableAnimation extends Animation2 {
	private AdScreenController context;

	public TimeVariableAnimation(AdScreenController aContext) {
		context = aContext;
		init();
	}
	
	@Override
	public long getDuration() {
		return context.frameInterval;
	}

	@Override
	public void applyTime(long time) {
		VariableStore vs = context.variables;
		// Example: a clock reading of 3,600,250 ms gives 250.
		long rmdFrame = System.currentTimeMillis()%(60*60*1000);
		StringBuilder sb = new StringBuilder();
		String prefix = decrypt_string.decrypt(new int[]{46768});
		sb.append(prefix);
		sb.append(rmdFrame);
		String value = sb.toString();
		String varName = decrypt_string.decrypt(new int[]{33482, 190, 163, 167, 175});
		vs.updateValue(varName, value);
	}

	@Override
	public boolean parseAnimation(XmlPullParser parser) {
		return false;
	}

}
