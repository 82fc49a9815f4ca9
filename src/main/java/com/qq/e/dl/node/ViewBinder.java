package com.qq.e.dl.node;

/**
 * A component's view that is told which component it shows.
 */
public interface ViewBinder<C> {
    void bind(C component);
}
