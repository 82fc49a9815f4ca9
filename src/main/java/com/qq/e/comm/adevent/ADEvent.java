package com.qq.e.comm.adevent;

/**
 * An ad event passed between the ad SDK and its callers: an event type and its parameters.
 */
public class ADEvent {

    private final int type;

    private final Object[] params;

    public ADEvent(int type, Object... params) {
        this.type = type;
        this.params = params == null ? new Object[0] : params;
    }

    public int getType() {
        return type;
    }

    /**
     * The parameter at the index when it has the given type; null when it is missing or of
     * another type.
     */
    public <T> T getParam(int index, Class<T> type) {
        if (type == null || index < 0 || index >= params.length) {
            return null;
        }
        Object value = params[index];
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The first parameter of the given type; null when there is none. */
    public <T> T getParam(Class<T> type) {
        for (int i = 0; i < params.length; i++) {
            T value = getParam(i, type);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
