/*
 * Builds an ad view from a JSON template and turns widget events into click reports. loadTemplate
 * first registers a parameter map and this object as the action listener on viewFactory. It then
 * builds the widget tree from template data, dynamic data and optional video data, and looks up a
 * content widget and a close widget whose ids depend on the ad's type name. Build errors reach the
 * callback as code 139 for a link error, 140 for a missing class and 141 for anything else. Widget
 * events enter through dispatchEvent, where two event names wait until the parent group is
 * exposed. handleEvent maps the action target to a numeric button type, packs touch data and flags
 * into an AdResponse, and passes it to interactListener. onInputChanged uses the content and close
 * widgets found during loadTemplate to show, fill or remove the text display.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.ContextData;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.component.adexpress.render.RenderCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponse;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoData;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewExposureManager;
import com.bytedance.sdk.openadsdk.core.interaction.VisibilityCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.component.text.TextComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.component.textpair.TextPairComponent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UgenoTemplateBinder
 * 实现json模板渲染的能力, 传递数据到Ugeno进行动态布局渲染.
 * 支持响应Ugeno点击事件, 处理原生点击的逻辑.
 * 绑定Ugeno的输入框文本变化事件, 改变外部渲染框文本
 */
public class UgenoTemplateBinder extends DynamicRenderer {

    /**
     * Set only in loadTemplate when a tree was built; onInputChanged does nothing while it is
     * null.
     */
    private BaseWidget contentView;
    /**
     * Found in loadTemplate next to contentView; onInputChanged shows it only when it is a
     * TextComponent.
     */
    private BaseWidget closeButton;

    public UgenoTemplateBinder(Context context, AdModel meta, UgenoRenderer config, ViewGroup parentGroup) {
        super(context, meta, config, parentGroup);
    }


    /**
     * 这边，要填充自己的渲染数据
     *
     * @return 外部渲染填充数据
     */
    @Override
    protected JSONObject getTemplateData() {
        // Returns only one nested object of the render data; optJSONObject gives null when the key
        // is absent or not an object.
        return dataSource.getRenderData().optJSONObject(com.common.decrypt_string.decrypt(new int[]{42749,133,169,152,144,141,145,156,137,152}));
    }

    /**
     * 实际的加载用的模板
     *
     * @param callback 结果回调
     */
    @Override
    protected void loadTemplate(RenderCallback callback) {
        //填充模板参数
        putTemplateParams();
        //设定 UGEN 交互监听器
        viewFactory.setStateListener((ActionListener) this);
        // The params and the listener above are registered before inflate runs, so they are
        // already on the engine when the tree is built. No widget of this tree's set reports text
        // input, so onInputChanged is called by the host only.
        VideoInfoData info = adModel.getVideoInfoData();
        // The build and both id lookups share one try, so an error in any of them goes to the
        // catches below.
        try {
            //生成实际Ugen 模板内容，
            if (info != null) {
                // Video data is passed as the third argument when the ad has it, otherwise null.
                JSONObject videoDataJson = info.getVideoDataJson();
                rootView = viewFactory.buildViewWithTemplate(templateData, dynamicJson, videoDataJson);
            } else {
                rootView = viewFactory.buildViewWithTemplate(templateData, dynamicJson, null);
            }
            // The type name selects which pair of widget ids is searched for the content and close
            // widgets.
            String typeName = AppLaunchUtils.getTypeName(adModel);
            if(rootView != null) {
                if(TextUtils.equals(typeName, com.common.decrypt_string.decrypt(new int[]{30943,173,186,168,190,173,187,186,187,128,169,182,187,186,176}))) {
                    contentView  = rootView.findById(com.common.decrypt_string.decrypt(new int[]{43246,188,184,173,129,155,128,154,138,129,153,128}));
                    closeButton  = rootView.findById(com.common.decrypt_string.decrypt(new int[]{13416,58,62,59,3,1,24}));
                } else {
                    contentView  = rootView.findById(com.common.decrypt_string.decrypt(new int[]{51731,85,69,80,124,102,125,103,119,124,100,125}));
                    closeButton  = rootView.findById(com.common.decrypt_string.decrypt(new int[]{53509,67,83,86,110,108,117}));
                }
            }

            // The monitor records the fetch and success only when the build and lookups above
            // throw nothing.
            dataSource.getRenderMonitor().markDataFetched();
            dataSource.getRenderMonitor().onRenderSuccess();
        }
        catch (UnsatisfiedLinkError linkError){
            if (callback != null) {
                callback.onRenderFail(139, com.common.decrypt_string.decrypt(new int[]{3818,159,141,143,132,202,147,133,141,139,202,153,133,202,134,133,139,142,202,140,139,131,134}));
            }
        }
        catch (NoClassDefFoundError error) {
            if (callback != null) {
                callback.onRenderFail(140, com.common.decrypt_string.decrypt(new int[]{3922,39,53,55,60,114,60,61,114,49,62,51,33,33,114,54,55,52,114,52,61,39,60,54,114,55,32,32,61,32}));
            }
        }
        catch (Throwable throwable) {
            if (callback != null) {
                callback.onRenderFail(141, com.common.decrypt_string.decrypt(new int[]{60932,113,99,97,106,36,107,112,108,97,118,36,98,101,109,104}));
            }
        }
    }

