/*
 * Runnable that logs an impression for the handler's placement and reward type. It adds a detail
 * log, whose text comes from gdtadv index 167, when the request has reportEnabled. It logs
 * completion only when created with isFinal true.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.report.ReportLogger;
import com.qq.e.comm.plugin.rewardvideo.RewardRules;

import yaq.gdtadv;

class LogTask implements Runnable {

	final LaunchHandler handler;
	final boolean isFinal;

	LogTask(LaunchHandler outer, boolean b) {
		handler = outer;
		isFinal = b;
	}

	@Override
	public void run() {
		String pid = handler.request.getPlacement().id;
		int rewardType = RewardRules.getRewardType(handler.request.adInfo);
		ReportLogger.logImpression(pid, rewardType);
		
		if (handler.request.reportEnabled) {
			ReportLogger.logDetail((String) gdtadv.getobjresult(167, 1, handler), pid, rewardType);
		}
		
		if (isFinal) {
			ReportLogger.logCompletion(pid, rewardType);
		}
	}
}
