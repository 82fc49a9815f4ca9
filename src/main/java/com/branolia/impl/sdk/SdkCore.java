package com.branolia.impl.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.branolia.impl.ActivityTracker;
import com.branolia.impl.ConfigKey;
import com.branolia.impl.HttpRequestDispatcher;
import com.branolia.impl.MediationEventLogger;
import com.branolia.impl.PreferenceStore;
import com.branolia.impl.SettingKeys;
import com.branolia.impl.SettingsManager;
import com.branolia.impl.TaskDispatcher;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.sdk.AppLovinSdkConfiguration;
import com.branolia.sdk.AppLovinSdkSettings;

import java.util.List;
import java.util.Map;

/**
 * The SDK's core: it holds the application context, the settings and the services every part
 * reaches through it. The short-named members (a, o, O ...) are the same members under the names
 * their callers use.
 */
public class SdkCore {

    public static volatile SdkCore instance;
    private static final ConfigKey DEVICE_ID = new ConfigKey("com.branolia.sdk.device_id", String.class);
    private static final ConfigKey INSTALL_TOKEN = new ConfigKey("com.branolia.sdk.install_token", String.class);
    private static final ConfigKey FIRST_SEEN = new ConfigKey("com.branolia.sdk.first_seen", Long.class);
    private static volatile Context appContext;
    /** The application context, under the name the privacy sandbox callers read. */
    public static volatile Context E0;
    private static final long startTime = System.currentTimeMillis();
    private static final long startElapsed = SystemClock.elapsedRealtime();
    private static volatile boolean uiThreadInitialized;

    private final String sdkKey;
    private final AppLovinSdkSettings settings;
    private final Logger2 logger;
    private final SettingsManager settingsManager;
    private final PreferenceStore preferenceStore;
    private final TaskDispatcher taskDispatcher;
    private final ActivityTracker activityTracker;
    private final MediationEventLogger eventTracker;
    private final SessionTracker sessionTracker;
    private final DataCollector dataCollector;
    private final AdTracker adTracker = new AdTracker();
    private final AdPolicyService adPolicyService = new AdPolicyService();
    private final CacheService cacheService = new CacheService();
    private final EventServiceImpl eventService;
    private final com.branolia.impl.sdk.network.PostbackServiceImpl postbackService;
    private final com.branolia.impl.privacy.cmp.CmpServiceImpl cmpService;
    private final com.branolia.impl.TermsPrivacyFlowManager termsFlowManager;
    private final AdExpiryManager adExpiryManager;
    private final AdDisplayTracker adDisplayTracker;
    private final com.branolia.impl.PreferenceWatcher preferenceWatcher;
    private final com.branolia.impl.sdk.network.PostbackQueue networkService;
    private final CustomTabsService customTabsService = new CustomTabsService();
    private final AdEventTracker adEventTracker = new AdEventTracker();
    private volatile com.branolia.impl.AdStats adStats;
    private final com.branolia.impl.ErrorReporter errorReporter = new com.branolia.impl.ErrorReporter();
    private final MediationRouter mediationRouter = new MediationRouter(this);
    private com.branolia.impl.mediation.AdapterSignalManager mediationPostback;
    private com.branolia.impl.mediation.MediationInitManager mediationInitManager;
    private final ConsentFlowService flowService = new ConsentFlowService(this);
    private final PrivacyService privacyService = new PrivacyService(this);
    private final AppKilledPostbackService adService =
            new AppKilledPostbackService(this, new ConfigKey("com.branolia.sdk.killed_ad_postback", String.class));
    private final AppKilledPostbackService mediationService =
            new AppKilledPostbackService(this, new ConfigKey("com.branolia.sdk.killed_mediated_ad_postback", String.class));
    private final com.branolia.impl.sdk.array.ArrayService arrayService;
    private final LifecycleTracker lifecycleTracker = new LifecycleTracker();
    private final AdStore adStore = new AdStore(this);
    private final DiagnosticsService diagnosticsService = new DiagnosticsService();
    private volatile boolean testMode;
    private final ResourceCacheManager resourceCacheManager;
    private final AppLovinSdkConfiguration sdkConfiguration = new AppLovinSdkConfiguration();
    private volatile HttpRequestDispatcher httpRequestDispatcher;
    private final long installTime;
    private volatile boolean initialized;
    private volatile boolean firstInstall;
    private volatile String userIdentifier;
    private final com.branolia.impl.AdEventReporter userService;

