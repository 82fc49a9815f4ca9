package com.qq.e.dl.node;

/**
 * A component's view that is told its owning component.
 */
public interface OwnerAware<C> {
    void setOwner(C owner);
}
