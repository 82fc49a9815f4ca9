/*
 * Registers token configurations with native code and hands out per-key session objects. The first
 * register call runs init, which stores the application context, copies assets, registers many
 * operation handlers with NativeDispatcher, and finishes with a native call that receives the
 * context. register then serializes a TokenParams into a fixed-order JSON array. It stores the
 * params in configs only if native accepts them, keyed by the primary id, or the secondary id when
 * the primary is empty. getSession and refreshToken look up that same key, and observers collected
 * on refresh are told of tokens by notifyTokenLoaded.
 */
package app.device.info;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.f;
import com.volcengine.mobsecBiz.metasec.ml.DeviceInfoRegistrar;
import com.volcengine.mobsecBiz.metasec.ml.z;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

public class TokenManager {
    /**
     * Accepted configurations under the key chosen in register. This class only ever adds entries.
     */
    private static final Map<String, TokenParams> configs;
    /**
     * Set to true only after init has finished every step; register and getSession both check it.
     */
    private static volatile boolean initialized;
    /**
     * Observers copied in from each refreshed config. Being a set, it notifies an observer only
     * once even if several configs share it. Copy-on-write lets notifyTokenLoaded iterate without
     * the lock while refreshToken adds.
     */
    private static Set<PglITokenObserver> observers;

    /**
     * Return type of getSession; StatsReporter is the only implementation that code here builds.
     */
    public interface TokenCallback {
        void onComplete(String value);

        void onError(String value);

        Map<String, String> buildHeaders(String value, byte[] body);
    }

    protected TokenManager() {
    }

    static {
        configs = new ConcurrentHashMap();
        observers = new CopyOnWriteArraySet();
    }