    public SdkCore(String sdkKey, AppLovinSdkSettings settings, Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        E0 = appContext;
        uiThreadInitialized = Looper.myLooper() == Looper.getMainLooper();
        this.sdkKey = sdkKey;
        this.settings = settings != null ? settings : new AppLovinSdkSettings(appContext);
        instance = this;
        this.logger = new Logger2(this);
        this.settingsManager = new SettingsManager(this);
        this.preferenceStore = new PreferenceStore(this);
        this.taskDispatcher = new TaskDispatcher(4);
        this.activityTracker = new ActivityTracker(appContext);
        this.sessionTracker = new SessionTracker();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(sessionTracker);
        }
        this.eventTracker = new MediationEventLogger(this);
        this.eventTracker.loadConfig();
        this.dataCollector = new DataCollector(this);
        this.eventService = new EventServiceImpl(this);
        this.userService = new com.branolia.impl.AdEventReporter(this);
        this.postbackService = new com.branolia.impl.sdk.network.PostbackServiceImpl(this);
        this.cmpService = new com.branolia.impl.privacy.cmp.CmpServiceImpl(this);
        this.networkService = new com.branolia.impl.sdk.network.PostbackQueue(this);
        this.arrayService = new com.branolia.impl.sdk.array.ArrayService(this, (String) getSetting(SettingKeys.APP_HUB_PACKAGE));
        if (this.settings.getTermsAndPrivacyPolicyFlowSettings() == null) {
            this.settings.setTermsAndPrivacyPolicyFlowSettings(com.branolia.impl.TermsPrivacyFlowManager.getFlowSettings(appContext));
        }
        this.termsFlowManager = new com.branolia.impl.TermsPrivacyFlowManager(this);
        this.adExpiryManager = new AdExpiryManager(this);
        this.adDisplayTracker = new AdDisplayTracker(this);
        this.adStats = new com.branolia.impl.AdStats(appContext);
        // Held here: the preferences keep their change listeners weakly.
        this.preferenceWatcher = new com.branolia.impl.PreferenceWatcher(this);

