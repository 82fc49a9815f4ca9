/*
 * Routes actions raised by dynamic layout nodes to ad behaviour. handleEvent first lets the
 * presenter's plugin supply a replacement action name, and may park the event for later. Otherwise
 * dispatchByName maps the name to a hook method. Interaction events go through dispatchEvent,
 * which builds an ActionEvent (action code, extra parameters, on-screen node positions) and lets
 * the filters list veto it before any state change or posted vibration. The filters are built once
 * in the constructor from ConfigSetHelper sets of the root ad, and dispatchPending replays the
 * single parked event.
 */
package com.qq.e.comm.plugin.dl;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.appdialog.DialogHelper;
import com.qq.e.comm.plugin.appdialog.ActionTextView.ActionListener;
import com.qq.e.comm.plugin.dynamic.ConfigSetHelper;
import com.qq.e.comm.plugin.dynamic.DynamicPresenter;
import com.qq.ads.comm.plugin.util.CommonUtil;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.VibrationUtil;
import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.e.dl.node.ActionHandler;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.l.swipe.AngleSwipeHandler;
import com.qq.e.dl.l.swipe.SwipeConfig;
import com.qq.e.dl.view.host.HostView;
import com.qq.e.dl.util.DisplayUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceReporter implements ActionHandler {

    private static final String TAG = "u";
    /**
     * Keys handed to the presenter's plugin: clickKey from onClick, floatKey from onProgress,
     * conditionKey from handleEvent and touchKey from onTouch; each is computed once, when the
     * class loads.
     */
    private static final String clickKey = CommonUtil.toKey(decrypt_string.decrypt(new int[]{42171, 218, 213, 245, 215, 216, 204}));
    private static final String floatKey = CommonUtil.toKey(decrypt_string.decrypt(new int[]{938, 203, 196, 228, 198, 201, 235}));
    private static final String conditionKey = CommonUtil.toKey(decrypt_string.decrypt(new int[]{52939, 146, 249, 187, 177, 169, 154}));
    private static final String touchKey = CommonUtil.toKey(decrypt_string.decrypt(new int[]{12960, 193, 206, 238, 204, 250, 241}));

    private final DynamicPresenter context;
    private final HostView viewManager;
    private final AdInfo2 adConfig;
    /**
     * Holds at most one parked event; parking again overwrites it, and dispatchPending clears it
     * before replaying.
     */
    private SwipeConfig pendingEvent;
    /**
     * A filter that returns true from accept vetoes the event; with an empty list every event
     * proceeds. The copy-on-write list lets the dispatch loops iterate a snapshot while filters
     * are added.
     */
    protected final List<EventFilter> filters;

    /**
     * May be null when the two-argument constructor is used; it is only passed on to
     * DialogHelper.openAppInfoPage.
     */
    private final ActionListener loader;

    public DeviceReporter(DynamicPresenter context, AdInfo2 adConfig) {
        this(context, adConfig, null);
    }

    public DeviceReporter(DynamicPresenter context, AdInfo2 adConfig, ActionListener loader) {
        this.context = context;
        // The host view is captured once here; later calls use it for the dynamic context, the
        // root view position and event forwarding.
        viewManager = context.getDynamicView();
        this.adConfig = adConfig;
        this.loader = loader;
        filters = new CopyOnWriteArrayList<>();
        // Filling the list in the constructor means filters exist before any event arrives;
        // calling initFilters again appends a second filter rather than replacing the first.
        initFilters();
    }

    public void initFilters() {
        // A null argument makes findAdConfig return the root ad, so filter sets never come from
        // child ads. By position, the cached set becomes codes, the tertiary set suffixes, the
        // preferred set altSuffixes and the default set altCodes.
        EventFilter tertiaryEvent = new SetEventFilter(ConfigSetHelper.getCachedSet(findAdConfig(null)),
                ConfigSetHelper.getTertiarySet(findAdConfig(null)),
                ConfigSetHelper.getPreferredSet(findAdConfig(null)),
                ConfigSetHelper.getDefaultSet(findAdConfig(null)));
        filters.add(tertiaryEvent);
    }

    /**
     * Null info means the root ad; otherwise a child is looked up by an id string from the params,
     * falling back to the root ad when no child has that id.
     */
    protected AdInfo2 findAdConfig(SwipeConfig info) {
        if (info == null) {
            return adConfig;
        }
        String uniqueId = info.params.optString(decrypt_string.decrypt(new int[]{29587, 231, 250, 247}));
        AdInfo2 child = adConfig.getChild(uniqueId);
        if (child == null) {
            child = adConfig;
        }
        return child;
    }

    /**
     * Runs on the handler posted by dispatchEvent; only types 5 and 8 vibrate, and a null info
     * does nothing.
     */
    public void prepareSpecialAd(ActionEvent action, SwipeConfig info) {
        if (info == null) {
            return;
        }
        switch (info.type) {
            case 5:
            case 8:
                VibrationUtil.vibrate();
                break;
            default:
                break;
        }
    }

    /**
     * Same vibration rule as prepareSpecialAd but with no null check; this is reached from
     * dispatchWithFilter.
     */
    public void prepareSpecialEvent(SwipeConfig info) {
        switch (info.type) {
            case 5:
            case 8:
                VibrationUtil.vibrate();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleEvent(Component view, SwipeConfig info) {
        JSONObject params = info.params;
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{19240, 64, 73, 70, 76, 68, 77, 109, 94, 77, 70, 92, 18, 8, 77, 94, 77, 70, 92, 124, 81, 88, 77, 18, 8, 13, 91, 4, 8, 77, 94, 77, 70, 92, 105, 75, 92, 65, 71, 70, 18, 8, 13, 91, 4, 8, 77, 94, 77, 70, 92, 120, 73, 90, 73, 69, 91, 18, 8, 13, 91, 4, 8, 77, 94, 77, 70, 92, 124, 73, 90, 79, 77, 92, 18, 8, 13, 91}), info.type, info.name, params, info.extra);
        // A flag value of exactly 1 parks the event whatever name the plugin resolves. The plugin
        // is still invoked on the next line before that check.
        boolean pending = params.optInt(decrypt_string.decrypt(new int[]{54894, 30, 13}), 0) == 1;
        String resolvedName = resolveTemplateValue(view, params, conditionKey);
        if (pending) {
            pendingEvent = info;
            return true;
        }
        // Null from the plugin means no override, so the event's own name is used; an empty string
        // parks the event instead. Example: the plugin returns "", pendingEvent becomes info and
        // true is returned; dispatchPending later dispatches by info.name, not by the resolved
        // name.
        if (resolvedName == null) {
            resolvedName = info.name;
        } else if (resolvedName.length() == 0) {
            pendingEvent = info;
            return true;
        }
        return dispatchByName(resolvedName, info);
    }

    /**
     * Matches the name first by hashCode and then confirms it with equals, so a different string
     * that shares a hash still gets -1. Returns false only for unknown names; every known name
     * returns true, even when its hook is empty.
     */
    private boolean dispatchByName(String name, SwipeConfig info) {
        boolean withAd = false;
        // Resolve the action name to a handler index; -1 means unknown
        int index;
        switch (name.hashCode()) {
            case -1936979796:
                index = name.equals(decrypt_string.decrypt(new int[]{38517, 5, 26, 5, 0, 5, 54, 25, 26, 6, 16})) ? 11 : -1;
                break;
            case -1625740791:
                index = name.equals(decrypt_string.decrypt(new int[]{44210, 193, 218, 221, 197, 254, 211, 220, 214, 219, 220, 213, 226, 211, 213, 215})) ? 15 : -1;
                break;
            case -1178343643:
                index = name.equals(decrypt_string.decrypt(new int[]{10179, 162, 167, 128, 175, 170, 160, 168})) ? 1 : -1;
                break;
            case -1178337387:
                index = name.equals(decrypt_string.decrypt(new int[]{20289, 32, 37, 2, 45, 46, 50, 36})) ? 2 : -1;
                break;
            case -841999016:
                index = name.equals(decrypt_string.decrypt(new int[]{28906, 137, 158, 139, 169, 134, 131, 137, 129})) ? 0 : -1;
                break;
            case -682345939:
                index = name.equals(decrypt_string.decrypt(new int[]{28655, 138, 129, 139, 172, 142, 157, 139, 172, 131, 128, 156, 138})) ? 13 : -1;
                break;
            case -264639046:
                index = name.equals(decrypt_string.decrypt(new int[]{12726, 215, 210, 250, 217, 209, 217, 245, 218, 223, 213, 221})) ? 6 : -1;
                break;
            case -155481098:
                index = name.equals(decrypt_string.decrypt(new int[]{58221, 29, 2, 29, 24, 29, 62, 24, 14, 14, 8, 8, 9})) ? 9 : -1;
                break;
            case 94750088:
                index = name.equals(decrypt_string.decrypt(new int[]{28662, 149, 154, 159, 149, 157})) ? 3 : -1;
                break;
            case 94756344:
                index = name.equals(decrypt_string.decrypt(new int[]{55520, 131, 140, 143, 147, 133})) ? 4 : -1;
                break;
            case 158711817:
                index = name.equals(decrypt_string.decrypt(new int[]{59182, 94, 65, 94, 91, 94, 104, 79, 71, 66, 75, 74})) ? 10 : -1;
                break;
            case 976974752:
                index = name.equals(decrypt_string.decrypt(new int[]{59179, 76, 74, 70, 78, 110, 69, 95, 89, 82})) ? 8 : -1;
                break;
            case 1046787284:
                index = name.equals(decrypt_string.decrypt(new int[]{23211, 217, 206, 219, 199, 202, 210, 253, 194, 207, 206, 196})) ? 14 : -1;
                break;
            case 1148342887:
                index = name.equals(decrypt_string.decrypt(new int[]{14964, 7, 0, 27, 4, 53, 1, 0, 27, 53, 23, 0, 29, 27, 26})) ? 16 : -1;
                break;
            case 1372735184:
                index = name.equals(decrypt_string.decrypt(new int[]{46253, 203, 194, 223, 206, 200, 238, 193, 194, 222, 200, 236, 201})) ? 12 : -1;
                break;
            case 1522058230:
                index = name.equals(decrypt_string.decrypt(new int[]{31483, 150, 146, 146, 143, 186, 152, 143, 146, 141, 146, 143, 130})) ? 5 : -1;
                break;
            case 1756742202:
                index = name.equals(decrypt_string.decrypt(new int[]{1274, 140, 149, 150, 143, 151, 159, 185, 146, 155, 148, 157, 159, 158})) ? 7 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                withAd = true;
                // falls through: dispatched with the ad's level
            case 1:
                dispatchEvent(info, withAd);
                break;
            case 2:
                // Resume is posted to the handler, so it runs after handleEvent has returned
                // rather than inline.
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        onResume(info);
                    }
                });
                break;
            case 3:
                dispatchWithFilter(info);
                break;
            case 4:
                onPause(info);
                break;
            case 5:
                loadAdResource(info);
                break;
            case 6:
                onRetry(info);
                break;
            case 7:
                onIdle();
                break;
            case 8:
                onStop(info);
                break;
            case 9:
            // These three names share sendEvent, which forwards the config's own name and params
            // to the host view.
            case 10:
            case 11:
                sendEvent(info);
                break;
            case 12:
                onLoad(info);
                break;
            case 13:
                onSkip(info);
                break;
            case 14:
                onBegin(info);
                break;
            case 15:
                onEnd(info);
                break;
            case 16:
                onFinish(info);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * The level comes from the resolved ad's extra only when withAd is set; otherwise, or when
     * that extra is null, it stays -1. A filter veto returns before the state change and the
     * vibration.
     */
    private void dispatchEvent(final SwipeConfig info, boolean withAd) {
        int level = -1;
        if (withAd) {
            AdInfo2 child = findAdConfig(info);
            if (child.getExtra() != null) {
                level = child.getExtra().getValue();
            }
        }
        final ActionEvent action = buildEventInfo(info, level);
        for (EventFilter filter : filters) {
            if (filter.accept(action.eventType)) {
                return;
            }
        }
        // For types 1 and 4, an active context whose ad reports is switched to state 0. This
        // happens synchronously, before the posted vibration runs.
        if ((info.type == 4 || info.type == 1) && this.viewManager.getDynamicContext().isActive()
                && adConfig.shouldReport()) {
            this.viewManager.getDynamicContext().setState(0);
        }
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                prepareSpecialAd(action, info);
            }
        });
    }

    public void onFinish(SwipeConfig info) {
    }

    public void onBegin(SwipeConfig info) {
    }

    public void onLoad(SwipeConfig info) {
    }

    public void onIdle() {
    }

    public void onPause(SwipeConfig info) {
    }

    public void onResume(SwipeConfig info) {
    }

    public void onEnd(SwipeConfig info) {
    }

    public void onStop(SwipeConfig info) {
    }

    public void onSkip(SwipeConfig info) {
    }

    public void onRetry(SwipeConfig info) {
    }

    public void loadAdResource(SwipeConfig info) {
        // Opens the app info page for the child ad named in the params, or for the root ad,
        // passing the optional listener.
        DialogHelper.openAppInfoPage(findAdConfig(info), loader);
    }

    public void sendEvent(SwipeConfig info) {
        // Forwards the unmodified name and params to the host view.
        viewManager.dispatchEvent(info.name, info.params);
    }

    /**
     * Unlike dispatchEvent, builds no ActionEvent; it checks filters against info.getType() and,
     * if none vetoes, vibrates for types 5 and 8.
     */
    private void dispatchWithFilter(SwipeConfig info) {
        int eventType = info.getType();
        for (EventFilter filter : filters) {
            if (filter.accept(eventType)) {
                return;
            }
        }
        prepareSpecialEvent(info);
    }

    /**
     * Scans the node's swipe configs in order and returns 1, 2 or 3 for the first config whose
     * name matches one of three names; returns -1 for a null node or when nothing matches.
     */
    private int resolveActionType(Component view) {
        if (view == null) {
            return -1;
        }
        for (SwipeConfig actionInfo : view.getSwipeConfigs()) {
            if (decrypt_string.decrypt(new int[]{35920, 49, 52, 19, 60, 63, 35, 53}).equals(actionInfo.name)) {
                return 1;
            } else if (decrypt_string.decrypt(new int[]{32081, 52, 63, 53, 18, 48, 35, 53, 18, 61, 62, 34, 52}).equals(actionInfo.name)) {
                return 2;
            } else if (decrypt_string.decrypt(new int[]{27855, 169, 160, 189, 172, 170, 140, 163, 160, 188, 170, 142, 171}).equals(actionInfo.name)) {
                return 3;
            }
        }
        return -1;
    }

    private int parseActionCode(JSONObject params, int actionType, AdInfo2 self) {
        // An explicit code in the params wins; -999 marks it as absent, and a code is then derived
        // from the type. Type 1 gives 4 or 0 depending on AngleSwipeHandler.shouldSkip, 5 gives 2,
        // 4 gives 1 and 8 gives 5. Other types keep -999; for example, type 5 with no code yields
        // 2.
        int actionCode = params.optInt(decrypt_string.decrypt(new int[]{47554, 177, 174, 166}), -999);
        if (actionCode == -999) {
            if (actionType == 1) {
                if (AngleSwipeHandler.shouldSkip(params, self.getRootComponent())) {
                    actionCode = 4;
                } else {
                    actionCode = 0;
                }
            } else if (actionType == 5) {
                actionCode = 2;
            } else if (actionType == 4) {
                actionCode = 1;
            } else if (actionType == 8) {
                actionCode = 5;
            }
        }
        return actionCode;
    }

    /**
     * Builds the event for the child or root ad. Priority defaults to -999 and delay to -1 when
     * missing from the params.
     */
    private ActionEvent buildEventInfo(SwipeConfig info, int level) {
        JSONObject params = info.params;
        AdInfo2 self = findAdConfig(info);
        ActionEvent action = new ActionEvent(self);
        action.actionCode = parseActionCode(params, info.type, self);
        action.priority = params.optInt(decrypt_string.decrypt(new int[]{1810, 113, 115}), -999);
        action.eventType = info.getType();
        action.source = level;
        action.delay = params.optInt(decrypt_string.decrypt(new int[]{21392, 230, 249, 245, 231, 217, 254, 244, 245, 232}), -1);
        if (info.type == 5) {
            // The stored value is cast directly, so it must be a float array, or absent, which
            // gives null.
            action.floatValues = (float[]) params.opt(decrypt_string.decrypt(new int[]{23598, 93, 70, 79, 69, 75, 99, 79, 86, 111, 77, 77, 75, 66, 75, 92, 79, 90, 71, 65, 64}));
        } else if (info.type == 8) {
            // Three integers that default to 0 when missing, plus a time value that defaults to
            // -999.
            action.intValues = new int[]{params.optInt(decrypt_string.decrypt(new int[]{30626, 214, 218})),
                    params.optInt(decrypt_string.decrypt(new int[]{58663, 83, 94})),
                    params.optInt(decrypt_string.decrypt(new int[]{22986, 190, 176}))
            };
            action.timeValue = params.optLong(decrypt_string.decrypt(new int[]{31021, 67, 89}), -999);
        }
        action.data = params;

        // Position data is added after the raw params are attached; it is skipped entirely when
        // the presenter has no pending nodes.
        fillViewPositions(action);
        if (info.type == 5 || info.type == 8) {
            // Elapsed time is read only for types 5 and 8; for other types the field keeps its
            // default.
            action.elapsed = params.optLong(decrypt_string.decrypt(new int[]{41448, 133, 135, 156, 129, 135, 134, 172, 157, 154, 137, 156, 129, 135, 134}), -999);
        }
        // Records whether the context was active when the event was built, not when it is
        // consumed.
        action.enabled = viewManager.getDynamicContext().isActive();
        return action;
    }

    /**
     * Returns null for empty params or an empty value after one substring of the value is
     * replaced. Otherwise it asks the plugin and returns the result's string form, or null if the
     * plugin returns null. Touch, click and progress calls discard the result.
     */
    private String resolveTemplateValue(Component view, JSONObject params, String key) {
        if (params.length() > 0) {
            String value = params.optString(key).replace(decrypt_string.decrypt(new int[]{10765, 37, 36}), decrypt_string.decrypt(new int[]{64171}));
            if (!TextUtils.isEmpty(value)) {
                Object returnValue = context.invokePlugin(key, value, params);
                if (returnValue != null) {
                    return returnValue.toString();
                }
            }
        }
        return null;
    }

    /**
     * Each visible pending node is recorded relative to the root view's screen position and
     * converted from px to dp. Example: a node at screen x 300 with the root at x 100 stores
     * px2dp(200).
     */
    private void fillViewPositions(ActionEvent action) {
        Set<Component> views = context.getPendingNodes();
        if (views == null || views.isEmpty()) {
            return;
        }
        JSONArray positions = new JSONArray();
        int[] rootPos = new int[2];
        this.viewManager.getRootView().getLocationOnScreen(rootPos);
        for (Component view : views) {
            // Nodes hidden anywhere up the parent chain are left out entirely rather than recorded
            // as invisible.
            if (!isVisibleChain(view)) {
                continue;
            }
            int[] pos = new int[2];
            view.getView().getLocationOnScreen(pos);
            JsonWrapper item = new JsonWrapper();
            item.put(decrypt_string.decrypt(new int[]{62974, 157, 136, 134}), String.valueOf(DisplayUtil.px2dp(pos[0] - rootPos[0])));
            item.put(decrypt_string.decrypt(new int[]{5718, 53, 32, 47}), String.valueOf(DisplayUtil.px2dp(pos[1] - rootPos[1])));
            item.put(decrypt_string.decrypt(new int[]{62726, 101, 112, 113}), String.valueOf(DisplayUtil.px2dp(view.getView().getWidth())));
            item.put(decrypt_string.decrypt(new int[]{4443, 56, 45, 51}), String.valueOf(DisplayUtil.px2dp(view.getView().getHeight())));
            item.put(decrypt_string.decrypt(new int[]{30035, 48, 37, 39}), String.valueOf(resolveActionType(view)));
            // The visibility flag uses ViewUtils.checkVisible with a threshold argument of 50;
            // only the boolean first value of the pair is read.
            String visible = ViewUtils.checkVisible(view.getView(), 50, -1).first
                    ? decrypt_string.decrypt(new int[]{25055, 238}) : decrypt_string.decrypt(new int[]{54947, 142, 146});
            item.put(decrypt_string.decrypt(new int[]{49321, 202, 223, 223}), visible);
            positions.put(item.getJson());
        }
        if (positions.length() >= 0) {
            action.positions = positions;
        }
    }

    /**
     * Walks from the node up to the root; any ancestor that is not visible, or whose view alpha is
     * exactly 0, makes the chain hidden.
     */
    private boolean isVisibleChain(Component view) {
        if (view == null) {
            return false;
        }
        Component parent = view;
        do {
            if (!parent.isVisible() || (parent.getView().getAlpha() == 0)) {
                return false;
            }
            parent = parent.getParent();
        } while (parent != null);
        return true;
    }

    @Override
    public void onTouch(Component view, SwipeConfig info) {
        // Only the plugin call's side effect matters here; the returned name is ignored.
        resolveTemplateValue(view, info.params, touchKey);
    }

    @Override
    public void onClick(Component view, SwipeConfig info) {
        resolveTemplateValue(view, info.params, clickKey);
    }

    @Override
    public void onProgress(Component view, SwipeConfig info, float value) {
        resolveTemplateValue(view, info.params, floatKey);
    }

    /**
     * The slot is cleared before dispatching, so an event parked during the replay is kept for the
     * next call. The replay goes straight to dispatchByName, skipping both the plugin lookup and
     * the pending flag.
     */
    void dispatchPending(JSONObject params) {
        SwipeConfig info = pendingEvent;
        pendingEvent = null;
        if (info == null) {
            return;
        }
        dispatchByName(info.name, info);
    }

    /**
     * True means the event is blocked; false lets it continue.
     */
    interface EventFilter {
        boolean accept(int eventType);
    }

    /**
     * Two tiers of string sets matched against the decimal event type: codes and suffixes form the
     * primary tier, and altCodes and altSuffixes the fallback tier. The one-argument constructor
     * leaves only the codes set.
     */
    public static class SetEventFilter implements EventFilter {

        private final Set<String> codes;
        private final Set<String> suffixes;
        private final Set<String> altSuffixes;
        private final Set<String> altCodes;

        public SetEventFilter(Set<String> codes, Set<String> suffixes, Set<String> altSuffixes, Set<String> altCodes) {
            this.codes = codes;
            this.suffixes = suffixes;
            this.altSuffixes = altSuffixes;
            this.altCodes = altCodes;
        }

        public SetEventFilter(Set<String> codes) {
            this.codes = codes;
            this.suffixes = null;
            this.altSuffixes = null;
            this.altCodes = null;
        }

        /**
         * Non-positive types always pass. If the primary tier has entries, it acts as an allow
         * list and the fallback tier is ignored: for codes {"12"}, type 12 passes and type 7 is
         * blocked. Otherwise the fallback tier acts as a block list: for altCodes {"7"}, type 7 is
         * blocked. With all four sets empty, everything passes.
         */
        @Override
        public boolean accept(int eventType) {
            boolean accept;
            if (eventType <= 0) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{62543, 13, 23, 8, 12, 35, 38, 44, 36, 10, 57, 42, 33, 59, 6, 33, 59, 42, 61, 44, 42, 63, 59, 32, 61, 111, 38, 60, 6, 33, 59, 42, 61, 44, 42, 63, 59, 111, 114, 111, 41, 46, 35, 60, 42, 99, 111, 44, 32, 34, 63, 32, 33, 42, 33, 59, 6, 43, 111, 115, 114, 111, 127}));
                return false;
            }
            final String type = String.valueOf(eventType);
            if (hasItems(codes) || hasItems(suffixes)) {
                accept = codes != null && codes.contains(type) || containsSuffix(type, suffixes);
                Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{44927, 61, 39, 56, 60, 19, 22, 28, 20, 58, 9, 26, 17, 11, 54, 17, 11, 26, 13, 28, 26, 15, 11, 16, 13, 95, 8, 23, 22, 11, 26, 83, 95, 22, 12, 54, 17, 11, 26, 13, 28, 26, 15, 11, 95, 66, 95, 90, 29}), !accept);
                return !accept;
            } else if (hasItems(altCodes) || hasItems(altSuffixes)) {
                accept = altCodes != null && altCodes.contains(type) || containsSuffix(type, altSuffixes);
                Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{21629, 63, 37, 58, 62, 17, 20, 30, 22, 56, 11, 24, 19, 9, 52, 19, 9, 24, 15, 30, 24, 13, 9, 18, 15, 93, 31, 17, 28, 30, 22, 81, 93, 20, 14, 52, 19, 9, 24, 15, 30, 24, 13, 9, 93, 64, 93, 88, 31}), accept);
                return accept;
            } else {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{15948, 14, 20, 11, 15, 32, 37, 47, 39, 9, 58, 41, 34, 56, 5, 34, 56, 41, 62, 47, 41, 60, 56, 35, 62, 108, 37, 63, 5, 34, 56, 41, 62, 47, 41, 60, 56, 108, 113, 108, 42, 45, 32, 63, 41}));
                return false;
            }
        }

        private boolean hasItems(Set<String> set) {
            // Null and empty sets are both treated as having no entries.
            return set != null && !set.isEmpty();
        }

        /**
         * Suffix matching runs on the decimal string, so type 123 matches the suffix "23"; a null
         * or empty set matches nothing.
         */
        private boolean containsSuffix(String value, Set<String> codes) {
            if (TextUtils.isEmpty(value) || codes == null || codes.isEmpty()) {
                return false;
            }

            for (String suffix : codes) {
                if (value.endsWith(suffix)) {
                    return true;
                }
            }
            return false;
        }

    }
}
