/*
 * Install-chain handler whose private helpers and BaseInstallTask overrides each go to gdtadv
 * under their own index from 164 to 175, with this and the arguments passed along. Indices 166 and
 * 167 are not used here. LaunchCallback and LogTask reach this handler's data through indices 163,
 * 166 and 167.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.qq.e.comm.plugin.report.event.InitReportBuilder;

import yaq.gdtadv;

/**
 * Method bodies are run by the gdtadv runtime, selected by index.
 */
class LaunchHandler extends BaseInstallTask {

	private Intent intent;
	private long startTime;
	private InitReportBuilder statsReporter;
	private int requestCode = -1;
	private boolean isReportEnabled = false;

	private void onResolved(ResolveInfo info, boolean b) {
		gdtadv.getVresult(164, 0, this, info, b);
	}

	private void onFinished(Boolean b, int eventId) {
		gdtadv.getVresult(165, 0, this, b, eventId);
	}

	private void onStateChanged(boolean b) {
		gdtadv.getVresult(168,0, this, b);
	}

  private String getTargetPackage() {
    return (String) gdtadv.getobjresult(169, 0, this);
  }

	/**
	 * Void methods use getVresult and boolean checks use getZresult; getTargetPackage casts the
	 * object result from index 169 to String.
	 */
	@Override
	public void setSilent(boolean b) {
		gdtadv.getVresult(170, 0, this, b);
	}

	@Override
	protected boolean isReady() {
		return gdtadv.getZresult(171, 0, this);
	}

  @Override
  protected boolean isValid() {
		return gdtadv.getZresult(172, 0, this);
  }

  @Override
  protected boolean canStart() {
		return gdtadv.getZresult(173, 0, this);
  }

  @Override
  protected boolean canFinish() {
		return gdtadv.getZresult(174, 0, this);
  }

	@Override
	public void onCancel() {
		gdtadv.getVresult(175, 0, this);
	}
}
