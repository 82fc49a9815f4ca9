/*
 * A component that shows an app download's state on a gradient progress button. An AdData arrives
 * as an attribute and is held in pendingAd, and on the first attach startDownload reads the
 * package name, registers this component as an ApkManager listener and pushes an initial state.
 * Each state change for that package is posted through HandlerUtil, and reportStatus maps the
 * numeric status to a button text and a progress value. It writes these, along with two mode
 * groups, into a nested JSON object and hands that object to the host with setData. The other
 * attributes configure the StatusContainerView or add a suffix to the JSON keys.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.SdkConfig;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;
import com.qq.e.comm.plugin.popup.GradientProgressView;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.resolve.ValueResolver;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.ViewBinder;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyParser;
import com.qq.e.dl.value.ValueConverter;

import org.json.JSONObject;

class DownloadStatusView extends BaseComponent<DownloadStatusView.StatusContainerView> implements ApkTask {

    /**
     * The ad info's title, compared against the id of each state update; it is set only in
     * startDownload.
     */
    private String packageName;
    /**
     * Supplies the button texts; its name is overwritten with the ad's SDK name when the download
     * starts.
     */
    private SdkConfig buttonTexts;

    /**
     * Keys written into the inner report; the key-suffix attribute rebuilds all five as a fixed
     * prefix plus the suffix.
     */
    private String textKey = decrypt_string.decrypt(new int[] { 40092, 248, 239, 200, 228, 232 });
    private String progressKey = decrypt_string.decrypt(new int[] { 2822, 98, 86, 116, 105 });
    private String modeKeyA = decrypt_string.decrypt(new int[] { 35904, 36, 51, 20, 56, 52, 22, 41, 51 });
    private String modeKeyB = decrypt_string.decrypt(new int[] { 61436, 146, 147, 142, 168, 132, 136, 170, 149, 143 });
    private String modeKeyC = decrypt_string.decrypt(new int[] { 17113, 183, 182, 183, 188, 157, 181, 143, 176, 170 });

    /**
     * The last mode reported for each of two groups, both starting at 0; mode keys are written
     * only when a flag changes.
     */
    private int stateFlagA = 0;
    private int stateFlagB = 0;
    /**
     * Both objects are reused for every report, so keys written earlier stay in later reports.
     */
    private JSONObject reportJson;
    private JSONObject innerReport;
    /**
     * Held until onAttached starts the download.
     */
    private AdData pendingAd;
    /**
     * Set by an attribute; when true, the text during in-progress statuses includes the
     * percentage.
     */
    private boolean showProgress = false;
    /**
     * Ensures startDownload runs at most once, even across repeated attaches.
     */
    private boolean initialized = false;

    private DownloadStatusView(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    private void startDownload(AdData ad) {
        // Returns silently when the ad is not ready or has no ad info; onAttached still marks the
        // component initialized, so there is no retry.
        if (!ad.isReady() || ad.getAdInfo() == null) {
            return;
        }
        AdInfo adInfo = ad.getAdInfo();
        packageName = adInfo.getTitle();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // buttonTexts must be set before reportStatus runs; setName changes the SdkConfig object
        // returned by getSdkConfig.
        buttonTexts = ad.getSdkConfig();
        buttonTexts.setName(ad.getSdkName());
        // The initial report passes the ad info's priority as the status and the manager's
        // getStatus result as the progress, and it is sent before the listener is registered.
        reportStatus(adInfo.getPriority(), ApkManager.getInstance().getStatus(packageName));
        ApkManager.getInstance().addNamedListener(packageName, this);
    }

    // Pushes the button text and progress for the given status to the bound data.
    private void reportStatus(int status, int progress) {
        String text;
        // Statuses 0, 16 and 64 show the name, 1 the open text and 8 the install text, each at
        // progress 100; 4 and 128 show the platform text with clamped progress; 32 shows the
        // resume text and keeps the given progress; any other status gives null text and sends
        // nothing.
        switch (status) {
            case 0:
                text = buttonTexts.getName();
                progress = 100;
                break;
            case 1:
                text = buttonTexts.getOpenText();
                progress = 100;
                break;
            case 4:
            case 128:
                // Clamps the progress to 0..99, so an in-progress state never shows 100; for
                // example 150 becomes 99, -5 becomes 0 and 42 stays 42.
                progress = progress > 99 ? 99 : Math.max(progress, 0);
                // With showProgress on, the text is the platform text followed by a constant, the
                // progress and another constant; otherwise it is the platform text alone.
                text = showProgress ? buttonTexts.getPlatform() + decrypt_string.decrypt(new int[] { 12229, 229 })
                        + progress + decrypt_string.decrypt(new int[] { 62009, 28 }) : buttonTexts.getPlatform();
                break;
            case 8:
                text = buttonTexts.getInstallText();
                progress = 100;
                break;
            case 16:
            case 64:
                text = buttonTexts.getName();
                progress = 100;
                break;
            case 32:
                text = buttonTexts.getResumeText();
                break;
            default:
                text = null;
                break;
        }
        // When the text is empty or there is no host, nothing is sent and neither state flag is
        // toggled.
        if (!(TextUtils.isEmpty(text) || host == null)) {
            if (reportJson == null) {
                reportJson = new JSONObject();
            }
            if (innerReport == null) {
                innerReport = new JSONObject();
            }
            // JSON errors are swallowed, so a failed put silently drops that report.
            try {
                // Worked trace: both flags start at 0, so a first status of 0 writes no mode keys.
                // A first status of 4 moves flag A to 1, writing B=2 and A=0, and moves flag B to
                // 1, writing C=2. A later status of 4 changes neither flag, so only the text and
                // progress are rewritten. A later status of 0 writes B=0, A=2 and C=0.
                if (toggleStateFlagA(status)) {
                    if (stateFlagA == 0) {
                        innerReport.putOpt(modeKeyB, 0);
                        innerReport.putOpt(modeKeyA, 2);
                    } else if (stateFlagA == 1) {
                        innerReport.putOpt(modeKeyB, 2);
                        innerReport.putOpt(modeKeyA, 0);
                    }
                }
                if (toggleStateFlagB(status)) {
                    if (stateFlagB == 0) {
                        innerReport.putOpt(modeKeyC, 0);
                    } else if (stateFlagB == 1) {
                        innerReport.putOpt(modeKeyC, 2);
                    }
                }
                innerReport.putOpt(textKey, text);
                innerReport.putOpt(progressKey, progress);
                // The inner object is nested under a fixed key in the outer object, and that same
                // outer object goes to setData each time.
                reportJson.putOpt(decrypt_string.decrypt(new int[] { 51106, 198, 206, 235, 204, 196, 205 }), innerReport);

                host.setData(reportJson);
            } catch (Exception e) {
            }
        }
    }

    // Returns true when the flag has changed.
    private boolean toggleStateFlagB(int status) {
        // Flag B becomes 1 only for status 4, not for 128.
        if (status == 4) {
            if (stateFlagB == 1) {
                return false;
            }
            stateFlagB = 1;
        } else {
            if (stateFlagB == 0) {
                return false;
            }
            stateFlagB = 0;
        }
        return true;
    }

    // Returns true when the flag has changed.
    private boolean toggleStateFlagA(int status) {
        // Flag A is 0 for statuses 0, 16 and 64 and 1 for every other status that reaches it,
        // which after the text check means 1, 4, 8, 32 and 128.
        if (status == 0 || status == 16 || status == 64) {
            if (stateFlagA == 0) {
                return false;
            }
            stateFlagA = 0;
        } else {
            if (stateFlagA == 1) {
                return false;
            }
            stateFlagA = 1;
        }
        return true;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The download starts on the first attach that has a pending ad; an ad set later takes
        // effect at the next attach while initialized is still false.
        if (pendingAd != null && !initialized) {
            startDownload(pendingAd);
            initialized = true;
        }
    }

    @Override
    public void onStateChanged(String id, final int status, final int progress, long time) {
        // Delegates to updateProgress, which ignores other packages and defers the work through
        // HandlerUtil.post.
        updateProgress(id, status, progress, time);
    }

    public void updateProgress(String id, final int status, final int progress, long time) {
        // packageName comes from startDownload, so updates are matched only after the download has
        // started.
        if (!packageName.equals(id)) {
            return;
        }
        // The final status and progress are captured for the posted Runnable, which runs
        // reportStatus later.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                reportStatus(status, progress);
            }
        });
    }

    @Override
    protected boolean applyAttribute(String name, ParamValue value) {
        // Names are matched against fixed strings. Anything unmatched goes to the base BaseComponent.
        if (name.equals(decrypt_string.decrypt(new int[] { 28343, 199, 197, 216, 208, 197, 210, 196, 196 }))) {
            // Sets the view's progress directly, without touching the JSON report.
            view.setProgress(value.getInt());
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[] { 14793, 171, 168, 187, 138, 166, 165, 166, 187 }))) {
            // Despite its name, setProgress resolves a color for the progress fill from the layout
            // data.
            setProgress(value);
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[] { 45435, 25, 26, 9, 57, 28, 41, 26, 31, 18, 14, 8 }))) {
            // The radius dimension is resolved against the current layout width and height.
            view.setRadius((float) value.getDimension().resolve(layoutStyle.getViewWidth(), layoutStyle.getViewHeight()));
            return true;
        } else if (name.equals(decrypt_string
                .decrypt(new int[] { 64166, 196, 199, 212, 244, 201, 211, 200, 194, 227, 200, 199, 196, 202, 195 }))) {
            view.setGradientEnabled(value.getInt() > 0);
            return true;
        } else if (name.equals(decrypt_string
                .decrypt(new int[] { 64070, 54, 52, 41, 33, 52, 35, 53, 53, 1, 52, 39, 34, 47, 35, 40, 50 }))) {
            // The values are resolved against the layout context's data and delivered by callback
            // to the view's gradient colors.
            PropertyParser.resolveValues(value, getLayoutContext().getData(),
                    new PropertyParser.ValuesCallback() {
                        @Override
                        public void onValues(Object[] values) {
                            view.setGradientColors(values);
                        }
                    });
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[] { 40570, 9, 18, 21, 13, 42, 8, 21, 29, 8, 31, 9, 9, 42,
                31, 8, 25, 31, 20, 14 }))) {
            showProgress = value.getInt() > 0;
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[] { 44054, 116, 127, 120, 114, 82, 119, 98, 119, 69, 99,
                112, 112, 127, 110 }))) {
            // The suffix applies to all five keys, and an empty value keeps the current keys;
            // values already written under the old keys stay in innerReport.
            String key = value.toString();
            if (!TextUtils.isEmpty(key)) {
                textKey = decrypt_string.decrypt(new int[] { 15118, 106, 125, 90, 118, 122 }) + key;
                progressKey = decrypt_string.decrypt(new int[] { 44024, 156, 168, 138, 151 }) + key;

                modeKeyA = decrypt_string.decrypt(new int[] { 63936, 164, 179, 148, 184, 180, 150, 169, 179 }) + key;
                modeKeyB = decrypt_string.decrypt(new int[] { 7821, 227, 226, 255, 217, 245, 249, 219, 228, 254 })
                        + key;
                modeKeyC = decrypt_string.decrypt(new int[] { 52405, 219, 218, 219, 208, 241, 217, 227, 220, 198 })
                        + key;
            }
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[] { 44662, 23, 18, 59, 25, 18, 19, 26 }))) {
            // Only stored here; the download starts in onAttached.
            pendingAd = (AdData) value.getObject();
            return true;
        }
        return super.applyAttribute(name, value);
    }

    @Override
    protected StatusContainerView createView(DynamicContext dynamicContext) {
        StatusContainerView view = new StatusContainerView(dynamicContext.getContext());
        // A maximum of 100 matches the 0..100 progress range that reportStatus produces.
        view.setMaxProgress(100);
        view.setProgressColor(PropertyParser.getColor(
                ValueConverter.toParamValue(decrypt_string.decrypt(new int[] { 34398, 125, 104, 104, 24, 24, 24, 24, 24, 24 }))));
        view.setBackgroundColor(PropertyParser.getColor(ValueConverter.toParamValue(
                decrypt_string.decrypt(new int[] { 42638, 173, 189, 189, 200, 200, 200, 200, 200, 200 }))));
        return view;
    }

    @Override
    protected void applyColor(String name) {
        // Delegates to bindValue, which ignores an empty name and otherwise resolves the name
        // against the layout data into the progress color.
        bindValue(name);
    }

    protected void bindValue(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ValueResolver.resolve(getLayoutContext().getData(), name, new ValueResolver.ResolveCallback() {
            @Override
            public void onResolved(int color) {
                view.setProgressColor(color);
            }
        });
    }

    protected void setProgress(ParamValue value) {
        PropertyParser.resolveColor(value, getLayoutContext().getData(), new PropertyParser.IntCallback() {
            @Override
            public void onValue(int color) {
                view.setProgressColor(color);
            }
        });
    }

    @Override
    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    static class ViewFactory implements Component.Factory {

        @Override
        public Component create(DynamicContext dynamicContext) {
            return new DownloadStatusView(dynamicContext);
        }
    }

    static class StatusContainerView extends GradientProgressView implements ViewBinder<DownloadStatusView> {

        /**
         * Set by bind and null until then, so visibility changes before binding are dropped.
         */
        private DownloadStatusView owner;

        public StatusContainerView(Context context) {
            super(context);
            // The gradient is on by default; the gradient-enable attribute can turn it off.
            setGradientEnabled(true);
        }

        @Override
        public void bind(DownloadStatusView component) {
            this.owner = component;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (owner != null) {
                owner.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }

}
