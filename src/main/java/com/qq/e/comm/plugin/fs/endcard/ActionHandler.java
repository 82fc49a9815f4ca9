/*
 * Turns an action on an end-card view into an ActionEvent for the page listener. doAction wraps
 * the click data in the event and hands it to the listener. It then files a report that carries
 * the END_CARD padding value. getViewJson builds the view's JSON through RewardJsonBuilder, and
 * getResult returns a fixed result with code 1000.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.rewardvideo.RewardJsonBuilder;
import com.qq.e.comm.plugin.stats.PaddingConfig;
import com.qq.e.comm.plugin.action.handler.ViewActionHandler;
import com.qq.e.comm.plugin.router.Result2;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionHandler extends ViewActionHandler {
    private final AdPageListener adPageListener;

    public ActionHandler(AdInfo2 adInfo2, AdPageListener adPageListener2) {
        super(adInfo2);
        this.adPageListener = adPageListener2;
    }

    @Override
    public Result2<String> getResult() {
        return new Result2<>(1000, decrypt_string.decrypt(new int[]{38363, 142, 181, 168, 174, 171, 171, 180, 169, 175, 190, 191, 251, 186, 184, 175, 178, 180, 181}));
    }

    @Override
    protected void doAction(View view, String str, long j) {
        ActionEvent actionEvent = new ActionEvent(this.adInfo);
        actionEvent.clickData = str;
        // A positive delay marks the event as delayed, and zero or a negative value leaves it
        // immediate; for example, j = 300 gives delayed true.
        actionEvent.delayed = j > 0;
        // False is passed as the second flag here, while the web page's click path in
        // WebPageContainer passes true.
        this.adPageListener.onAction(actionEvent, false);
        int value = PaddingConfig.obtain(PaddingConfig.PaddingType.END_CARD, this.adInfo).value;
        // Reported after the listener has been told, with the END_CARD padding value.
        ReportManager.reportWithValue(9120027, ReportParams.from(this.adInfo), Integer.valueOf(value));
    }

    @Override
    public JSONObject getViewJson(View view) throws JSONException {
        return RewardJsonBuilder.build(view.getContext(), this.adInfo);
    }
}
