package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The WebView user agent, read once a process: op 0x1000000B reads it ahead (reading it loads
 * the WebView, which is slow), op 0x1000000C answers it.
 */
public final class t0 {
    private static volatile t0 instance;

    private final String userAgent;

    private t0(String userAgent) {
        this.userAgent = userAgent;
    }

    public static t0 u(Context context) {
        if (instance == null) {
            synchronized (t0.class) {
                if (instance == null) {
                    String agent;
                    try {
                        agent = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable th) {
                        agent = null;
                    }
                    instance = new t0(agent);
                }
            }
        }
        return instance;
    }

    public String u() {
        return userAgent;
    }
}
