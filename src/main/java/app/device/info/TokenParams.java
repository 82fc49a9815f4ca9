package app.device.info;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * What a host registers with {@link TokenManager}: its ids and keys, the device's ids, its
 * levels, extra pairs and the observers told of new tokens.
 */
public class TokenParams {
    public String primaryId;
    public String primaryKey;
    public String secondaryId;
    public String secondaryKey;
    public String channel;
    public String deviceId;
    public String installId;
    public String sessionId;
    public String region;
    public int clientType;
    public int mode;
    public int flags;
    public final Map<String, String> customInfo = new HashMap<>();
    public final Map<String, String> extraParams = new HashMap<>();
    public final Set<PglITokenObserver> observers = new LinkedHashSet<>();

    /** A missing value goes to the native library as an empty text. */
    String normalize(String value) {
        return value == null ? "" : value;
    }
}
