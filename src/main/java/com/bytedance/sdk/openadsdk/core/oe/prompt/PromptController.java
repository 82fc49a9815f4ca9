/*
 * Runs the prompt flow for one ad model. It configures and checks an attached PromptCondition,
 * builds a payload, launches a dialog through DelegateLauncher and reports events along the way.
 * dispatch either uses the config info it is given or loads it on a background task, then calls
 * process. process picks payload, title and link, reports a start event and adds fields through
 * buildJson. It then opens a feed dialog or a text dialog, depending on
 * TemplateLoader.canLaunchDirectly. Callbacks set on TTDelegateActivity report a result and then
 * unregister themselves. Each event carries the condition's type from createBaseJson.
 */
package com.bytedance.sdk.openadsdk.core.oe.prompt;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ComponentManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdBidding;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfoStore;
import com.bytedance.sdk.openadsdk.core.config2.AdDeepLink;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.download.bridge.AdTagLayouts;
import com.bytedance.sdk.openadsdk.core.download.bridge.callback.ComplianceListener;
import com.bytedance.sdk.openadsdk.core.download.bridge.callback.PromptCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedLoadCallback;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PromptController
{
    // ** 上下文
    private Context context;
    // ** 条件
    private PromptCondition condition;
    // ** 模型
    private AdModel model;
    // ** 使能
    private boolean enabled = true;
    // ** 回调
    private PromptCallback callback;
    // ** 强制展示
    private boolean forceShow = false;
    // ** 模式
    private int mode = 0;
    // ** 跳过检查
    private boolean skipCheck = false;

    // ** 构造函数
    public PromptController(Context context, AdModel model)
    {
        // The model given here is the one used by dispatch, process and all reports. attach can
        // hand the condition a different model.
        this.context = context;
        this.model = model;
    }

    // 设置条件
    public void attachCondition(PromptCondition condition)
    {
        // Passes the controller's own model, so the condition and the controller share it.
        attach(condition, model);
    }

    // 设置条件
    public void attach(PromptCondition condition, AdModel model)
    {
        // ** 赋值
        this.condition = condition;

        // ** 设置属性
        if (condition == null) return;
        // The condition receives the enabled value only at attach time. Calling setEnabled later
        // does not reach a condition that is already attached.
        condition.setContext(this.context);
        condition.setModel(model);
        condition.setEnabled(this.enabled);
    }

    // 设置使能
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    // 设置回调
    public void setCallback(PromptCallback callback)
    {
        this.callback = callback;
    }

    // 设置强制展示
    public void setForceShow(boolean forceShow)
    {
        this.forceShow = forceShow;
    }

    // 设置模式
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    // 设置跳过检查
    public void setSkipCheck(boolean skipCheck)
    {
        this.skipCheck = skipCheck;
    }

    // ** 检查条件
    public boolean checkCondition()
    {
        // With no condition nothing blocks the prompt, so the result is true.
        if (this.condition == null) return true;

        // ** 设置同意弹窗
        if (this.condition instanceof DefaultDialogHandler)
        {
            // forceShow, mode and skipCheck are pushed only to DefaultDialogHandler conditions,
            // and again on each check, so setter changes take effect at the next checkCondition.
            DefaultDialogHandler handler = (DefaultDialogHandler) this.condition;
            handler.setSkipCheck(this.skipCheck);
            handler.setForceShow(this.forceShow);
            handler.setMode(this.mode);
        }


        // ** 条件检查
        return this.condition.canShow();
    }

    // 分发
    public void dispatch(AdConfigInfo info, String tag, String slotId, ComplianceListener callback)
    {
        // ** 检查模型
        if (model == null)
        {
            // Without a model nothing is dispatched and the listener is never called.
            return;
        }

        // ** 需要加载数据
        if (info == null && model.getAdType() == 2 && !(condition instanceof ConfirmDialogHandler))
        {
            // Only ad type 2 with no info and a condition that is not a ConfirmDialogHandler loads
            // info here. In that case process runs on the worker task rather than on the caller's
            // thread.
            TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{29282, 22, 22, 61, 6, 13, 21, 12, 14, 13, 3, 6, 61, 1, 10, 7, 1, 9}))
            {
                @Override
                public void run()
                {
                    // If the lookup gives null, process falls back to the model's raw JSON, title
                    // and deep link.
                    AdConfigInfo info = AdConfigInfoStore.getInstance().getConfigInfo(model, slotId);

                    // ** 处理
                    process(info, tag, callback);
                }
            });
        }

        // ** 直接处理
        else
        {
            process(info, tag, callback);
        }
    }

    // 处理
    private void process(AdConfigInfo info, String tag, ComplianceListener callback)
    {
        // ** 创建监听器
        DelegateLauncher.LaunchCallback listener = createAdListener(tag, callback);

        // Only JSONException is caught. At the first JSON error the launch is abandoned and the
        // listener gets no call.
        try
        {
            // ** 转换为 JSON 字符串
            String payload;
            String title;
            String link;
            if (info != null)
            {
                // The bidding ratio and extras are set on the info before toJson, so the payload
                // is produced after they are applied.
                AdBidding bidding = model.getBidding();
                if (bidding != null)
                {
                    info.setRatio(bidding.getRatio());
                    info.setExtras(bidding.getExtras());
                }

                payload = info.toJson();
                title = info.getName();
                link = info.getClickUrl();
            }
            else
            {
                // Without info, the payload is the model's raw JSON. A missing deep link gives a
                // fixed fallback link string.
                payload = model.getRawJson();
                title = AdTagLayouts.getTagTitle(model);
                AdDeepLink deepLink = model.getDeepLink();
                link = deepLink != null ? deepLink.getUrl() : decrypt_string.decrypt(new int[]{54383});
            }

            // ** 上报
            if (TemplateLoader.isTemplateAd(model))
            {
                // Template ads report only when they cannot launch directly, using the category
                // returned by resolveAction.
                if (!TemplateLoader.canLaunchDirectly(context, model, title))
                {
                    int category = TemplateLoader.resolveAction(context, model, title);
                    reportEvent(model, tag, category, 0, decrypt_string.decrypt(new int[]{25355}));
                }
            }
            else
            {
                // Non-template ads always report this start event, carrying only the condition
                // type.
                AdEventReporter.report(model, tag, decrypt_string.decrypt(new int[]{33336, 72, 87, 72, 103, 77, 72}), createBaseJson());
            }

            // ** 额外参数
            JSONObject extra = new JSONObject();
            // extra holds the title, the link and the model's extra info. It is passed to the
            // dialog as a string.
            extra.put(decrypt_string.decrypt(new int[]{36718, 10, 7, 15, 2, 1, 9, 49, 26, 7, 26, 2, 11}), title);
            extra.put(decrypt_string.decrypt(new int[]{41509, 65, 76, 68, 73, 74, 66, 122, 76, 70, 74, 75, 122, 80, 87, 73}), link);
            extra.put(decrypt_string.decrypt(new int[]{13593, 125, 112, 120, 117, 118, 126, 70, 120, 105, 105, 70, 125, 124, 106, 122, 107, 112, 105, 109, 112, 118, 119}), model.getExtraInfo());

            // ** 构造 json
            payload = buildJson(payload);
            // The activity callback is set before either dialog opens, so a result for batch size
            // 4 has a receiver in place.
            attachActivityListener(tag);

            // ** 发送跳转
            boolean noNeedReport = TemplateLoader.canLaunchDirectly(context, model, title);

            // A direct launch goes through sendReport and the feed dialog. Otherwise a text dialog
            // gets the tracking URL, payload, extra string and the same listener.
            if (noNeedReport) sendReport(tag, listener, payload, link, extra);
            else DelegateLauncher.openTextDialog(context, model.getTrackingUrl(), payload, extra.toString(), listener);
        }

        // ** 构建失败
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private String buildJson(String payload)
    {
        // Batch size picks the fields to add. Values other than 3 and 4 return the payload
        // unchanged.
        int batch = AdConfig3.getBatchSize(model);

        // ** 根据上报模式附加字段
        switch (batch)
        {
            case 4:
            {
                try
                {
                    // The payload must parse as a JSON object. If parsing or any put fails, the
                    // payload stays as it was before this case.
                    JSONObject json = new JSONObject(payload);
                    json.put(decrypt_string.decrypt(new int[]{18714, 111, 125, 127, 116, 69, 111, 104, 118}), AdConfig3.getConfigId(model));
                    json.put(decrypt_string.decrypt(new int[]{27396, 113, 99, 97, 106, 91, 105, 96, 49}), AdConfig3.getTemplateUrl(model));
                    // Duration uses formatCountRounded, while size and count use formatSize and
                    // formatCount.
                    json.put(decrypt_string.decrypt(new int[]{8831, 27, 16, 8, 17, 19, 16, 30, 27, 32, 17, 10, 18}), formatCountRounded(model.getDuration()));

                    MediaInfo media = model.getMediaInfo();
                    // Size and count fields are added only when the model has media info.
                    if (media != null)
                    {
                        json.put(decrypt_string.decrypt(new int[]{49197, 76, 93, 93, 114, 94, 68, 87, 72}), formatSize(media.getSize()));
                        json.put(decrypt_string.decrypt(new int[]{38493, 62, 50, 48, 48, 56, 51, 41, 2, 51, 40, 48}), formatCount(media.getCount()));
                    }
                    payload = json.toString();
                }
                catch (JSONException e)
                {
                    // ** 无视错误
                }
            }
            break;
            case 3:
            {
                try
                {
                    JSONObject json = new JSONObject(payload);
                    // Batch size 3 adds one field holding a fixed string value.
                    json.put(decrypt_string.decrypt(new int[]{24367, 71, 78, 65, 75, 112, 70, 76, 64, 65, 112, 90, 93, 67}), decrypt_string.decrypt(new int[]{49248, 8, 20, 20, 16, 19, 90, 79, 79, 19, 6, 83, 77, 6, 5, 77, 20, 15, 19, 78, 16, 7, 12, 19, 20, 1, 20, 16, 77, 20, 15, 21, 20, 9, 1, 15, 78, 3, 15, 13, 79, 15, 2, 10, 79, 3, 19, 10, 77, 19, 4, 11, 77, 19, 20, 1, 20, 9, 3, 79, 21, 7, 5, 14, 15, 77, 19, 15, 21, 18, 3, 5, 79, 4, 15, 23, 14, 12, 15, 1, 4, 63, 8, 1, 14, 4, 63, 20, 1, 16, 78, 10, 19, 15, 14}));
                    payload = json.toString();
                }
                catch (JSONException e)
                {
                    // ** 无视错误
                }
            }
            break;
        }

        return payload;
    }

    // 监听 activity
    private void attachActivityListener(String tag)
    {
        int batch = AdConfig3.getBatchSize(model);

        // Only batch size 4 registers the activity callback. Other sizes leave any earlier
        // callback as it was.
        if (batch != 4)
        {
            return;
        }

        // Each method reports once and then clears the activity callback, so a later launch does
        // not report through this instance.
        TTDelegateActivity.setCallback(new FeedLoadCallback()
        {
            @Override
            public void onSuccess(BaseWidget<View> view)
            {
                // Success reports state 0 with a fixed message. Failure reports state 1 with the
                // message it was given.
                reportResult(tag, 0, decrypt_string.decrypt(new int[]{27056}));

                TTDelegateActivity.setCallback((FeedLoadCallback) null);
            }

            @Override
            public void onFail(int code, String message)
            {
                reportResult(tag, 1, message);

                TTDelegateActivity.setCallback((FeedLoadCallback) null);
            }
        });
    }

    /**
     * Builds on createBaseJson. If adding the message fails, the event is sent at once without the
     * state field.
     */
    private void reportResult(String tag, int state, String message)
    {
        JSONObject json = createBaseJson();

        try
        {
            json.put(decrypt_string.decrypt(new int[]{60229, 48, 34, 32, 43, 26, 33, 41, 26, 55, 32, 43, 33, 32, 55, 26, 35, 36, 44, 41, 26, 40, 54, 34}), message);
        }
        catch (Exception e)
        {
            AdEventReporter.report(model, tag, decrypt_string.decrypt(new int[]{40549, 21, 10, 21, 58, 16, 21}), json);

            return;
        }

        try
        {
            // A failure to add the state is ignored and the event is still sent.
            json.put(decrypt_string.decrypt(new int[]{28696, 109, 127, 125, 118, 71, 124, 116, 71, 106, 125, 118, 124, 125, 106, 71, 126, 121, 113, 116}), state);
        }
        catch (Exception e)
        {
        }

        AdEventReporter.report(model, tag, decrypt_string.decrypt(new int[]{40549, 21, 10, 21, 58, 16, 21}), json);
    }

    // 格式化计数
    public String formatCount(long count)
    {
        // Integer division truncates. For example, 123456 passes 12 to the format, and 2500000000
        // passes 25. Zero and negative counts give a fixed string.
        if (count >= 100000000L)
        {
            return String.format(decrypt_string.decrypt(new int[]{36183, 114, 51, 115688, 124}), count / 100000000L);
        }

        if (count >= 10000L)
        {
            return String.format(decrypt_string.decrypt(new int[]{31753, 44, 109, 78350, 34}), count / 10000L);
        }

        if (count > 0L)
        {
            return String.valueOf(count);
        }

        return decrypt_string.decrypt(new int[]{17329, 156});
    }

    // 格式化计数
    public String formatCountRounded(long count)
    {
        if (count >= 100000000L)
        {
            // Unlike formatCount, this rounds half up. 125000 / 10000.0 = 12.5 rounds to 13, while
            // 123456 gives 12.
            return String.format(decrypt_string.decrypt(new int[]{27296, 133, 196, 74783, 139}), Math.round(count / 1E08));
        }

        if (count >= 10000L)
        {
            return String.format(decrypt_string.decrypt(new int[]{42503, 34, 99, 124928, 44}), Math.round(count / 10000.0));
        }

        if (count > 0L)
        {
            return String.valueOf(count);
        }

        return decrypt_string.decrypt(new int[]{26816, 237});
    }

    // 格式化大小
    public String formatSize(long size)
    {
        if (size <= 0L)
        {
            return decrypt_string.decrypt(new int[]{45689, 84});
        }

        // Bytes become megabytes as a double: 1572864 / 1024 / 1024 = 1.5 before formatting. Zero
        // or negative sizes return a fixed string instead.
        return String.format(decrypt_string.decrypt(new int[]{59681, 4, 15, 16, 71, 108, 99}), (double) size / 1024.0 / 1024.0);
    }

    // 发送跳转
    private void sendReport(String tag, DelegateLauncher.LaunchCallback callback, String payload, String link, JSONObject extra) throws JSONException
    {
        // This flag is added only on the direct-launch path, so the text dialog's extra never
        // carries it.
        extra.put(decrypt_string.decrypt(new int[]{27817, 192, 218, 246, 204, 200, 218, 208, 246, 205, 197, 246, 205, 192, 200, 197, 198, 206, 246, 217, 198, 217, 246, 220, 217, 246, 218, 221, 208, 197, 204}), true);

        // The dialog receives a link that TemplateLoader builds from the payload, model and
        // original link, not the plain link.
        String realLink = TemplateLoader.buildUrl(context, payload, model, link);

        // The launch callback handles open and close reporting. The feed callback from
        // createCallback reports the template result.
        DelegateLauncher.openFeedDialog(context, model.getTrackingUrl(), realLink, extra.toString(), callback, createCallback(tag), model);
    }

    // 创建回调
    private FeedLoadCallback createCallback(String tag)
    {
        return new FeedLoadCallback()
        {
            @Override
            public void onSuccess(BaseWidget<View> view)
            {
                // Success reports category 5 with code 0. Failure reports category 6 with the
                // failure code and message.
                reportEvent(model, tag, 5, 0, decrypt_string.decrypt(new int[]{42045}));

                TTDelegateActivity.setCallback((FeedLoadCallback) null);
            }

            @Override
            public void onFail(int code, String message)
            {
                reportEvent(model, tag, 6, code, message);

                TTDelegateActivity.setCallback((FeedLoadCallback) null);
            }
        };
    }

    private DelegateLauncher.LaunchCallback createAdListener(String tag, ComplianceListener listener)
    {
        return new DelegateLauncher.LaunchCallback()
        {
            @Override
            public void onOpen()
            {
                // On open, the controller callback is notified first, then the dispatch listener.
                // Then PromptState.remoteService is set and an open event is reported.
                if (PromptController.this.callback != null)
                {
                    PromptController.this.callback.onOpened();
                }
                if (listener != null) listener.onOpened();
                PromptState.remoteService = true;

                AdEventReporter.report(model, tag, decrypt_string.decrypt(new int[]{22331, 75, 84, 75, 100, 78, 75, 100, 95, 84, 76, 85, 87, 84, 90, 95}), createBaseJson());
            }

            @Override
            public void onClose()
            {
                // On close the event is reported first, and only the controller callback is
                // notified, never the dispatch listener.
                AdEventReporter.report(model, tag, decrypt_string.decrypt(new int[]{42595, 19, 12, 19, 60, 22, 19, 60, 0, 2, 13, 0, 6, 15}), createBaseJson());

                if (PromptController.this.callback != null)
                {
                    PromptController.this.callback.onClosed();
                }
            }

            // A launch failure sends no report and calls no callback.
            @Override
            public void onFail()
            {

            }
        };
    }

    private void reportEvent(AdModel model, String tag, int category, int code, String message)
    {
        JSONObject json = createBaseJson();

        // Only category 6 adds error details. Other categories carry just the condition type and
        // the category.
        if (6 == category)
        {
            String payload = null;
            // Any exception while adding the code or reading the material payload sends the event
            // as built so far and returns, without the category field.
            try
            {
                json.put(decrypt_string.decrypt(new int[]{58867, 150, 146, 128, 138, 172, 151, 159, 172, 129, 150, 157, 151, 150, 129, 172, 149, 146, 154, 159, 172, 144, 156, 151, 150}), code);

                if (model != null)
                {
                    payload = model.getMaterial().getPayload();
                }
            }
            catch (Exception e)
            {
                AdEventReporter.report(this.model, tag, decrypt_string.decrypt(new int[]{30985, 121, 102, 121, 86, 124, 121}), json);

                return;
            }

            // ** 无模型时只记录错误码
            if (model != null)
            {
                try
                {
                    json.put(decrypt_string.decrypt(new int[]{32627, 22, 18, 0, 10, 44, 23, 31, 44, 1, 22, 29, 23, 22, 1, 44, 21, 18, 26, 31, 44, 30, 0, 20}), message);
                }
                catch (Exception e)
                {
                    AdEventReporter.report(this.model, tag, decrypt_string.decrypt(new int[]{30985, 121, 102, 121, 86, 124, 121}), json);

                    return;
                }

                try
                {
                    // The value stored under the payload key is added. A null result leaves the
                    // field out, because org.json's put removes a key given null.
                    json.put(decrypt_string.decrypt(new int[]{6399, 154, 158, 140, 134, 160, 155, 147, 160, 141, 154, 145, 155, 154, 141, 160, 153, 158, 150, 147, 160, 155, 140, 147}), processWithService(payload));
                }
                catch (Exception e)
                {
                    AdEventReporter.report(this.model, tag, decrypt_string.decrypt(new int[]{30985, 121, 102, 121, 86, 124, 121}), json);

                    return;
                }
            }
        }

        try
        {
            // A failure here is ignored, so the event is still sent without the category.
            json.put(decrypt_string.decrypt(new int[]{13694, 13, 22, 17, 9, 33, 27, 31, 13, 7, 33, 26, 18, 33, 26, 23, 31, 18, 17, 25, 33, 29, 17, 26, 27}), category);
        }
        catch (Exception e)
        {
        }

        // The event is sent with the controller's own model, even if a different model was passed
        // in.
        AdEventReporter.report(this.model, tag, decrypt_string.decrypt(new int[]{30985, 121, 102, 121, 86, 124, 121}), json);
    }

    // 使用容器
    private String processWithService(String payload)
    {
        PreferenceStore store = ComponentManager.getStore();
        // Without a store the lookup gives null.
        if (store == null) return null;

        // The second argument is the default returned when the key has no stored value.
        return store.get(payload, decrypt_string.decrypt(new int[]{53784}));
    }

    // 创建 JSON 上报
    private JSONObject createBaseJson()
    {
        JSONObject result = new JSONObject();
        // Type defaults to 0 when no condition is attached. A put failure only prints the stack
        // trace, and the object is returned empty.
        int type = 0;
        try
        {
            if (this.condition != null) type = this.condition.getType();
            result.put(decrypt_string.decrypt(new int[]{12666, 30, 21, 13, 20, 22, 21, 27, 30, 37, 14, 3, 10, 31}), type);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
