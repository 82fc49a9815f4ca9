package idclient.cache.store;

import android.content.Context;
import android.content.SharedPreferences;

import idclient.provider.IdHelper;
import idclient.service.ServiceIdClient;

/**
 * Per-process cache of the three identifiers (kind 0 OAID, 1 VAID, 2 AAID). Values read from the
 * service are kept in memory and, once stored, in preferences so the next process starts with them.
 */
public class IdCache {

    private static final String PREFS = "idclient_cache";
    private static final String[] NAMES = {"OAID", "VAID", "AAID"};
    private static volatile IdCache instance;

    public final Context appContext;
    public String defaultId;
    public String altId;
    public String keyId;
    /** Key under which each kind was last stored; null until stored. */
    public String defaultRequested;
    public String altRequested;
    public String keyRequested;

    private IdCache(Context appContext) {
        this.appContext = appContext;
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        defaultId = prefs.getString(NAMES[0], null);
        altId = prefs.getString(NAMES[1], null);
        keyId = prefs.getString(NAMES[2], null);
    }

    /** The shared cache, or null without a context. */
    public static IdCache get(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (IdCache.class) {
                if (instance == null) {
                    instance = new IdCache(IdHelper.getAppContext(context));
                }
            }
        }
        return instance;
    }

    /** Asks the identifier service for the key (the kind's name without one); keeps only a real id. */
    public void request(int kind, String key) {
        String value = ServiceIdClient.Holder.INSTANCE.getIdentifier(appContext, key != null ? key : NAMES[kind]);
        if (ServiceIdClient.isFailure(value)) {
            return;
        }
        if (kind == 0) {
            defaultId = value;
        } else if (kind == 1) {
            altId = value;
        } else {
            keyId = value;
        }
    }

    /** Writes the kind's current value to preferences and records the key it was stored for. */
    public static void store(Context context, int kind, String key) {
        IdCache cache = get(context);
        if (cache == null) {
            return;
        }
        String value;
        String marker = key == null ? "" : key;
        if (kind == 0) {
            value = cache.defaultId;
            cache.defaultRequested = marker;
        } else if (kind == 1) {
            value = cache.altId;
            cache.altRequested = marker;
        } else {
            value = cache.keyId;
            cache.keyRequested = marker;
        }
        cache.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(NAMES[kind], value).apply();
    }
}
