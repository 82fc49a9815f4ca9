package com.qq.e.comm.plugin.dynamic;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

public class AdReporter {

    /**
     * Report a template result.
     *
     * @param addType  0=success, any other value is the failure code
     * @param adInfo   ad info
     * @param adItem   dynamic config item
     */
    public static void reportAdResult(int addType, AdInfo2 adInfo, AdItem3 adItem) {
        // Nothing is reported without a config item.
        if (adItem == null) {
            return;
        }
        boolean isFailed = addType != 0;

        int source = adItem.getSource();
        // Sources 1 and 4 report under the local ids (failure 1190010, success 1190011), and all
        // others under 1190020 or 1190021.
        boolean isLocalTemplate = source == 1 || source == 4;
        int reportId = isLocalTemplate ?
                (isFailed ? 1190010 : 1190011) :
                (isFailed ? 1190020 : 1190021);

        ReportEvent event = new ReportEvent(reportId);
        ReportParams params = new ReportParams();
        params.setPosId(adInfo.getPosId());
        params.setAdType(adInfo.getAdType());
        params.setTemplateId(adItem.getTemplateId());
        event.setParams(params);
        // The status field carries the template source.
        event.setStatus(source);
        if (isFailed) {
            // The code is set only on failure, so successes carry no code.
            event.setCode(addType);
        }
        ReportManager.report(event);
    }

    /**
     * Report a status code for an ad type.
     *
     * @param adType  ad type
     * @param addType status code
     */
    static void reportAdStatus(AdType adType, int addType) {
        // Always reported with status 3 and the given code under a single id.
        ReportEvent event = new ReportEvent(1190007);
        ReportParams params = new ReportParams();
        params.setAdType(adType);
        event.setParams(params);
        event.setStatus(3);
        event.setCode(addType);
        ReportManager.report(event);
    }

    /**
     * Report success or failure of an operation.
     *
     * @param adType    ad type
     * @param operation operation code
     * @param adInfo    ad info string
     * @param addType   0=success, any other value is the failure code
     */
    static void reportAdInfo(AdType adType, int operation, String adInfo, int addType) {
        // Failure uses 1190103 and success 1190104, and the code is set in both cases.
        int reportId = addType == 0 ? 1190104 : 1190103;
        ReportEvent event = new ReportEvent(reportId);
        event.setStatus(operation);
        event.setCode(addType);
        ReportParams params = new ReportParams();
        params.setAdType(adType);
        params.setTemplateId(adInfo);
        event.setParams(params);
        ReportManager.report(event);
    }

    /**
     * Report ad rendering exception.
     *
     * @param addType   ad type
     * @param adItem    dynamic config
     * @param reason    reason code
     * @param exception optional exception whose message is attached
     */
    public static void reportAdException(AdType addType, AdItem3 adItem, int reason, Exception exception) {
        ReportEvent event = new ReportEvent(1190022);
        ReportParams params = new ReportParams();
        params.setAdType(addType);
        // adItem is dereferenced without a check, so callers must pass a non-null item.
        params.setTemplateId(adItem.getTemplateId());
        event.setParams(params);
        event.setCode(reason);
        if (exception != null) {
            ReportParams2 params2 = new ReportParams2();
            // The message may be null and is stored as is.
            String msg = exception.getMessage();
            params2.put(decrypt_string.decrypt(new int[]{63227, 148, 143}), msg);
            event.setExtras(params2);
        }
        ReportManager.report(event);
    }

    /**
     * Report an ad event.
     *
     * @param addType ad type
     * @param adItem  template id
     * @param event   event code
     */
    public static void reportAdEvent(AdType addType, String adItem, int event) {
        // No status is set here; only the code identifies the event.
        ReportEvent reportEvent = new ReportEvent(1190023);
        ReportParams params = new ReportParams();
        params.setAdType(addType);
        params.setTemplateId(adItem);
        reportEvent.setParams(params);
        reportEvent.setCode(event);
        ReportManager.report(reportEvent);
    }

    /**
     * Report success or failure of an ad stage.
     *
     * @param adType    ad type
     * @param operation operation code
     * @param adInfo    ad info string
     * @param addType   0=success, any other value is the failure code
     */
    static void reportAdStage(AdType adType, int operation, String adInfo, int addType) {
        // Failure uses 1190101 and success 1190102, and the code is set even when it is 0.
        int reportId = addType == 0 ? 1190102 : 1190101;
        ReportEvent event = new ReportEvent(reportId);
        event.setStatus(operation);
        event.setCode(addType);
        ReportParams params = new ReportParams();
        params.setAdType(adType);
        params.setTemplateId(adInfo);
        event.setParams(params);
        ReportManager.report(event);
    }
}
