package com.qq.e.comm.plugin.biz;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.dynamic.DynamicPresenter;
import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.dl.view.host.HostView;

import org.json.JSONObject;

/**
 * Runs a template's business script for its presenter. The script runtime is not part of this
 * app, so a template gets no script: getBiz is null and requireBiz answers with a biz that does
 * nothing, the way a template without a script behaves.
 */
public class PluginHelper {
    private static final IGDTBiz NO_BIZ = new IGDTBiz() {
        @Override
        public void onBindData(JSONObject data) {
        }

        @Override
        public void onStartAnimation(String key) {
        }

        @Override
        public boolean isTimerTickEnable() {
            return false;
        }

        @Override
        public void onTimerTick(long interval) {
        }

        @Override
        public void onPlayStateChange(ADEventType event, int arg) {
        }

        @Override
        public void onDialogShow(Integer type) {
        }

        @Override
        public void onDialogDismiss(Integer type) {
        }

        @Override
        public void onLandingPageOpen() {
        }

        @Override
        public void onLandingPageClose() {
        }

        @Override
        public void onReward(int type) {
        }
    };

    public static PluginHelper create(DynamicPresenter presenter, HostView view, AdInfo2 adInfo, AdItem3 item) {
        return new PluginHelper();
    }

    /** The template's script, or null when it has none. */
    public IGDTBiz getBiz() {
        return null;
    }

    public IGDTBiz requireBiz() {
        IGDTBiz biz = getBiz();
        return biz == null ? NO_BIZ : biz;
    }

    /** Calls a script method; null when the template has no script. */
    public Object invoke(String methodObj, String apiName, Object... params) {
        return null;
    }

    public void onTimerTick(long interval) {
    }

    public void destroy() {
    }
}
