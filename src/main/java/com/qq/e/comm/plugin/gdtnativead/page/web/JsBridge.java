package com.qq.e.comm.plugin.gdtnativead.page.web;

import android.view.View;

import com.qq.e.comm.plugin.action.handler.ViewActionHandler;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.rewardvideo.RewardJsonBuilder;
import com.qq.e.comm.plugin.router.Result2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge of a native ad's landing page: the page's view requests (its view and ad JSON, and
 * clicks) are answered by ViewActionHandler; a click goes to the page's callback with its
 * position tag.
 */
class JsBridge extends ViewActionHandler {
    private final PageViewCallbacks.Callback2 callback;

    JsBridge(AdInfo2 ad, PageViewCallbacks.Callback2 callback) {
        super(ad);
        this.callback = callback;
    }

    @Override
    protected void doAction(View view, String param, long value) {
        callback.onClick(view, param);
    }

    @Override
    protected Result2<String> getResult() {
        return new Result2<>((String) null);
    }

    @Override
    protected JSONObject getViewJson(View view) throws JSONException {
        return RewardJsonBuilder.build(view.getContext(), adInfo);
    }
}
