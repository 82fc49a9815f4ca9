package app.device.info;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Op 0x1000020: keeps an event argument under its name for GetEventArgAction.
 */
final class SetEventArgAction extends NativeDispatcher.OpHandler {
    static final Map<String, Object> EVENT_ARGS = new ConcurrentHashMap<>();

    @Override
    protected Object handleOp(int intArg, long longArg, String name, Object value) throws Throwable {
        if (name == null) {
            return null;
        }
        if (value == null) {
            EVENT_ARGS.remove(name);
        } else {
            EVENT_ARGS.put(name, value);
        }
        return null;
    }
}
