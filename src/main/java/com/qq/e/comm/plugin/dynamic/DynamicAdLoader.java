/*
 * Builds ad views from declarative templates. A tag registry maps template element names to
 * component factories, parsed templates sit in descriptor stores, and raw template items sit in
 * memory maps and a resource cache. loadAdInternal tries the ad's own template item first, then a
 * suffixed variant of a base template, then the base template itself. On a miss it fetches the
 * item and parses it with findTemplate, and renderAndReport then builds the view and reports a
 * result code. loadView and loadFirstAd take a separate path through a local config store, while
 * preloadAd and mergeCachedInfo fill template data ahead of rendering.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.EventSink;
import com.qq.e.dl.ViewContext;
import com.qq.e.dl.config.ConfigStore;
import com.qq.e.dl.config.ViewDescriptor;
import com.qq.e.dl.node.NodeBuilder;
import com.qq.e.dl.view.host.HostView;
import com.qq.e.dl.value.ValueRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance owns every cache and store below, so all callers share the templates
 * parsed here.
 */
public class DynamicAdLoader {
    // Bit 0x20 of the plugin setting selects loading the base template by id instead of by item.
    private static final boolean localFirst = (PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{12162, 246, 237}), 15) & 32) != 0;
    /**
     * True when the setting read here equals 0, which turns mergeCachedInfo into a no-op; like
     * localFirst it is read once, when the class initializes.
     */
    private static final boolean isDisabled = com.qq.e.comm.plugin.settings.ConfigCache.getInt6(decrypt_string.decrypt(new int[]{56515, 165, 183, 179}), decrypt_string.decrypt(new int[]{124, 61, 44, 44}), decrypt_string.decrypt(new int[]{15220}), 0) == 0;
    /**
     * Filled once by the constructor; buildView asks it to turn a parsed descriptor into a view
     * tree, so a template tag without a registered factory cannot be built.
     */
    private final NodeBuilder tagRegistry = new NodeBuilder();
    /**
     * Raw template items keyed by view id, written by loadAdInternal after a lookup misses; its
     * keys are what getTemplateInfo reports.
     */
    private final ConcurrentHashMap<String, AdItem3> memoryCache = new ConcurrentHashMap<>();
    /**
     * A plain map keyed by view id, used only by loadView, so the item can still be handed to the
     * presenter once its descriptor is already parsed in localStore.
     */
    private final Map<String, AdItem3> tokenCache = new HashMap<>();
    /**
     * Parsed ad templates: findTemplate parses into it, and loadAdInternal and preloadAd read from
     * it by view id or item key.
     */
    private final ConfigStore templateStore = new ConfigStore();
    private final ResourceCache remoteLoader = new ResourceCache();
    /**
     * Parsed templates for the loadView path only, kept apart from templateStore.
     */
    private final ConfigStore localStore = new ConfigStore();
    private final ConfigCache configLoader = new ConfigCache();
    /**
     * This listener and eventListener are shared by every DynamicContext that buildView creates,
     * unlike the per-view controller and frame tracker.
     */
    private final ViewContext actionListener = new ImageLoader2();
    private final EventSink eventListener = new DynamicEventListener();

    /**
     * Runs once, through SingletonHolder, and registers one factory per template tag before any
     * view is built.
     */
    private DynamicAdLoader() {
        LinearLayerComponent.Factory linearFactory = new LinearLayerComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{43280, 87, 84, 68, 84, 92, 70, 121, 116, 117, 127, 70, 121, 117, 103}), linearFactory);

        ViewComponent.ViewComponentFactory viewFactory = new ViewComponent.ViewComponentFactory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{57159, 0, 3, 19, 3, 11, 23, 53, 40, 32, 53, 34, 52, 52, 5, 50, 51, 51,
                40, 41}), viewFactory);

        ImageViewWidget.Factory imageViewFactory = new ImageViewWidget.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{14775, 240, 243, 227, 243, 251, 225, 216, 219, 194, 218, 210, 225, 222,
                210, 192}), imageViewFactory);

        ActionLayoutView.ViewFactory actionLayoutFactory = new ActionLayoutView.ViewFactory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{1940, 211, 208, 192, 208, 216, 211, 245, 249, 241, 209, 250, 224, 230,
                237, 194, 253, 241, 227}), actionLayoutFactory);

        ProgressComponent.ProgressComponentFactory progressFactory = new ProgressComponent.ProgressComponentFactory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{2733, 234, 233, 249, 233, 225, 253, 223, 194, 202, 223, 200, 222, 222,
                251, 196, 200, 218}), progressFactory);

        DownloadStatusView.ViewFactory statusViewFactory = new DownloadStatusView.ViewFactory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{38165, 82, 81, 65, 81, 89, 81, 122, 98, 123, 121, 122, 116, 113, 69, 103,
                122, 114, 103, 112, 102, 102, 67, 124, 112, 98}), statusViewFactory);

        StyledLayer.StyledLayerFactory styledLayerFactory = new StyledLayer.StyledLayerFactory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{33959, 224, 227, 243, 227, 235, 245, 194, 208, 198, 213, 195, 243, 206,
                215, 241, 206, 194, 208}), styledLayerFactory);

        AdImageComponent.Factory adImageFactory = new AdImageComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{40254, 121, 122, 106, 122, 114, 127, 90, 114, 81, 89, 81, 104, 87, 91,
                73}), adImageFactory);

        ButtonComponent.Factory buttonFactory = new ButtonComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{59682, 101, 102, 118, 102, 110, 97, 118, 99, 116, 75, 71, 85}), buttonFactory);

        TextComponent.Factory textFactory = new TextComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{50669, 170, 169, 185, 169, 161, 172, 157, 157, 164, 131, 139, 130, 187,
                132, 136, 154}), textFactory);

        EndCardComponent.Factory endCardFactory = new EndCardComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{32542, 89, 90, 74, 90, 82, 78, 113, 110, 107, 110, 72, 119, 123, 105}), endCardFactory);

        LandingPageComponent.Factory landingPageFactory = new LandingPageComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{55979, 236, 239, 255, 239, 231, 231, 202, 197, 207, 194, 197, 204, 251,
                202, 204, 206, 253, 194, 207, 206, 196, 253, 194, 206, 220}), landingPageFactory);

        TimerComponent.Factory timerFactory = new TimerComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{63123, 212, 215, 199, 215, 223, 196, 246, 241, 197, 250, 246, 228}), timerFactory);

        MediaContainer.MediaContainerFactory mediaFactory = new MediaContainer.MediaContainerFactory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{44, 107, 104, 120, 104, 96, 120, 91, 69, 95, 88, 122, 69, 73, 91}), mediaFactory);

        PlayerComponent.Factory playerFactory = new PlayerComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{23526, 161, 162, 178, 162, 170, 167, 147, 146, 137, 165, 138, 143, 133,
                141, 176, 143, 131, 145}), playerFactory);

        VideoComponent.Factory videoFactory = new VideoComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{4518, 225, 226, 242, 226, 234, 232, 201, 208, 195, 202, 246, 199, 193,
                195, 240, 207, 195, 209}), videoFactory);

        SpinnerComponent.Factory spinnerFactory = new SpinnerComponent.Factory();
        tagRegistry.register(decrypt_string.decrypt(new int[]{61309, 58, 57, 41, 57, 49, 62, 20, 15, 30, 17, 24, 45, 15, 18, 26, 15,
                24, 14, 14, 43, 20, 24, 10}), spinnerFactory);

        // Installs a process-wide resolver on ValueRegistry; because the constructor runs once, it
        // is set once, when getInstance is first called.
        ValueRegistry.setResolver(new ValueResolver());
    }

    /**
     * SingletonHolder is initialized on the first call, and the JVM runs class initialization
     * once, so concurrent first callers get the same instance.
     */
    public static DynamicAdLoader getInstance() {
        return DynamicAdLoader.SingletonHolder.instance;
    }

    /**
     * The ids of the templates this client holds, sent with an ad request so the server can pick
     * one the client can render. Templates are kept by id, not by ad type, so every ad type gets
     * the same list.
     */
    public JSONArray getTemplateInfo(int adType) {
        // The keys are copied into a list when called, so the array is a snapshot; it is empty
        // until some template item has been cached in memoryCache.
        return new JSONArray(new java.util.ArrayList<>(memoryCache.keySet()));
    }

    /**
     * Returns null, without reporting, when no local item exists. It reports the parse outcome
     * through reportAdStage (the store's last error, or 0) and the build outcome through
     * renderView, and it wraps a built view in a presenter.
     */
    private DynamicPresenter loadView(Context context, AdInfo2 adInfo, int contentType, String viewId) {
        ViewDescriptor descriptor = localStore.get(viewId);
        AdItem3 cachedItem;
        if (descriptor == null) {
            AdItem3 item = configLoader.loadLocalConfig(contentType, viewId);
            if (item == null) {
                return null;
            }
            descriptor = localStore.parse(viewId, item.fetchBody());
            tokenCache.put(viewId, item);
            cachedItem = item;
        } else {
            // The descriptor was parsed earlier, so the item comes from tokenCache, which holds it
            // when that parse ran through this method.
            cachedItem = tokenCache.get(viewId);
        }
        if (descriptor == null) {
            AdReporter.reportAdStage(adInfo.getAdType(), contentType, viewId, localStore.getLastError());
            return null;
        }
        AdReporter.reportAdStage(adInfo.getAdType(), contentType, viewId, 0);
        HostView hostView = renderView(context, adInfo, contentType, viewId, descriptor);
        if (hostView == null) {
            return null;
        }
        return new DynamicPresenter(hostView, adInfo, cachedItem);
    }

    /**
     * Returns null for a null item, a positive errorCode or an empty body; otherwise it parses
     * into templateStore under viewId. A failed parse also marks the item with code 11, so
     * renderAndReport later reports the reason.
     */
    private ViewDescriptor findTemplate(final AdType adType, AdItem3 adItem, String viewId) {
        if (adItem == null) {
            return null;
        }
        String body = adItem.fetchBody();
        if (adItem.errorCode > 0) {
            return null;
        }
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        ViewDescriptor descriptor = templateStore.parse(viewId, body);
        if (descriptor == null) {
            // Template body could not be parsed
            adItem.errorCode = 11;
        }
        return descriptor;
    }

    /**
     * Builds the view and reports 1 through reportAdInfo when it or its root view is missing, and
     * 0 on success; only loadView uses this.
     */
    private HostView renderView(Context context, AdInfo2 adInfo, int contentType, String viewId, ViewDescriptor descriptor) {
        HostView hostView = buildView(context, adInfo, descriptor);
        if (hostView == null || hostView.getRootView() == null) {
            AdReporter.reportAdInfo(adInfo.getAdType(), contentType, viewId, 1);
            return null;
        }
        AdReporter.reportAdInfo(adInfo.getAdType(), contentType, viewId, 0);
        return hostView;
    }

    /**
     * Each call gets a fresh DynamicContext with its own playback controller and frame tracker,
     * both configured from adInfo. A color is set only when one resolves to a non-empty string.
     */
    private HostView buildView(Context context, AdInfo2 adInfo, ViewDescriptor descriptor) {
        DynamicContext dynamicContext = new DynamicContext(context);
        dynamicContext.setBindingHelper(actionListener);
        dynamicContext.setEventSink(eventListener);
        AdPlaybackController controller = new AdPlaybackController();
        controller.setConfig(adInfo);
        dynamicContext.setPlaybackController(controller);
        FrameTracker frameTracker = new FrameTracker();
        frameTracker.setConfig(adInfo);
        dynamicContext.setFrameTracker(frameTracker);
        String color = ColorResolver.resolveColor(adInfo);
        if (!TextUtils.isEmpty(color)) {
            dynamicContext.setColor(color);
        }
        dynamicContext.setListener(adInfo.getAdType());
        dynamicContext.setRenderer(ReportParams.from(adInfo));
        return tagRegistry.createRootView(dynamicContext, descriptor);
    }

    /**
     * Makes exactly one reportAdResult call. With no descriptor it reports the item's own
     * errorCode, except that 13 is first rewritten to 16 for a cached ad or 17 otherwise (item
     * code 13 with isCached() true reports 16). A view without a root reports 2, and success
     * reports 0 and returns the view.
     */
    private HostView renderAndReport(Context context, AdItem3 adItem, AdInfo2 adInfo, ViewDescriptor descriptor) {
        int errorCode;
        if (descriptor == null) {
            if (adItem.errorCode == 13) {
                adItem.errorCode = adInfo.isCached() ? 16 : 17;
            }
            errorCode = adItem.errorCode;
        } else {
            HostView hostView = buildView(context, adInfo, descriptor);
            if (hostView == null || hostView.getRootView() == null) {
                errorCode = 2;
            } else {
                AdReporter.reportAdResult(0, adInfo, adItem);
                return hostView;
            }
        }
        AdReporter.reportAdResult(errorCode, adInfo, adItem);
        return null;
    }

    /**
     * contentType only selects the primary and fallback ids; loadView always receives content type
     * 2. The fallback id is tried when the first presenter is null or has no root view.
     */
    public DynamicPresenter loadFirstAd(Context context, AdInfo2 adInfo, int contentType) {
        String fallbackId = FallbackConfig.getPrimaryId(adInfo, contentType);
        DynamicPresenter presenter = loadView(context, adInfo, 2, fallbackId);
        if (presenter != null && presenter.getRootView() != null) {
            return presenter;
        }
        fallbackId = FallbackConfig.getFallbackId(adInfo, contentType);
        return loadView(context, adInfo, 2, fallbackId);
    }

    public DialogLandingPageComponent loadAd(Context context, AdInfo2 adInfo) {
        return loadAd(context, adInfo, true);
    }

    public DialogLandingPageComponent loadAd(Context context, AdInfo2 adInfo, boolean useCache) {
        return loadAdInternal(context, adInfo, useCache, false);
    }

    /**
     * Null context or adInfo yields null. Otherwise it tries the cached item, then the suffixed
     * variant, then the base template, and the first view built wins.
     */
    public DialogLandingPageComponent loadAdInternal(Context context, AdInfo2 adInfo, boolean useCache, boolean loadRemote) {
        if (context == null) {
            return null;
        }
        if (adInfo == null) {
            return null;
        }
        Pair<Boolean, String> whitelistResult = AdWhitelistChecker.buildReportMessage(adInfo, loadRemote);
        // A true first value from the checker disables the cached-item path even when the caller
        // asked for the cache.
        boolean shouldUseCache = useCache && !whitelistResult.first.booleanValue();
        String baseViewId = whitelistResult.second;
        AdItem3 adItem = adInfo.getTemplateItem();
        AdType adType = adInfo.getAdType();
        // The cached path renders only a descriptor already parsed under the item's key; if none
        // exists, renderAndReport reports the item's error code and loading falls through to the
        // template paths.
        if (shouldUseCache && adItem != null) {
            ViewDescriptor cachedDescriptor = templateStore.get(adItem.getKey());
            HostView hostView = renderAndReport(context, adItem, adInfo, cachedDescriptor);
            if (hostView != null) {
                // This false flag marks a view built from the ad's existing item; both template
                // paths pass true.
                return new DialogLandingPageComponent(hostView, adInfo, false);
            }
        }
        if (TextUtils.isEmpty(baseViewId)) {
            return null;
        }
        // Try the template variant named by the item's suffix before the base template
        String suffix = adItem == null ? null : adItem.getSuffix();
        if (!TextUtils.isEmpty(suffix)) {
            // The variant id is the base id, a fixed separator and the suffix, so each suffix gets
            // its own cache entries.
            String combinedViewId = baseViewId + decrypt_string.decrypt(new int[]{15073, 190}) + suffix;
            ViewDescriptor combinedDescriptor = templateStore.get(combinedViewId);
            AdItem3 combinedAdItem = memoryCache.get(combinedViewId);
            // On a memory miss the variant is fetched by name with the flag set to true.
            if (combinedAdItem == null) {
                combinedAdItem = remoteLoader.loadEntryByName(adType, combinedViewId, true);
            }
            // Only an item without an error is cached and rendered; a failed variant drops through
            // to the base template.
            if (combinedAdItem.errorCode <= 0) {
                memoryCache.put(combinedViewId, combinedAdItem);
                // An already-parsed descriptor is reused; otherwise the fetched item is parsed
                // now.
                HostView combinedHostView = renderAndReport(context, combinedAdItem, adInfo, combinedDescriptor == null ? findTemplate(adType, combinedAdItem, combinedViewId) : combinedDescriptor);
                if (combinedHostView != null) {
                    // The chosen item replaces the ad's template item, so later calls such as
                    // preloadAd work with the template that was actually rendered.
                    adInfo.setTemplateItem(combinedAdItem);
                    return new DialogLandingPageComponent(combinedHostView, adInfo, true);
                }
            }
        }
        ViewDescriptor descriptor = templateStore.get(baseViewId);
        AdItem3 fallbackAdItem = memoryCache.get(baseViewId);
        if (fallbackAdItem == null) {
            // In this branch the item is cached only when its errorCode is at most 0, yet it is
            // rendered either way, so a failed fetch still reaches renderAndReport and gets
            // reported.
            if (localFirst) {
                fallbackAdItem = remoteLoader.loadEntryByName(adType, baseViewId, false);
                if (fallbackAdItem.errorCode <= 0) {
                    memoryCache.put(baseViewId, fallbackAdItem);
                }
            } else {
                // A placeholder item named by the base id is passed to loadEntry; when that
                // returns null, the placeholder is rendered as is and is not cached.
                fallbackAdItem = new AdItem3(baseViewId);
                AdItem3 localAdItem = remoteLoader.loadEntry(adType, fallbackAdItem, true);
                if (localAdItem != null) {
                    memoryCache.put(baseViewId, localAdItem);
                    fallbackAdItem = localAdItem;
                }
            }
        }
        HostView hostView = renderAndReport(context, fallbackAdItem, adInfo, descriptor == null ? findTemplate(adType, fallbackAdItem, baseViewId) : descriptor);
        if (hostView == null) {
            return null;
        }
        // As with the variant, the ad keeps the base item that produced the view.
        adInfo.setTemplateItem(fallbackAdItem);
        return new DialogLandingPageComponent(hostView, adInfo, true);
    }

    public JSONArray getCachedInfos(AdType adType) {
        return remoteLoader.listVersions(adType);
    }

    /**
     * Fills a server template object that carries only an id with the body and one more field from
     * the local cache. It stops early when disabled, when the nested object or the id is missing,
     * or when a body is already present.
     */
    public void mergeCachedInfo(AdType adType, JSONObject data) {
        String mergedValue = decrypt_string.decrypt(new int[]{7479, 65, 82, 69});
        if (isDisabled) {
            return;
        }
        JSONObject json = data.optJSONObject(decrypt_string.decrypt(new int[]{55966, 234, 238, 242, 193, 247, 240,
                248, 241, 193, 240, 255, 234, 247, 232, 251}));
        if (json == null) {
            return;
        }
        String bodyKey = decrypt_string.decrypt(new int[]{15395, 71, 66, 87, 66});
        // A non-empty body means the server already sent the full template, so nothing is merged.
        if (!TextUtils.isEmpty(json.optString(bodyKey))) {
            return;
        }
        String viewId = json.optString(decrypt_string.decrypt(new int[]{64041, 64, 77}));
        if (TextUtils.isEmpty(viewId)) {
            return;
        }
        Pair<Integer, JSONObject> result = remoteLoader.readCache(adType, viewId);
        JSONObject cached = result.second;
        if (cached == null) {
            // The cache miss is reported with the status code that readCache returned.
            AdReporter.reportAdEvent(adType, viewId, result.first.intValue());
            return;
        }
        try {
            // If the second put throws, the body is already written but the other field is not,
            // and code 1000 is reported.
            json.put(bodyKey, cached.optString(bodyKey));
            json.put(mergedValue, cached.optString(mergedValue));
            AdReporter.reportAdEvent(adType, viewId, 0);
        } catch (JSONException exception) {
            AdReporter.reportAdEvent(adType, viewId, 1000);
        }
    }

    /**
     * Warms templateStore for the ad's current template item; it does nothing when the ad, its
     * item or the item's key is missing.
     */
    public void preloadAd(AdInfo2 adInfo) {
        if (adInfo == null) {
            return;
        }
        AdItem3 adItem = adInfo.getTemplateItem();
        if (adItem == null) {
            return;
        }
        String viewId = adItem.getKey();
        if (TextUtils.isEmpty(viewId)) {
            return;
        }
        AdType adType = adInfo.getAdType();
        ViewDescriptor descriptor = templateStore.get(viewId);
        // An empty item has no body to parse, so one is loaded and parsed, and only when no
        // descriptor exists yet.
        if (adItem.isEmpty()) {
            if (descriptor == null) {
                AdItem3 fetchedAdItem = remoteLoader.loadEntry(adType, adItem, false);
                // The result is not used; the call is made for its effect on templateStore, and on
                // the item's errorCode when parsing fails.
                findTemplate(adType, fetchedAdItem, viewId);
            }
        } else if (descriptor == null || remoteLoader.isNewerThanCached(adType, adItem)) {
            ViewDescriptor validatedDescriptor = findTemplate(adType, adItem, viewId);
            if (validatedDescriptor == null) {
                return;
            }
            // The version is saved only after the template parses, so an item that fails to parse
            // does not replace the stored version.
            remoteLoader.saveVersion(adType, adItem);
        }
    }

    /**
     * Only the resource cache for this type is cleared; memoryCache, templateStore, localStore and
     * tokenCache keep their entries.
     */
    public void clearCache(AdType adType) {
        remoteLoader.clear(adType);
    }

    private static class SingletonHolder {
        private static final DynamicAdLoader instance = new DynamicAdLoader();
    }
}
