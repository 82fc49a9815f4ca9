/*
 * A handler whose methods each forward to a gdtadv call with a fixed integer index, a flag, the
 * receiver and the arguments, and then cast the result; no logic runs in this class itself. Static
 * helpers pass 1 and receive the loader as an explicit argument, while instance methods pass 0 and
 * this.
 */
package com.qq.e.comm.plugin.apkinstall;

import java.util.concurrent.Future;

import yaq.gdtadv;

import com.qq.e.comm.plugin.adinfo.AdErrorInfo;
import com.qq.e.comm.plugin.navigation.download.LoadCallback;
import com.qq.e.comm.plugin.http2.HttpResponse2;

class AdLoader implements Handler2 {

    private String url;

    @Override
    public boolean shouldLoad(AdRequest context) {

        return gdtadv.getZresult(151, 0, this, context);
    }

    /**
     * AdLoadFuture.get calls this static entry to turn a received response into the result it
     * caches.
     */
    static AdErrorInfo buildResponseFor(AdLoader loader, HttpResponse2 response, AdRequest context) {

        return (AdErrorInfo) gdtadv.getobjresult(143, 1, loader, response, context);
    }

    private AdErrorInfo buildResponse(HttpResponse2 response, AdRequest context) {

        return (AdErrorInfo) gdtadv.getobjresult(144, 0, this, response, context);
    }

    /**
     * AdLoadFuture.get calls this only after a successful fetch, to log the loader's url.
     */
    static String urlOf(AdLoader loader) {

        return (String) gdtadv.getobjresult(145, 1, loader);
    }

    private String buildUrl(AdRequest context) {

        return (String) gdtadv.getobjresult(146, 0, this, context);
    }

    private String buildRequest(AdRequest context, String url) {

        return (String) gdtadv.getobjresult(147, 0, this, context, url);
    }

    private String buildHeader(AdRequest context, String request) {

        return (String) gdtadv.getobjresult(148, 0, this, context, request);
    }

    private Future<AdErrorInfo> submit(AdRequest context, String header) {

        return (Future) gdtadv.getobjresult(149, 0, this, context, header);
    }

    protected String fetch(AdRequest context, String request) {

        return (String) gdtadv.getobjresult(150, 0, this, context, request);
    }

    @Override
    public boolean load(AdRequest context, LoadCallback listener) {
        return gdtadv.getZresult(152, 0, this, context, listener);
    }
}
