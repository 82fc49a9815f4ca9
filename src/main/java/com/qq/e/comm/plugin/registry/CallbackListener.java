package com.qq.e.comm.plugin.registry;

/**
 * A listener bound to an owner: it gets values only while the owner is not destroyed.
 */
public abstract class CallbackListener<T> {
    private final Lifecycle owner;

    public CallbackListener(Lifecycle owner) {
        this.owner = owner;
        if (owner != null && owner.getTaskQueue() != null) {
            owner.getTaskQueue().add(this);
        }
    }

    public boolean isActive() {
        return owner == null || !owner.isDestroyed();
    }

    public abstract void onChanged(T value);
}