    /**
     * 更新参数
     */
    private void putTemplateParams() {
        // Nine values from dataSource go into one map, stored as returned (HashMap accepts null
        // values). The map and the context are then registered on viewFactory under a single key
        // for the template to read.
        ContextData params = new ContextData();
        Map<String, Object> map = new HashMap<>();
        Integer sdkVersion = dataSource.getSdkVersion();
        map.put(com.common.decrypt_string.decrypt(new int[]{46680,43,48,57,51,61,7,46,57,52,45,61}), sdkVersion);

        Integer appId = dataSource.getAppId();
        map.put(com.common.decrypt_string.decrypt(new int[]{35912,43,41,36,43,61,36,41,60,33,39,38,23,37,45,60,32,39,44}), appId);

        Integer renderType = dataSource.getRenderType();
        map.put(com.common.decrypt_string.decrypt(new int[]{33578,88,69,94,75,94,67,69,68,117,75,68,77,70,79}), renderType);

        Integer renderVersion = dataSource.getRenderVersion();
        map.put(com.common.decrypt_string.decrypt(new int[]{64341,54,52,57,54,32,57,52,33,60,58,59,10,56,48,33,61,58,49,10,33,34,60,38,33}), renderVersion);

        JSONObject botButton = dataSource.getBotButton();
        map.put(com.common.decrypt_string.decrypt(new int[]{17074,198,197,219,193,198,237,209,221,220,212,219,213}), botButton);

        Map<String, String> ugenoMap = dataSource.getUgenoMap();
        map.put(com.common.decrypt_string.decrypt(new int[]{50050,235,239,227,229,231,221,235,236,228,237}), ugenoMap);

        String backupSourceData = dataSource.getBackupSourceData();
        map.put(com.common.decrypt_string.decrypt(new int[]{51662,173,175,173,166,171,145,170,167,188}), backupSourceData);

        JSONObject extra = dataSource.getExtra();
        map.put(com.common.decrypt_string.decrypt(new int[]{38827,216,195,202,192,206,244,194,197,223,206,217,202,200,223,244,200,196,197,205}), extra);

        JSONObject sourceMeta = dataSource.getSourceMeta();
        map.put(com.common.decrypt_string.decrypt(new int[]{35394,54,53,43,49,54,29,43,44,54,39,48,35,33,54,29,33,45,44,36}), sourceMeta);

        params.setData(map);
        params.setContext(context);
        viewFactory.setDataSource(com.common.decrypt_string.decrypt(new int[]{37155,66,71}), params);
    }

    /**
     * 从已经生成的实际的Ugeno 布局中, 找出内层布局view.
     *
     * @return 获取内层布局view
     */
    @Override
    protected BaseWidget findInnerView() {
        // Returns null when it is called before loadTemplate has built a tree.
        if (rootView == null) {
            return null;
        }
        return rootView.findById(com.common.decrypt_string.decrypt(new int[]{15683,21,42,39,38,44,21,112}));
    }

    /**
     * 获取用于数据替换的填充数据
     *
     * @return 基础参数数据
     */
    @Override
    protected JSONObject getDynamicData() {
        // Returns the whole render data, while getTemplateData returns one nested object from it.
        return dataSource.getRenderData();
    }

    /**
     * 响应组件点击事件，处理v(点击事件）等交互
     */
    @Override
    public void dispatchEvent(BaseWidget widget, String eventName, EventConfig.ActionItem action) {
        // A null action is ignored, so handleEvent never sees one.
        if (action == null) {
            return;
        }

        // For these two event names, handling waits until the exposure tracker reports the parent
        // group as visible; all other events are handled immediately.
        if (TextUtils.equals(eventName, com.common.decrypt_string.decrypt(new int[]{30628,215,204,197,207,193})) ||
                TextUtils.equals(eventName, com.common.decrypt_string.decrypt(new int[]{35024,164,167,185,163,164}))) {
            // parentGroup is a reference whose target can be gone, so it is checked before
            // tracking starts.
            if (parentGroup == null || parentGroup.get() == null) {
                return;
            }
            ViewExposureManager.trackExposure(parentGroup, new VisibilityCallback() {
                @Override
                public void onCallback() {
                    // Checked again inside the callback because the group may be released between
                    // registration and callback, and the event is handled only if the group is
                    // exposed at that moment.
                    if (parentGroup == null || parentGroup.get() == null) {
                        return;
                    }
                    boolean exposed = ViewExposureManager.isExposed(parentGroup.get());
                    if (!exposed) {
                        return;
                    }
                    handleEvent(widget, eventName, action);
                }
            });
            return;
        }
        handleEvent(widget, eventName, action);
    }

