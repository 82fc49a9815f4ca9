/*
 * Implements PageDelegate for one AdInfo2 by turning each page event into an ActionReporter call.
 * Each call uses ReportParams built once from the ad. reportStatus and reportUrl attach a URL as
 * an extra parameter. onStart records a start time, and onClosed uses it to report the elapsed
 * milliseconds under event 2020030.
 */
package com.qq.e.comm.plugin.gdtnativead.page.web;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.VideoAdInterface;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.ActionReporter;

class PageAdapter implements PageDelegate {
  private final AdInfo2 ad;
  private final ReportParams reporter;
  /**
   * Stays 0 until onStart runs, so the duration in onClosed counts from onStart only when onStart
   * came first.
   */
  private long loadStartTime;
  public PageAdapter(AdInfo2 ad) {
    this.ad = ad;
    reporter = ReportParams.from(ad);
  }

  @Override
  public AdInfo2 getAd() {
    return ad;
  }

  @Override
  public void reportStatus(int status) {
    ReportParams2 params2 = new ReportParams2();
    String pageUrl = getPageUrl();
    ReportParams2 params = params2.put(decrypt_string.decrypt(new int[] { 12809, 124, 123, 101 }), pageUrl);
    ActionReporter.reportShowFailure(reporter, 0, status, params);
  }

  @Override
  public void reportUrl(String url) {
    ReportParams2 params2 = new ReportParams2().put(decrypt_string.decrypt(new int[] { 4470, 3, 4, 26 }), url);
    ActionReporter.reportLoadError(reporter, 0, 0, params2);
  }

  @Override
  public String getPageUrl() {
    // Only VideoAdInterface ads supply a landing page URL. Any other ad gets a fixed string.
    if (ad instanceof VideoAdInterface) {
      return ((VideoAdInterface) ad).getLandingPageUrl();
    }
    return decrypt_string.decrypt(new int[] { 20136 });
  }

  @Override
  public void onShow() {
    ActionReporter.reportShowRequest(reporter, 0);
  }

  @Override
  public void onHide() {
    ActionReporter.reportLoadIncomplete(reporter, 0);
  }

  @Override
  public void onClosed() {
    ActionReporter.reportLoadFinish(reporter, 0);

    IntParamBuilder intParamBuilder = new IntParamBuilder(2020030);
    // For example, onStart at 1,000 ms and onClosed at 1,450 ms report 450.
    intParamBuilder.setLongParam(System.currentTimeMillis() - loadStartTime);
    intParamBuilder.putParams(reporter);
    ReportManager.report(intParamBuilder);
  }

  @Override
  public void onPause() {
    ActionReporter.reportNotShown(reporter, 0);
  }

  @Override
  public void onResume() {
    ActionReporter.reportShowSuccess(reporter, 0);
  }

  @Override
  public void onStart() {
    loadStartTime = System.currentTimeMillis();
    ActionReporter.reportLoadStart(reporter, 0);
  }
}
