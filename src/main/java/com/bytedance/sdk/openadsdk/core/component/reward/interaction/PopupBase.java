/*
 * Provides the shared flow for reward popups. showPopup checks isAvailable, creates a RewardDialog
 * with a transparent window, and asks ReporterManager to load a template. It then waits up to 500
 * ms. The load callback renders the template, binding buildInfo (customInfo or getJson) as data,
 * and posts the showing step to the UI thread. The waiting thread and the callback share stopped,
 * the latch and the result field, so exactly one of them decides the outcome. Actions fired from
 * the rendered view either dismiss the dialog and send a network request carrying the ad's JSON,
 * or dismiss it and notify the listener.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.component.oe.config.HeaderParsers;
import com.bytedance.sdk.component.oe.request.NetworkRequest2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.ReporterManager;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PopupBase {
    protected Activity activity;
    protected AdModel adInfo;
    protected DynamicItem settings;
    protected String value;
    protected String url;
    protected Map<String, Object> extras;
    protected ViewBuilder renderer;
    /**
     * showPopup returns this value unchanged when the 500 ms wait runs out before the load
     * callback.
     */
    protected PopupResult result = new PopupResult(false, 0, decrypt_string.decrypt(new int[]{38371}));
    protected String customInfo;

    /**
     * It is set by the load callback or after the wait, whichever comes first, and never cleared
     * here, so load callbacks arriving later are dropped.
     */
    protected AtomicBoolean stopped = new AtomicBoolean(false);

    /**
     * 获取弹窗类型
     *
     * @return 弹窗类型标识
     */
    public int getType() {
        // Subclasses override this; showPopup uses the value as the code of a successful
        // PopupResult.
        return 0;
    }

    public PopupBase(Activity activity, AdModel adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    public PopupBase(Activity activity, AdModel adInfo, DynamicItem settings) {
        this(activity, adInfo);
        this.settings = settings;
    }

    public void setValue(String value) {
        // Not read in this class; subclasses such as ValueParamComponent use value and url in
        // isAvailable and getJson.
        this.value = value;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 校验数据是否可用
     *
     * @return 是否可用
     */
    public boolean isAvailable() {
        return true;
    }

    public PopupResult showDialog(RewardListener listener) {
        return new PopupResult(false, 0, decrypt_string.decrypt(new int[]{41602}));
    }

    public PopupResult createFailure(RewardListener listener) {
        return new PopupResult(false, 0, decrypt_string.decrypt(new int[]{63042}));
    }

    /**
     * The first non-null map is stored by reference. Later calls merge their entries into that
     * same map object.
     */
    public void addExtras(Map<String, Object> extras) {
        if (extras == null) {
            return;
        }
        if (this.extras == null) {
            this.extras = extras;
        } else {
            this.extras.putAll(extras);
        }
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    /**
     * A non-empty customInfo takes priority over getJson. The result is the template data in
     * renderAndShow and the message in ExitConfirmComponent.
     */
    protected String buildInfo() {
        if (!TextUtils.isEmpty(customInfo)) {
            return customInfo;
        }
        return getJson();
    }

    public abstract String getJson();

    /**
     * settings must be non-null, because its title and url are read without a check. The calling
     * thread blocks for up to 500 ms, or longer if the callback has already claimed stopped.
     */
    protected PopupResult showPopup(RewardListener listener) {
        if (!isAvailable()) {
            return new PopupResult(false, 0, decrypt_string.decrypt(new int[]{44910}));
        }

        RewardDialog dialog = new RewardDialog(activity);
        // 使用透明Window
        setTransparentWindow(dialog);
        ViewGroup root = new FrameLayout(activity);

        // Releases the template renderer on any dismissal, including those triggered by the action
        // handlers.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (renderer != null) {
                    renderer.release();
                    renderer.setStateListener(null);
                }
            }
        });

        TemplateInfo template = new TemplateInfo();
        template.setTitle(settings.getTitle());
        template.setUrl(settings.getUrl());
        template.setName(settings.getTitle());

        // A one-shot latch: whichever callback branch runs counts it down exactly once.
        final CountDownLatch latch = new CountDownLatch(1);

        ReporterManager.loadTemplate(template, new ReporterManager.LoadCallback() {
            @Override
            public void onResult(JSONObject json) {
                // The wait has already given up, so the caller has its result and this load must
                // not show anything.
                if (!stopped.compareAndSet(false, true)) {
                    return;
                }
                if (json == null) {
                    result = new PopupResult(false, 0, decrypt_string.decrypt(new int[]{64322}));
                    latch.countDown();
                } else {
                    // Showing is posted to the UI thread, so result can be set before the dialog
                    // is actually visible. The latch is released even if rendering throws, as the
                    // caller may be waiting on it.
                    try {
                        renderAndShow(dialog, root, listener, json);
                        result = new PopupResult(true, getType(), settings.getTitle(), dialog);
                    } finally {
                        latch.countDown();
                    }
                }
            }
        });

        try {
            // The boolean from await is ignored; a timeout simply falls through to the
            // compareAndSet below.
            latch.await(500, TimeUnit.MILLISECONDS); // 最多等待 500 ms 的加载结果
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // This marks the call as finished so a slow load cannot open the dialog afterwards. If the
        // load callback got there first, its result is awaited instead.
        if (!stopped.compareAndSet(false, true)) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Trace: if the load returns non-null after 200 ms, the callback claims stopped, renders,
        // stores a success and counts down. The waiter then fails its compareAndSet, returns from
        // await at once, and returns that success. If the load takes 700 ms, the waiter claims
        // stopped at 500 ms and returns the initial failure, and the late callback returns without
        // doing anything.
        return result;
    }

    /**
     * If info is not valid JSON, such as the plain text from ExitConfirmComponent, the template
     * gets an empty data object.
     */
    public void renderAndShow(RewardDialog dialog, ViewGroup root, RewardListener listener, JSONObject json) {
        final String info = buildInfo();
        JSONObject data;
        try {
            data = new JSONObject(info);
        } catch (JSONException e) {
            data = new JSONObject();
        }

        View view = createView(json, data, new ActionListener() {
            @Override
            public void dispatchEvent(BaseWidget view, String type, EventConfig.ActionItem action) {
            }

            @Override
            public void onAction(TreeNode node, RequestCallback callback, RequestResult result) {
                JSONObject jsonAction = node.getJson();
                if (jsonAction == null) {
                    return;
                }

                // The action type comes from the node's JSON, while the headers come from the
                // template JSON, not from the node.
                String type = jsonAction.optString(decrypt_string.decrypt(new int[]{45026, 150, 155, 146, 135}));
                JSONObject headers = json.optJSONObject(decrypt_string.decrypt(new int[]{43883, 14, 29, 14, 5, 31, 52, 31, 14, 6, 27, 7, 10, 31, 14}));
                boolean enabled = jsonAction.optBoolean(decrypt_string.decrypt(new int[]{51640, 205, 219, 208, 217, 209, 214}), false);
                // The request path needs headers, the node's enabled flag, and a non-null, valid
                // ad. If any is missing, the type is matched against the two fixed actions below.
                boolean sendRequest = headers != null && enabled && adInfo != null && adInfo.isValid();

                if (sendRequest) {
                    // The dialog is dismissed before the request is sent. The listener travels in
                    // the request params under a fixed key, together with the ad's JSON as the
                    // body.
                    dialog.dismiss();

                    AppLaunchUtils.registerComponents();
                    HeaderParsers.HeaderParserFactory.applyHeaders(headers);

                    Map<String, Object> extras = new HashMap<>();
                    extras.put(decrypt_string.decrypt(new int[]{38325, 199, 208, 194, 212, 199, 209, 234, 209, 220, 212, 217, 218, 210, 234, 214, 212, 217, 217, 215, 212, 214, 222}), listener);

                    NetworkRequest2 request = new NetworkRequest2.Builder(type)
                            .body(adInfo.toJson())
                            .params(extras)
                            .build();
                    request.execute();
                    return;
                }

                // The first fixed type calls onNegative, and the second goes through notifyCancel.
                // Any other type, including the empty string optString returns for a missing key,
                // leaves the dialog open.
                if (type.equals(decrypt_string.decrypt(new int[]{65329, 84, 73, 88, 69, 110, 70, 80, 69, 82, 89}))) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNegative();
                    }
                } else if (type.equals(decrypt_string.decrypt(new int[]{19928, 187, 183, 182, 172, 177, 182, 173, 189, 135, 175, 185, 172, 187, 176}))) {
                    dialog.dismiss();
                    notifyCancel(listener);
                }
            }
        });

        if (view == null) {
            // Without a view nothing is posted, so the dialog is never shown.
            return;
        }

        // The post runs on the UI thread after the current work, so the dialog can appear after
        // showPopup has already returned.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                root.addView(view);
                adjustLayout(dialog, view, getRatio());
                dialog.setContentLayout(root);
                dialog.show();
            }
        });
    }

    protected float getRatio() {
        // The default scale for orientation 2; subclasses override it with 0.6 or 0.75.
        return 0.55f;
    }

    /**
     * 设置对话框窗口透明
     *
     * @param dialog 对话框
     */
    protected void setTransparentWindow(RewardDialog dialog) {
        // 设置Window背景为透明
        dialog.getWindow().setBackgroundDrawable(
            new ColorDrawable(Color.TRANSPARENT)
        );
    }

    /**
     * A cancel action is reported as onPositive, and subclasses can override this mapping.
     */
    protected void notifyCancel(RewardListener listener) {
        if (listener != null) {
            listener.onPositive();
        }
    }

    public View createView(JSONObject json, JSONObject data, ActionListener listener) {
        // Kept in a field so the dismiss listener can release it. The listener and data are
        // attached even when buildView returns null.
        renderer = new ViewBuilder(activity);
        BaseWidget<View> parent = renderer.buildView(json);
        renderer.setStateListener(listener);
        renderer.updateData(data);

        if (parent == null) {
            return null;
        }

        return parent.getView();
    }

    /**
     * Orientation 1 moves the dialog window up by 20 dp. Orientation 2 scales the view from its
     * top edge and sets margins. Example with ratio 0.55, measured size 1000×800, screen height
     * 1080 and status bar 60: leftMargin = 1000×0.45 = 450, and topMargin = max((1080 − 440)/2 −
     * 60, 60) = 260.
     */
    public void adjustLayout(Dialog dialog, View view, float ratio) {
        if (dialog == null || view == null) {
            return;
        }
        if (adInfo.getOrientation() == 1) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.y = ViewUtils.dpToPxInt(activity, -20);
            dialog.getWindow().setAttributes(params);
        }
        if (adInfo.getOrientation() == 2) {
            view.setScaleX(ratio);
            view.setScaleY(ratio);
            view.setPivotY(0);
            // Passing 0 for both specs measures with UNSPECIFIED mode, so the view reports its
            // natural size.
            view.measure(0, 0);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    view.getMeasuredHeight()
            );
            ((FrameLayout.LayoutParams) params).leftMargin = (int) (view.getMeasuredWidth() * (1 - ratio));
            ((FrameLayout.LayoutParams) params).topMargin = (int) Math.max((ViewUtils.getScreenHeight(activity) - view.getMeasuredHeight() * ratio) / 2 - ViewUtils.getStatusBarHeight(activity), ViewUtils.getStatusBarHeight(activity));
            view.setLayoutParams(params);
        }
    }

    /**
     * Bundles success, code and message with the optional dialog, so the caller can check
     * visibility or dismiss later.
     */
    public static class PopupResult {
        private int code;
        private String message;
        private boolean success;
        private Dialog dialog;

        public PopupResult(boolean success, int code, String message) {
            this(success, code, message, null);
        }

        public PopupResult(boolean success, int code, String message, Dialog dialog) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.dialog = dialog;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isShowing() {
            // Returns false when no dialog is attached, which is the case for every failure
            // result.
            return dialog == null ? false : dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

}
