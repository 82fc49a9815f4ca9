package com.qq.e.comm.plugin.registry;

/**
 * A service the component registry creates by class name and keeps one of per service name.
 */
public interface Component {
}
