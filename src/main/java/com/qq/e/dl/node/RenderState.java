package com.qq.e.dl.node;

/**
 * The render of a component in progress: deferred while its template node still has data-bound
 * values to apply (they come after the literal ones).
 */
public class RenderState {
    private boolean deferred;

    public boolean isDeferred() {
        return deferred;
    }

    void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }
}
