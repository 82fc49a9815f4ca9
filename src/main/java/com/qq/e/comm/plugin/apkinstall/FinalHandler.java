package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.adinfo.AdErrorInfo;
import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * Last step of a chain that handled a click: for report-enabled requests it reports how the chain
 * ended (4000002 with the result code when it is 200, 4000003 otherwise).
 */
class FinalHandler implements Handler2 {
    @Override
    public boolean shouldLoad(AdRequest request) {
        return request.reportEnabled;
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        AdErrorInfo result = request.getResult();
        ReportHelper.reportResult(result.errorCode == 200, result.errorCode, request);
        return true;
    }
}