        this.resourceCacheManager = new ResourceCacheManager(this);
        Long firstSeen = (Long) preferenceStore.getValue(FIRST_SEEN, null);
        firstInstall = firstSeen == null;
        if (firstSeen == null) {
            firstSeen = System.currentTimeMillis();
            preferenceStore.putValue(FIRST_SEEN, firstSeen);
        }
        installTime = firstSeen;
    }

    // region statics

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static Context o() {
        return appContext;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static long getInitTimeMillis() {
        return startTime;
    }

    public static long n() {
        return startTime;
    }

    public static Boolean G0() {
        return uiThreadInitialized;
    }

    /** A string resource of the app. */
    public static String a(int resId) {
        return appContext.getString(resId);
    }

    /** The activity lifecycle registry of the running SDK. */
    public static ActivityTracker a(Context context) {
        return instance.activityTracker;
    }

    // endregion

    public String getSdkKey() {
        return sdkKey;
    }

    public String getSdkKeyOrLabel() {
        return sdkKey != null && sdkKey.length() > 8 ? sdkKey.substring(0, 8) : sdkKey;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getSdkConfiguration() {
        return sdkConfiguration;
    }

    public Logger2 getLogger() {
        return logger;
    }

    public Logger2 O() {
        return logger;
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public SettingsManager getPreferenceService() {
        return settingsManager;
    }

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    /** File reads and writes of the SDK's cache go through the resource cache. */
    public ResourceCacheManager getFileManager() {
        return resourceCacheManager;
    }

    public ResourceCacheManager getSettingsService() {
        return resourceCacheManager;
    }

    /** Where a video that failed to play is reported: the file cache drops that ad's cached files. */
    public ResourceCacheManager getDisplayErrorReporter() {
        return resourceCacheManager;
    }

    public TaskDispatcher getTaskManager() {
        return taskDispatcher;
    }

    public TaskDispatcher getTaskDispatcher() {
        return taskDispatcher;
    }

    public TaskDispatcher r0() {
        return taskDispatcher;
    }

    public HttpRequestDispatcher getHttpRequestDispatcher() {
        if (httpRequestDispatcher == null) {
            synchronized (this) {
                if (httpRequestDispatcher == null) httpRequestDispatcher = new HttpRequestDispatcher(this);
            }
        }
        return httpRequestDispatcher;
    }

    public MediationEventLogger getEventTracker() {
        return eventTracker;
    }

    public MediationEventLogger E() {
        return eventTracker;
    }

    public MediationEventLogger getSdkHandler() {
        return eventTracker;
    }

    /** Ad display events go to the same reporter as the SDK's other events. */
    public MediationEventLogger getAdDisplayService() {
        return eventTracker;
    }

    public AdPolicyService getAdPolicyService() {
        return adPolicyService;
    }

    public com.branolia.impl.sdk.network.PostbackServiceImpl getPostbackService() {
        return postbackService;
    }

    public EventServiceImpl getEventService() {
        return eventService;
    }

    public CacheService getCacheService() {
        return cacheService;
    }

    public HttpRequestDispatcher getConnectionTracker() {
        return getHttpRequestDispatcher();
    }

    /** The extra query parameters requests carry: the app's facts. */
    public DataCollector getParameterProvider() {
        return dataCollector;
    }

    /** The facts ad requests carry; a fetch refreshes them after the server's reply. */
    public DataCollector getAdRequestService() {
        return dataCollector;
    }

    /** Forgets the server's settings, so the next start fetches them afresh. */
    public void resetSession() {
        settingsManager.clear();
    }

    public void setConfigValue(ConfigKey key, Object value) {
        putConfigValue(key, value);
    }

    /** Mediation events (ad loads, fetches, adapter starts) go to the mediation reporter. */
    public com.branolia.impl.AdEventReporter getUserService() {
        return userService;
    }

    public com.branolia.impl.AdEventReporter getAdEventReporter() {
        return userService;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    public DataCollector getDataCollector() {
        return dataCollector;
    }

    public AdTracker getAdTracker() {
        return adTracker;
    }

    /** The mediation provider the host named in its settings, if any. */
    public String getMediationProvider() {
        return settings.getExtraParameters().get("mediation_provider");
    }

    /** A stable id for this install, kept in the preferences. */
    public String getDeviceId() {
        String id = (String) preferenceStore.getValue(DEVICE_ID, null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            preferenceStore.putValue(DEVICE_ID, id);
        }
        return id;
    }

    public boolean isCacheCleanupEnabled() {
        return (Boolean) getSetting(SettingKeys.CACHE_WITH_TASKS);
    }

    public ActivityTracker getCacheManager() {
        return activityTracker;
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    public ActivityTracker e() {
        return activityTracker;
    }

    public Activity v0() {
        return getCurrentActivity();
    }

    /** Whether this is the app's first run with the SDK. */
    public boolean A0() {
        return isFirstInstall();
    }

    // region services the start task brings up

    /** Internal errors go to the error log. */
    public com.branolia.impl.ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    /** Tracks the ads whose expiry is pending. */
    public AdExpiryManager getAdStatsTracker() {
        return adExpiryManager;
    }

    public com.branolia.impl.AdStats getAdStats() {
        return adStats;
    }

    public com.branolia.impl.PreferenceWatcher getPreferenceWatcher() {
        return preferenceWatcher;
    }

    public AdDisplayTracker getAdDisplayTracker() {
        return adDisplayTracker;
    }

    public AdEventTracker getAdEventTracker() {
        return adEventTracker;
    }

    /** The adapters this app loaded, by class name. */
    public synchronized com.branolia.impl.mediation.AdapterSignalManager getMediationPostback() {
        if (mediationPostback == null) mediationPostback = new com.branolia.impl.mediation.AdapterSignalManager(this);
        return mediationPostback;
    }

    public synchronized com.branolia.impl.mediation.MediationInitManager getMediationInitManager() {
        if (mediationInitManager == null) mediationInitManager = new com.branolia.impl.mediation.MediationInitManager(this);
        return mediationInitManager;
    }

    /** Records on the mediation router that an adapter finished initializing. */
    public void recordInitializedAdapter(com.branolia.impl.AdConfig spec) {
        mediationRouter.addInitializedAdapter(spec.getAdId());
    }

    private com.branolia.impl.PersistentStateCache connectionService;
    private AdStateStore adLoader;
    private final AdCache adCache = new AdCache();

    /** Counts of fetches and other events, per session and kept across sessions. */
    public synchronized com.branolia.impl.PersistentStateCache getConnectionService() {
        if (connectionService == null) connectionService = new com.branolia.impl.PersistentStateCache(this);
        return connectionService;
    }

    /** What is known about each ad unit's last ad. */
    public synchronized AdStateStore getAdLoader() {
        if (adLoader == null) adLoader = new AdStateStore(this);
        return adLoader;
    }

    public AdCache getAdCache() {
        return adCache;
    }

    private TcfManager tcfManager;
    private TestModeManager testModeManager;
    private com.branolia.impl.AdDebuggerManager mediationDebugger;

    public synchronized TcfManager getTcfManager() {
        if (tcfManager == null) tcfManager = new TcfManager(this);
        return tcfManager;
    }

    public synchronized TestModeManager getTestModeManager() {
        if (testModeManager == null) testModeManager = new TestModeManager(this);
        return testModeManager;
    }

    public synchronized com.branolia.impl.AdDebuggerManager getMediationDebugger() {
        if (mediationDebugger == null) mediationDebugger = new com.branolia.impl.AdDebuggerManager(this);
        return mediationDebugger;
    }

    /** Opens the mediation debugger; it loads its data and shows it on its own screen. */
    public void showMediationDebugger() {
        getMediationDebugger().loadAdUnits(null);
    }

    public MediationRouter getMediationRouter() {
        return mediationRouter;
    }

    public ConsentFlowService getFlowService() {
        return flowService;
    }

    public PrivacyService getPrivacyService() {
        return privacyService;
    }

    public AppKilledPostbackService getAdService() {
        return adService;
    }

    public AppKilledPostbackService getMediationService() {
        return mediationService;
    }

    public com.branolia.impl.sdk.array.ArrayService getArrayService() {
        return arrayService;
    }

    public LifecycleTracker getLifecycleTracker() {
        return lifecycleTracker;
    }

    /** No optional module ships with this app. */
    public OptionalService getOptionalService() {
        return null;
    }

    public AdStore getAdStore() {
        return adStore;
    }

    public DiagnosticsService getDiagnosticsService() {
        return diagnosticsService;
    }

    /** The SDK's event publishing on the communicator, which the start switches by setting. */
    public SdkEventPublisher getEventBroker() {
        return eventPublisher;
    }

    /** The creative debugger's on-screen button, revealed by tilting the device. */
    public com.branolia.impl.CreativeDebuggerManager getOverlayService() {
        return getCreativeDebugger();
    }

    /** Open Measurement of the ad views. */
    public com.branolia.impl.OmidManager getAdViewService() {
        return getOmidManager();
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return sdkConfiguration;
    }

    /** Test mode: verbose logging for the debug build's checks. */
    public void startTestMode() {
        testMode = true;
        Logger2.setVerbose(false);
    }

    public boolean isTestMode() {
        return testMode;
    }

    /** Whether the host turned on the SDK's debug flag (its verbose logging). */
    public boolean hasDebugFlag() {
        return settings.isVerboseLoggingEnabled();
    }

    /** Logs when the plugin version the host set is missing. */
    public void checkPluginVersion() {
        String pluginVersion = (String) getSetting(SettingKeys.PLUGIN_VERSION);
        if (pluginVersion == null || pluginVersion.isEmpty()) {
            logger.logDebugMessage("SdkCore", "No plugin version set");
        }
    }

    /** After a failed start: the server's settings are dropped, so the next start fetches them. */
    public void handleInitFailure() {
        settingsManager.clear();
    }

    // endregion

    public com.branolia.impl.TermsPrivacyFlowManager getTermsFlowManager() {
        return termsFlowManager;
    }

    public com.branolia.impl.TermsPrivacyFlowManager y() {
        return termsFlowManager;
    }

    public com.branolia.impl.privacy.cmp.CmpServiceImpl t() {
        return cmpService;
    }

    /** Postbacks kept until sent, across restarts. */
    public com.branolia.impl.sdk.network.PostbackQueue getNetworkService() {
        return networkService;
    }

    public PreferenceStore getVariablePreferences() {
        return preferenceStore;
    }

    public CustomTabsService getVariableService() {
        return customTabsService;
    }

    public DataCollector getAdInfo() {
        return dataCollector;
    }

    public EventServiceImpl G() {
        return eventService;
    }

    public Object getConfig(ConfigKey key, Object defaultValue) {
        return preferenceStore.getValue(key, defaultValue);
    }

    public Activity getCurrentActivity() {
        return activityTracker.getResumedActivity();
    }

    // region settings

    @SuppressWarnings("unchecked")
    public <T> T getSetting(SettingKeys key) {
        return (T) settingsManager.getValue(key);
    }

    public <T> T get(SettingKeys key) {
        return getSetting(key);
    }

    public <T> T a(SettingKeys key) {
        return getSetting(key);
    }

    /** A setting's value, in the type the caller reads it as. */
    public <T> T getResourceString(SettingKeys key) {
        return getSetting(key);
    }

    public List<String> getListSetting(SettingKeys key) {
        Object value = getSetting(key);
        return CollectionUtils.explode(value != null ? value.toString() : null);
    }

    public List<String> c(SettingKeys key) {
        return getListSetting(key);
    }

    public Object getConfig(ConfigKey key) {
        return preferenceStore.getValue(key, null);
    }

    public void putConfigValue(ConfigKey key, Object value) {
        preferenceStore.putValue(key, value);
    }

    public Object getPersistedValue(String key, Object defaultValue, Class type, SharedPreferences preferences) {
        return PreferenceStore.getValue(key, defaultValue, type, preferences);
    }

    public void putPersistedValue(String key, Object value, SharedPreferences.Editor editor) {
        PreferenceStore.putValue(key, value, null, editor);
    }

    public void clearPreferences(SharedPreferences preferences) {
        preferenceStore.clearAll(preferences);
    }

    private final Map<String, String> segments = new java.util.concurrent.ConcurrentHashMap<>();

    /** The user segments the ad requests report (name to value). */
    public Map<String, String> getSegments() {
        return new java.util.HashMap<>(segments);
    }

    public Map<String, Object> getLocalExtraParameters() {
        return settings.getLocalExtraParameters();
    }

    // endregion

    /** Reads the privacy answers again after the app's consent preferences changed. */
    public void refreshPrivacyState() {
        privacyService.refresh();
    }

    /** Whether the SDK uses its alternate endpoints and settings. */
    public boolean isAlternateModeEnabled() {
        return (Boolean) getSetting(SettingKeys.USE_ALTERNATE_PATH);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isFirstInstall() {
        return firstInstall;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getStartupTime() {
        return SystemClock.elapsedRealtime() - startElapsed;
    }

    private final DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector(this);
    private volatile MemoryMonitor memoryMonitor;
    private volatile com.branolia.sdk.AppLovinSdkInitializationConfiguration initializationConfig;
    private volatile String callerTag;
    private volatile String environment;

    public DeviceInfoCollector getDeviceInfoCollector() {
        return deviceInfoCollector;
    }

    /** Watches memory-trim calls from the first time it is asked for. */
    public synchronized MemoryMonitor getMemoryMonitor() {
        if (memoryMonitor == null) {
            memoryMonitor = new MemoryMonitor(getAppContext());
        }
        return memoryMonitor;
    }

    /** The configuration the host app started the SDK with, or null. */
    public com.branolia.sdk.AppLovinSdkInitializationConfiguration getInitializationConfig() {
        return initializationConfig;
    }

    /** The tag the starting caller gave, or null. */
    public String getCallerTag() {
        return callerTag;
    }

    /** The build tags of the device. */
    public String getDeviceTag() {
        return android.os.Build.TAGS;
    }

    /** The environment the host app named, or null. */
    public String getEnvironment() {
        return environment;
    }

    // The short names the obfuscated request tasks use.
    public MediationEventLogger g() {
        return getEventTracker();
    }

    public DataCollector B() {
        return getDataCollector();
    }

    public String j0() {
        return getSdkKey();
    }

    /** The publisher's user id. */
    public String b() {
        return getUserIdentifier();
    }

    private volatile com.branolia.sdk.AppLovinSdk wrappingSdk;

    /** The SDK front this core belongs to; AppLovinSdk sets itself when it makes the core. */
    public com.branolia.sdk.AppLovinSdk z0() {
        return wrappingSdk;
    }

    public void setWrappingSdk(com.branolia.sdk.AppLovinSdk sdk) {
        this.wrappingSdk = sdk;
    }

    public AppLovinSdkSettings k() {
        return getSettings();
    }

    /** The per-install random id, under the name the short-named tasks use. */
    public String v() {
        return getDeviceId();
    }

    /** A second per-install random token, kept apart from the device id. */
    public String i0() {
        String token = (String) preferenceStore.getValue(INSTALL_TOKEN, null);
        if (token == null) {
            token = java.util.UUID.randomUUID().toString();
            preferenceStore.putValue(INSTALL_TOKEN, token);
        }
        return token;
    }

    /** The host's user id holder. */
    public com.branolia.impl.UserIdentifier x0() {
        return new com.branolia.impl.UserIdentifier(this);
    }

    private volatile com.branolia.impl.CreativeDebuggerManager creativeDebugger;
    private final com.branolia.impl.AdDataCache adDataCache = new com.branolia.impl.AdDataCache();

    /** The creative debugger, made on first use. */
    public synchronized com.branolia.impl.CreativeDebuggerManager getCreativeDebugger() {
        if (creativeDebugger == null) {
            creativeDebugger = new com.branolia.impl.CreativeDebuggerManager(this);
        }
        return creativeDebugger;
    }

    public com.branolia.impl.AdDataCache getAdDataCache() {
        return adDataCache;
    }

    /** A long press on the creative debugger's button opens the debugger's list of recent ads. */
    public void handleDebuggerLongPress() {
        getCreativeDebugger().openDebugger();
    }

    private final WebViewPostbackService webViewPostbackService = new WebViewPostbackService();
    private final SdkEventPublisher eventPublisher = new SdkEventPublisher();

    /** Fires flagged postbacks in a web view. */
    public WebViewPostbackService y0() {
        return webViewPostbackService;
    }

    /** Publishes the SDK's events on the communicator. */
    public SdkEventPublisher u() {
        return eventPublisher;
    }

    private volatile com.branolia.impl.OmidManager omidManager;

    /** Open Measurement: the partner, the script and its injection. */
    public synchronized com.branolia.impl.OmidManager getOmidManager() {
        if (omidManager == null) omidManager = new com.branolia.impl.OmidManager(this);
        return omidManager;
    }

    /** Whether the app started the SDK with an initialization configuration. */
    public boolean hasInitConfig() {
        return getInitializationConfig() != null;
    }

    private final com.branolia.impl.s3 mediatedAdEvents = new com.branolia.impl.s3();

    /** The listeners of mediated-ad events. */
    public com.branolia.impl.s3 Z() {
        return mediatedAdEvents;
    }

    /** The file cache (getFileManager). */
    public ResourceCacheManager H() {
        return getFileManager();
    }

    /** The download records by request (getCacheService). */
    public CacheService d0() {
        return getCacheService();
    }

    private volatile AdZonePool adZonePool;

    /** The zones' queues of ready fullscreen ads, made on first use. */
    public synchronized AdZonePool h() {
        if (adZonePool == null) adZonePool = new AdZonePool(this);
        return adZonePool;
    }
}