    /**
     * 响应组件展示，点击事件，处理视图展示，v(点击事件）等交互
     */
    private void handleEvent(BaseWidget widget, String eventName, EventConfig.ActionItem action) {
        // Each known target maps to a fixed button type; two targets both give 4, and any
        // unmatched target gives 0.
        int clickButtonType;
        // The target must not be null, because equals is called on it directly.
        final String target = action.getTarget();
        if (target.equals(com.common.decrypt_string.decrypt(new int[]{5232,31,0,21,30,49,0,0,32,21,2,29,25,3,3,25,31,30}))) {
            clickButtonType = 10;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{35379,92,67,86,93,99,65,90,69,82,80,74}))) {
            clickButtonType = 7;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{4524,220,205,217,223,201,250,197,200,201,195}))) {
            clickButtonType = 4;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{47065,170,178,176,169}))) {
            clickButtonType = 6;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{8979,112,127,124,96,118}))) {
            clickButtonType = 8;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{970,165,186,175,164,139,186,186,140,191,164,169,190,163,165,164}))) {
            clickButtonType = 12;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{27602,164,187,182,183,189,145,189,188,166,160,189,190}))) {
            clickButtonType = 4;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{63885,238,226,227,251,232,255,249}))) {
            clickButtonType = 2;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{39922,159,135,134,151,164,155,150,151,157}))) {
            clickButtonType = 5;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{37473,14,17,4,15,32,17,17,49,14,13,8,2,24}))) {
            clickButtonType = 9;
        } else if (target.equals(com.common.decrypt_string.decrypt(new int[]{41494,114,127,101,122,127,125,115}))) {
            clickButtonType = 3;
        } else {
            clickButtonType = 0;
        }

        // Touch positions and times come from touchTracker, together with the widget's view id.
        final AdResponse.Builder builder = new AdResponse.Builder()
                .setDownX(touchTracker.getDownX())
                .setDownY(touchTracker.getDownY())
                .setUpX(touchTracker.getUpX())
                .setUpY(touchTracker.getUpY())
                .setViewId(widget.getViewId())
                .setDownTime(touchTracker.getDownTime())
                .setUpTime(touchTracker.getUpTime());

        JSONObject json = new JSONObject();
        // The same two event names that dispatchEvent defers set a flag of 1 in the extra JSON.
        if (TextUtils.equals(eventName, com.common.decrypt_string.decrypt(new int[]{34237,206,213,220,214,216})) ||
                TextUtils.equals(eventName, com.common.decrypt_string.decrypt(new int[]{42271,107,104,118,108,107}))) {
            try {
                json.put(com.common.decrypt_string.decrypt(new int[]{28902,133,137,136,144,131,148,146,167,133,146,143,137,136,178,159,150,131}), 1);
            } catch (Throwable ignore) {

            }
        }

        View view = widget.getView();
        try {
            // If the widget's view is a TextView whose text contains a fixed substring, a second
            // flag is set to true. A JSONException here is ignored, leaving only the flags set so
            // far.
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null){
                    String curButtonText = text.toString();
                    if (curButtonText.contains(com.common.decrypt_string.decrypt(new int[]{10543,91940,108114}))) {
                        json.put(com.common.decrypt_string.decrypt(new int[]{13291,130,152,180,136,132,134,155,135,130,138,133,159,180,143,132,156,133,135,132,138,143}), true);
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        builder.setExtra(json);
        AdResponse adResponse = builder.build();
        // Without a listener, the response is built and then dropped.
        if (interactListener != null) {
            interactListener.onClick(view, clickButtonType, adResponse);
        }
    }


    /**
     * When orgInitialTextCharacterNum is 0, either a fixed one-character text or onFirstEditText
     * hides contentView and detaches it; any other text shows it with that text if it is a
     * TextPairComponent. In both zero cases the close button is shown. For example, 0, "abc" and
     * false give a visible pair reading "abc" plus a visible close button. A nonzero count only
     * sets the text and shows the pair.
     */
    public void onInputChanged(CharSequence text, int type, int orgInitialTextCharacterNum, boolean onFirstEditText) {
        if (contentView == null) {
            return;
        }
        if (orgInitialTextCharacterNum == 0) {
            if(TextUtils.equals(text, com.common.decrypt_string.decrypt(new int[]{30032,96})) || onFirstEditText) {
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                    // The parent is null once the view has been removed, so a repeated call skips
                    // removeView instead of failing.
                    ViewGroup viewGroup = ((ViewGroup)(contentView.getView().getParent()));
                    if(viewGroup != null) {
                        viewGroup.removeView(contentView.getView());
                    }
                }
            } else {
                if (contentView instanceof TextPairComponent) {
                    contentView.setVisibility(View.VISIBLE);
                    ((TextPairComponent) contentView).setCenterText(String.valueOf(text));
                }
            }
            if(closeButton instanceof TextComponent) {
                closeButton.setVisibility(View.VISIBLE);
            }
        } else {
            // With a nonzero initial count, the close button's visibility is not changed.
            if (contentView instanceof TextPairComponent) {
                ((TextPairComponent) contentView).setCenterText(String.valueOf(text));
                ((TextPairComponent) contentView).setVisibility(View.VISIBLE);
            }
        }
    }
}
