package com.qq.e.dl.node;

/**
 * ViewBinder under the name some components' views use.
 */
public interface ComponentView<C> extends ViewBinder<C> {
}