    /**
     * Synchronized on the class, so registrations run one at a time. It returns false for a key
     * already stored or when native rejects the config. It throws NullPointerException for a null
     * context, null params, or when both ids are empty. initArg matters only on the call that
     * triggers init.
     */
    public static synchronized boolean register(Context context, TokenParams tokenParams, String initArg, String extraArg) {
        if (context == null) {
            throw new NullPointerException((String) NativeBridge.a(0x1000001, 0, 0L, "", new byte[0]));
        } else if (tokenParams == null) {
            throw new NullPointerException((String) NativeBridge.a(0x1000001, 0, 0L, "", new byte[0]));
        } else {
            String primaryId = tokenParams.primaryId;
            // For example, a null primaryId with secondaryId "abc" gives the key "abc";
            // TextUtils.isEmpty treats null and empty alike.
            String key = TextUtils.isEmpty(primaryId) ? tokenParams.secondaryId : tokenParams.primaryId;
            if (TextUtils.isEmpty(key)) {
                throw new NullPointerException((String) NativeBridge.a(0x1000001, 0, 0L, "", new byte[0]));
            }
            // init checks and sets the flag again under the same lock, so these checks only decide
            // whether it runs at all.
            if (!initialized) {
                synchronized (TokenManager.class) {
                    if (!initialized) {
                        init(context, initArg);
                        initialized = true;
                    }
                }
            }
            // A key already present is not sent to native again, and its stored params are kept
            // rather than replaced.
            if (configs.containsKey(key)) {
                return false;
            }
            // Values are identified only by position. Indexes 0-9 are normalized strings, 10-12
            // are the numeric fields as text, 13 is the custom info array and 14 the extra params
            // array, so any reordering shifts every later index.
            JSONArray array = new JSONArray();
            array.put(tokenParams.normalize(tokenParams.primaryId));
            array.put(tokenParams.normalize(tokenParams.primaryKey));
            array.put(tokenParams.normalize(tokenParams.secondaryId));
            array.put(tokenParams.normalize(tokenParams.secondaryKey));
            // Index 4 comes from ConstantHolder rather than the params, so it is the same for
            // every registration.
            array.put(tokenParams.normalize(ConstantHolder.getValue()));
            array.put(tokenParams.normalize(tokenParams.channel));
            array.put(tokenParams.normalize(tokenParams.deviceId));
            array.put(tokenParams.normalize(tokenParams.installId));
            array.put(tokenParams.normalize(tokenParams.sessionId));
            array.put(tokenParams.normalize(tokenParams.region));
            // String.valueOf stores numbers as text; for example, a mode of 3 becomes "3".
            array.put(String.valueOf(tokenParams.clientType));
            array.put(String.valueOf(tokenParams.mode));
            array.put(String.valueOf(tokenParams.flags));
            JSONArray customInfoArray = new JSONArray();
            // Each map is flattened into alternating key and value entries, so {a=1, b=2} becomes
            // ["a","1","b","2"] in the map's iteration order. Entries with a null or empty key are
            // dropped, while values are normalized without any emptiness check.
            for (Map.Entry entry : tokenParams.customInfo.entrySet()) {
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
                    customInfoArray.put(tokenParams.normalize((String) entry.getKey()));
                    customInfoArray.put(tokenParams.normalize((String) entry.getValue()));
                }
            }
            array.put(customInfoArray);
            JSONArray extraParamsArray = new JSONArray();
            for (Map.Entry entry : tokenParams.extraParams.entrySet()) {
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
                    extraParamsArray.put(tokenParams.normalize((String) entry.getKey()));
                    extraParamsArray.put(tokenParams.normalize((String) entry.getValue()));
                }
            }
            array.put(extraParamsArray);
            // Operation 0x4000001 receives the serialized array. The Boolean is unboxed at the if,
            // so a null result throws NullPointerException and nothing is stored.
            Boolean registered = (Boolean) NativeDispatcher.call(0x4000001, array.toString());
            if (registered) {
                configs.put(key, tokenParams);
                return true;
            }
            return false;
        }
    }

    /**
     * register calls this under the class lock, and it locks again itself, so a call from
     * elsewhere also initializes at most once. The context is stored first because the handlers
     * shown here fetch it from ContextProvider.
     */
    static void init(Context context, String initArg) {
        synchronized (TokenManager.class) {
            if (!initialized) {
                // The application context is stored instead of the caller's, so a passed Activity
                // is not held for the life of the process.
                Context applicationContext = context.getApplicationContext();
                ContextProvider.getInstance().setContext(applicationContext);
                AssetInstaller.copyAssets(applicationContext, initArg);
                NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]);
                // NativeDispatcher.register throws on a repeated code, so this block must run only
                // once per process; the initialized flag ensures that.
                NativeDispatcher.register(0x1000002, new Op1000002Handler());
                NativeDispatcher.register(0x1000001, new Op1000001Handler());
                NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]);
                NativeDispatcher.register(0x1000003, new Op1000003Handler());
                NativeDispatcher.register(0x1000005, new Op1000005Handler());
                NativeDispatcher.register(0x1000006, new NetworkStateHandler());
                NativeDispatcher.register(0x1000007, new NfEnableHandler());
                NativeDispatcher.register(0x1000008, new LuEnableHandler());
                NativeDispatcher.register(0x1000009, new Op1000009Handler());
                NativeDispatcher.register(0x100000a, new Op100000AHandler());
                NativeDispatcher.register(0x100000c, new Op100000CHandler());
                NativeDispatcher.register(0x1000010, new GetEventArgAction());
                NativeDispatcher.register(0x1000011, new ToFormatHandler());
                NativeDispatcher.register(0x1000013, new BaseDna());
                NativeDispatcher.register(0x1000016, new Op1000016Handler());
                NativeDispatcher.register(0x1000017, new MessAbbr());
                NativeDispatcher.register(0x1000019, new StartAction());
                NativeDispatcher.register(0x100001a, new StopAction());
                NativeDispatcher.register(0x100001b, new CallbackAction());
                NativeDispatcher.register(0x100001c, new RegionQuery());
                NativeDispatcher.register(0x100001d, new StartPuzzleAction());
                NativeDispatcher.register(0x100001e, new FillPuzzleAction());
                NativeDispatcher.register(0x100001f, new SetStorageAction());
                NativeDispatcher.register(0x1000020, new SetEventArgAction());
                NativeDispatcher.register(0x1000021, new HttpPostAction());
                NativeDispatcher.register(0x1000022, new HttpPutAction());
                NativeDispatcher.register(0x1000023, new HttpGetAction());
                NativeDispatcher.register(0x1000018, new CallBinder());
                NativeDispatcher.register(0x1000024, new LoadTokenJsonAction());
                NativeDispatcher.register(0x1000025, new ClearCacheAction());
                NativeDispatcher.register(0x1000026, new RequestCloudSyncDetectAction());
                NativeDispatcher.register(0x1000027, new Op1000027Handler());
                NativeDispatcher.register(0x1000028, new GetWebViewBoxAction());
                NativeDispatcher.register(0x1000029, new Op1000029Handler());
                NativeDispatcher.register(0x100002a, new Op100002AHandler());
                NativeDispatcher.register(0x100002b, new Op100002BHandler());
                NativeDispatcher.register(0x100002d, new Op100002DHandler());
                NativeDispatcher.register(0x2000003, new GetProfileIdAction());
                ServiceBootstrap.registerHandlers();
                DeviceInfoRegistrar.registerHandlers();
                // This last native call gets the application context as its object argument, after
                // every handler is registered.
                NativeBridge.a(0x1000003, 0, 0L, null, applicationContext);
                // Set only after every step succeeds. If a step throws, the flag stays false, and
                // a retry will hit NativeDispatcher's duplicate-code exception for any handler
                // already registered.
                initialized = true;
            }
        }
    }

    /**
     * Returns null when not yet initialized, when native returns null for the key, or when no
     * config is stored under it. Otherwise it wraps the native handle in a StatsReporter. A null
     * key throws before any of these checks.
     */
    public static TokenCallback getSession(String key) {
        synchronized (TokenManager.class) {
            if (key == null) {
                throw new NullPointerException((String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]));
            }
            if (!initialized) {
                return null;
            }
            // The native lookup comes before the configs check, so a key that native knows but
            // configs lacks still yields null.
            Object result = NativeDispatcher.call(0x4000002, key);
            if (result == null) {
                return null;
            }
            TokenParams tokenParams = configs.get(key);
            if (tokenParams == null) {
                return null;
            }
            Context context = ContextProvider.getInstance().getContext();
            // Unboxed as Long; a result of any other type throws ClassCastException.
            long handle = (Long) result;
            return new StatsReporter(tokenParams, context, handle);
        }
    }

    /**
     * Null or empty tokens are ignored. Otherwise every observer gathered by refreshToken gets the
     * token, in the order the observers were added.
     */
    public static void notifyTokenLoaded(String token) {
        if (!TextUtils.isEmpty(token)) {
            NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]);
            for (PglITokenObserver observer : observers) {
                observer.onTokenLoaded(token);
            }
        }
    }

    /**
     * Does nothing when no context is stored or when getSession returns null for the key.
     * getSession takes the same class lock, and Java locks are reentrant, so calling it here does
     * not deadlock.
     */
    public static void refreshToken(String key) {
        synchronized (TokenManager.class) {
            Context context = ContextProvider.getInstance().getContext();
            if (context != null) {
                TokenParams tokenParams = configs.get(key);
                if (getSession(key) != null && tokenParams != null) {
                    // Observers build up over time: each refresh adds this config's observers to
                    // the shared set, and nothing here removes them.
                    observers.addAll(tokenParams.observers);
                    f handle = z.u(key);
                    // When z.u returns null, the refresh ends after the observers have been added.
                    if (handle != null) {
                        handle.u((String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]));
                    }
                }
            }
        }
    }
}
